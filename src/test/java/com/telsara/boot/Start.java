/*
 * Runs the app headless under Robolectric as a device would. launch drives an activity through its
 * lifecycle and records it as top. settle drains the main looper and follows every activity
 * started meanwhile. start applies the taps in order to whatever dialog or activity is in front,
 * with a settle after each, then prints the logs and renders the screen.
 */
package com.telsara.boot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start: runs the app from its launcher activity, taps the views named in -Dtaps (ids, comma
 * separated, or back for the Back key) in order, prints the log and writes what the screen shows
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The last activity that launch brought to resumed and visible; an activity that finishes in
	 * onCreate never becomes top.
	 */
	private Activity top;

	@Test
	public void start() throws Exception {
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle();
		// An empty or missing property splits to one empty string, which is skipped, as are empty
		// entries such as the middle of "a,,b".
		for (String id : System.getProperty("taps", "").split(",")) {
			if (!id.isEmpty()) {
				Dialog shown = null;
				// The last showing dialog in the list wins, so a tap goes to the newest dialog on
				// screen, and to the activity only when no dialog shows.
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog.isShowing()) {
						shown = dialog;
					}
				}
				System.out.println("tap " + id);
				if (id.equals("back")) {
					if (shown != null) {
						shown.onBackPressed();
					} else {
						top.onBackPressed();
					}
				} else {
					View window = (shown != null ? shown.getWindow() : top.getWindow()).getDecorView();
					window.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
				}
				settle();
			}
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// NativeAd is the tag that NativeAd.TAG logs shows and clicks under.
			if (item.tag.equals(Logger.TAG) || item.tag.equals("NativeAd")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		System.out.println("screen: " + top.getClass().getName() + (top.isFinishing() ? " (finished)" : "")
				+ (ShadowProcess.wasKilled(Process.myPid()) ? ", process ended" : ""));
		View decor = top.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		decor.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				View view = dialog.getWindow().getDecorView();
				// Black at alpha 0x99 dims what lies under each dialog, and the dialog is then
				// drawn centred: on the 720 px wide screen (360dp at xhdpi) a 600 px wide dialog
				// sits 60 px from the left.
				canvas.drawColor(0x99000000);
				canvas.save();
				canvas.translate((screen.getWidth() - view.getWidth()) / 2f, (screen.getHeight() - view.getHeight()) / 2f);
				view.draw(canvas);
				canvas.restore();
			}
		}
		// The path is relative to the working directory, and the target folder must exist or
		// FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Runs the app's delays and starts each activity that it asks for, as Android would. */
	private void settle() throws Exception {
		for (Intent next; ; ) {
			// The next scheduled time is zero once nothing is queued; running to the end moves the
			// clock through delays, and the loop repeats because tasks may queue more tasks.
			while (!shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
				shadowOf(Looper.getMainLooper()).runToEndOfTasks();
			}
			// Each started activity is launched and its own posted work drained, until nothing
			// more is started.
			if ((next = shadowOf(app).getNextStartedActivity()) == null) {
				return;
			}
			launch(next);
		}
	}

	private void launch(Intent intent) throws Exception {
		System.out.println("start " + intent.getComponent().getClassName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
		// An activity that finished during onCreate is destroyed and never becomes top.
		if (controller.get().isFinishing()) {
			controller.destroy();
		} else {
			top = controller.start().postCreate(null).resume().visible().get();
		}
	}
}
