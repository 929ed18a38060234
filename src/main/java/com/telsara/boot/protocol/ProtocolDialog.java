/*
 * Consent dialog: it builds its layout in onCreate from a title and a content view that the caller
 * supplies. It reports Agree or Disagree through ProtocalDialogCallback and Back through
 * ICloseDlgListener. Both must be set before the dialog can be clicked or cancelled, because the
 * handlers call them directly.
 */
package com.telsara.boot.protocol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mengqw.twds.nearme.gamecenter.R;

//隐私协议弹窗
public class ProtocolDialog extends Dialog implements View.OnClickListener {

    public interface ProtocalDialogCallback {
        /**
         * From this dialog isUserTyped is always true.
         */
        void okCallback(boolean isUserTyped);

        void cancelCallback();
    }

    private final String mTitle;
    private final View mContentView;
    private ProtocalDialogCallback mCallback;
    private ICloseDlgListener mCloseDlgListener;

    public ProtocolDialog(Context context, String title, View contentView) {
        super(context);
        this.mTitle = title;
        this.mContentView = contentView;
    }

    public void setCallback(ProtocalDialogCallback callback) {
        this.mCallback = callback;
    }

    public void setICloseDlgListener(ICloseDlgListener listener) {
        this.mCloseDlgListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before any content is set, so this call must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view is then added into protocol_content; it must not have a parent yet, or
        // addView throws IllegalStateException.
        setContentView(R.layout.protocol_dialog);
        ((TextView) findViewById(R.id.protocol_title_tv)).setText(mTitle);
        ((ViewGroup) findViewById(R.id.protocol_content)).addView(mContentView);
        findViewById(R.id.protocol_agree).setOnClickListener(this);
        findViewById(R.id.protocol_disagree).setOnClickListener(this);
        //返回键取消弹窗
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mCloseDlgListener.onCloseDlg();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // dismiss does not fire the cancel listener, so a button press never reaches
        // ICloseDlgListener; dismissing first also lets the callback show another dialog.
        dismiss();
        // Any other clicked view counts as disagree; only the two buttons have this listener.
        if (v.getId() == R.id.protocol_agree) {
            mCallback.okCallback(true);
        } else {
            mCallback.cancelCallback();
        }
    }
}
