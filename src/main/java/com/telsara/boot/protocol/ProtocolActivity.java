/*
 * Gates entry to the game behind a privacy dialog. On creation it checks SharedInfoService for
 * prior agreement and either goes straight to the splash activity or shows ProtocolDialog, with
 * this activity registered as both the dialog's callback and its close listener. Agreeing stores a
 * flag through SpUtil, initialises the SDK via the application and moves on. Declining shows the
 * dialog again and asks the game center SDK to exit.
 */
package com.telsara.boot.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.telsara.boot.Constants;
import com.telsara.boot.FakerApp;
import com.telsara.boot.Logger;
import com.mengqw.twds.nearme.gamecenter.R;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.util.AppUtil;

//隐私保护
public class ProtocolActivity extends Activity implements ProtocolDialog.ProtocalDialogCallback , ICloseDlgListener {

    public ProtocolActivity mActivity;
    private FakerApp app ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The cast assumes the manifest declares FakerApp as the application class; otherwise it
        // throws ClassCastException.
        this.app= (FakerApp) getApplication();
        initProtocol();


    }


    private void initProtocol() {
        if (!SharedInfoService.getInstance(this).getIsAgreeProtocol()) {
            showProtocol();
        } else {
            this.enterSplash();
        }
    }

    //显示隐私内容
    private void showProtocol(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.protocol_dialog_content,null);
        ProtocolDialog dialog = new ProtocolDialog(this,getString(R.string.protocol_title), contentView);
        dialog.setCallback(this);
        dialog.setICloseDlgListener(this);
        dialog.setCanceledOnTouchOutside(false);//不可点外部取消
        dialog.show();

    }

    //进入splash
    public void enterSplash(){
        Intent intent = new Intent();
        // The target activity is resolved by class name from Constants, and finish() removes this
        // screen so Back does not return to it.
        intent.setClassName(this, Constants.MainActivityBackToSplashActivity);
        startActivity(intent);
        finish();
    }
    @Override
    public void okCallback(boolean isUserTyped) {
        SpUtil.getInstance().putBoolean(SpUtil.PRIVACY_PASS,true);
        // The SDK is initialised only on this consent path; the already-agreed path in
        // initProtocol goes to splash without calling initsdk here.
        app.initsdk();
        enterSplash();
    }

    @Override
    public void cancelCallback() {
        Logger.log("退出游戏私隐页面 cancelCallback");
        // Posted to the UI thread because showProtocol inflates views and shows a dialog.
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //再次显示隐私页面
                showProtocol();
                GameCenterSDK.getInstance().onExit(mActivity, new GameExitCallback() {
                    @Override
                    public void exitGame() {
                        AppUtil.exitGameProcess(mActivity);
                        AppUtil.exitGameProcess(mActivity);
                    }
                });
            }
        });
    }

    @Override
    public void onCloseDlg() {
        Logger.log("退出游戏 cancelCallback");
        this.finish();
    }

}
