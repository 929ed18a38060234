/*
 * Tests the consent flow of ProtocolActivity with the real FakerApp. On first start the dialog
 * appears, and agreeing stores the flag and opens the game. A stored flag skips the dialog.
 * Disagreeing leads to an exit prompt, and Back on the dialog finishes the activity. Each test
 * resets the VivoSupport singleton so that ad state does not carry over between tests.
 */
package com.telsara.boot.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mengqw.twds.nearme.gamecenter.R;
import com.telsara.boot.Constants;
import com.telsara.boot.FakerApp;
import com.telsara.boot.VivoSupportTest;
import com.telsara.game.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {
    /**
     * The manifest's application must be FakerApp, or this cast fails.
     */
    private final FakerApp app = (FakerApp) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        VivoSupportTest.resetVivoSupport();
    }

    private void assertGameOpenedWithAds(ProtocolActivity activity) {
        // Checks the forward to the game by class name, then builds a GameActivity: the showAd log
        // line proves that initsdk ran and hooked resumes.
        assertEquals(Constants.MainActivityBackToSplashActivity, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(VivoSupportTest.logged("VivoSupport.showAd: " + GameActivity.class.getName()));
    }

    @Test
    public void firstStartShowsDialogAndAgreeStoresConsentAndOpensGame() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.protocol_title), ((TextView) dialog.findViewById(R.id.protocol_title_tv)).getText().toString());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.protocol_content)).getChildCount());
        // Only Back may close the dialog; a tap outside must not.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.findViewById(R.id.protocol_agree).performClick();
        assertFalse(dialog.isShowing());
        // The flag is expected in the preferences file "oppo_demo" under "privacyPass".
        assertTrue(app.getSharedPreferences("oppo_demo", 0).getBoolean("privacyPass", false));
        assertGameOpenedWithAds(activity);
    }

    @Test
    public void laterStartOpensGameAtOnceAndStartsAds() {
        SpUtil.getInstance().putBoolean(SpUtil.PRIVACY_PASS, true);
        // The app was created before the flag was set, so onCreate runs again to take the
        // consented path and start the ads.
        app.onCreate();
        // create alone is enough here: no dialog may appear, and the game must already have been
        // started.
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).create().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertGameOpenedWithAds(activity);
    }

    @Test
    public void disagreeShowsDialogAgainAndExitPromptEndsProcessOnlyWhenConfirmed() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.protocol_disagree).performClick();
        // Disagreeing is expected to show a fresh dialog, second in the shown list, with an exit
        // prompt as the latest dialog.
        Dialog again = ShadowDialog.getShownDialogs().get(1);
        assertFalse(first.isShowing());
        assertTrue(again.isShowing());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle runs anything the button posted before the dialog and process are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isShowing());
        // The negative button keeps the dialog up and the process alive; only the positive one
        // ends the process and finishes the activity.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        again.findViewById(R.id.protocol_disagree).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnDialogFinishesActivity() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // Back cancels the dialog and reaches the ICloseDlgListener, which the activity is
        // expected to answer by finishing.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
