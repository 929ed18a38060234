/*
 * Tests VivoSupport against the ad SDK classes on a 1080×1920 px screen (360×640dp at xxhdpi).
 * Every test starts from a reset singleton and a fresh GameActivity. show passes key/value params
 * and runs what is due at once, and idle moves the main looper clock forward to run delayed shows.
 * Every report lands in events as "Class.method" or "Class.method:value".
 */
package com.telsara.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mengqw.twds.nearme.gamecenter.R;
import com.telsara.game.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VivoSupportTest {
	private final List<String> events = new ArrayList<>();
	/**
	 * Records each report and the activity it came with; the value is appended after a colon only
	 * when it is not null.
	 */
	private final List<AdCallBack> callBacks = Collections.singletonList((activity, params, clazz, method, value) -> {
		calledWith = activity;
		events.add(clazz.getSimpleName() + "." + method + (value == null ? "" : ":" + value));
	});
	private Activity activity;
	private Activity calledWith;

	/** The singleton and its float icon view outlive a test. */
	public static void resetVivoSupport() throws Exception {
		// Setting through set(null, null) works only because both fields are static, and a renamed
		// field fails with NoSuchFieldException.
		for (String name : new String[]{"vivoSupport", "mNativeView"}) {
			Field field = VivoSupport.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	public static boolean logged(String msg) {
		// Matches whole messages under Logger.TAG, in FakerApp's format "Class.method: value".
		return ShadowLog.getLogsForTag(Logger.TAG).stream().anyMatch(item -> item.msg.equals(msg));
	}

	@Before
	public void setUp() throws Exception {
		resetVivoSupport();
		// setup drives the activity through create, start, resume and visible, so ads have a
		// content root to attach to.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	private static Map<String, String> params(String... keyValues) {
		Map<String, String> params = new HashMap<>();
		// Pairs consecutive arguments, e.g. params("a", "1", "b", "2") gives {a=1, b=2}; an odd
		// count throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	private void show(String... keyValues) {
		VivoSupport.getInstance().show(activity, params(keyValues), callBacks);
		// A zero-length idle runs only what is already due, such as the posted answers of ad
		// loads, and leaves every delayed task queued.
		idle(0);
	}

	private static void idle(long millis) {
		// Moves the main looper clock forward by millis and runs every task that falls due
		// meanwhile.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private int count(String event) {
		return Collections.frequency(events, event);
	}

	@Test
	public void shippedParamsShowEveryAdAndLogEachEvent() {
		((FakerApp) RuntimeEnvironment.getApplication()).initsdk();
		Robolectric.buildActivity(GameActivity.class).setup();
		idle(30000);
		for (String event : new String[]{"OPPOBannerAdListener.onAdBannerShow", "OPPOFloatIconAdListener.onAdFloatIconAdSuccess",
				"OPPOInterstitialAdListener.onInterstialAdShow", "OPPOVideoAdListener.onAdVideoShow", "OPPORewardVideoAdListener.onReward"}) {
			assertTrue(event, logged(event + ": null"));
		}
	}

	@Test
	public void showNeedsAppIdAndShowsOnceForEachActivity() {
		// Without vivo_ad_app_id nothing is reported at all.
		show("vivo_ad_banner_id", "1");
		assertTrue(events.isEmpty());

		show("vivo_ad_app_id", "1", "vivo_ad_banner_id", "1");
		assertEquals("VivoSupport.showAd:" + GameActivity.class.getName(), events.get(0));
		// A second show for the same activity is expected to report unmarkable and not show the
		// banner again.
		show("vivo_ad_app_id", "1", "vivo_ad_banner_id", "1");
		assertTrue(events.contains("VivoSupport.show:unmarkable"));
		assertEquals(1, count("VivoSupport.showBanner"));
	}

	@Test
	public void delayKeysPostEachAdTypeForLater() {
		// Delay values are in seconds: "3" makes each type fall due at idle(3000), and before that
		// only the first report exists.
		show("vivo_ad_app_id", "1", "vivo_ad_banner_id", "1", "vivo_ad_banner_action_show_delay", "3",
				"vivo_ad_video_id", "2", "vivo_ad_video_action_show_delay", "3",
				"vivo_ad_floaticon_id", "3", "vivo_ad_floaticon__action_show_delay", "3",
				"vivo_ad_interstitial_id", "4", "vivo_ad_interstitial_action_show_delay", "3",
				"vivo_ad_rewardvideo_id", "5", "vivo_ad_rewardvideo_action_show_delay", "3");
		assertEquals(1, events.size());
		idle(3000);
		for (String type : new String[]{"Banner", "Video", "FloatIcon", "Interstitial", "RewardVideo"}) {
			assertEquals(type, 1, count("VivoSupport.show" + type));
		}
	}

	@Test
	public void bannerIsAddedAtOnceAndLoadedAgainAfterClose() {
		show("vivo_ad_app_id", "1", "vivo_ad_banner_id", "1");
		ViewGroup root = activity.findViewById(android.R.id.content);
		// The banner's container is expected to be the newest child of the content root.
		ViewGroup container = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
		View banner = container.getChildAt(0);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
		// 1080 px is the full portrait width, 360dp times xxhdpi's factor of 3.
		assertEquals(1080, banner.getLayoutParams().width);
		assertTrue(events.contains("OPPOBannerAdListener.onAdBannerShow"));

		banner.performClick();
		assertTrue(events.contains("OPPOBannerAdListener.onAdBannerClosed"));
		// A tap closes BannerAd, and the reload is expected exactly 60 s after that: none at 59 s,
		// one more at 60 s, with the old container removed.
		idle(59000);
		assertEquals(1, count("VivoSupport.showBanner"));
		idle(1000);
		assertEquals(2, count("VivoSupport.showBanner"));
		assertNull(container.getParent());
	}

	@Test
	public void bannerLayoutFollowsSizesFloatsAndShifts() {
		VivoSupport support = VivoSupport.getInstance();
		// With no params the banner sits bottom centre at full width.
		RelativeLayout.LayoutParams lp = support.getUnifiedBannerLayoutParams(activity, params());
		assertEquals(1080, lp.width);
		assertEquals(169, lp.height);
		assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.CENTER_HORIZONTAL));

		// The expected sizes are percents of the screen: 50 of 1080 px wide gives 540, and 10 of
		// 1920 px high gives 192; the shifts become unscaled margins on the chosen sides.
		lp = support.getUnifiedBannerLayoutParams(activity, params("vivo_ad_banner_layout_horizontal_size", "50",
				"vivo_ad_banner_layout_vertical_size", "10", "vivo_ad_banner_layout_vertical_float", "top",
				"vivo_ad_banner_layout_vertical_shift", "7", "vivo_ad_banner_layout_horizontal_float", "left",
				"vivo_ad_banner_layout_horizontal_shift", "9"));
		assertEquals(540, lp.width);
		assertEquals(192, lp.height);
		assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
		assertEquals(7, lp.topMargin);
		assertEquals(9, lp.leftMargin);

		// With the vertical float unset the shift goes to the bottom margin, so bottom is the
		// default side, while right float puts the horizontal shift on the right.
		lp = support.getUnifiedBannerLayoutParams(activity, params("vivo_ad_banner_layout_vertical_shift", "7",
				"vivo_ad_banner_layout_horizontal_float", "right", "vivo_ad_banner_layout_horizontal_shift", "9"));
		assertEquals(7, lp.bottomMargin);
		assertEquals(9, lp.rightMargin);
		// A centred banner takes no vertical margin, so the shift is dropped.
		lp = support.getUnifiedBannerLayoutParams(activity, params("vivo_ad_banner_layout_vertical_float", "center",
				"vivo_ad_banner_layout_vertical_shift", "7"));
		assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.CENTER_VERTICAL));
		assertEquals(0, lp.topMargin + lp.bottomMargin);

		// The +land qualifier turns the screen into 1920×1080 px, and a new activity picks it up:
		// 33 of 1920 truncates to 633 and 10 of 1080 is 108, while the default width stays 1080.
		RuntimeEnvironment.setQualifiers("+land");
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		lp = support.getUnifiedBannerLayoutParams(activity, params());
		assertEquals(1080, lp.width);
		assertEquals(169, lp.height);
		lp = support.getUnifiedBannerLayoutParams(activity, params("vivo_ad_banner_layout_horizontal_size", "33",
				"vivo_ad_banner_layout_vertical_size", "10"));
		assertEquals(633, lp.width);
		assertEquals(108, lp.height);
	}

	@Test
	public void interstitialShowsWhenReadyAfterTwoSeconds() {
		show("vivo_ad_app_id", "1", "vivo_ad_interstitial_id", "1");
		assertTrue(events.contains("OPPOInterstitialAdListener.onInterstialAdReady"));
		// At 1999 ms the interstitial must still be waiting; one more millisecond shows it, which
		// pins the delay at exactly 2000 ms.
		idle(1999);
		assertFalse(events.contains("OPPOInterstitialAdListener.onInterstialAdShow"));
		idle(1);
		assertTrue(events.contains("OPPOInterstitialAdListener.onInterstialAdShow"));
	}

	@Test
	public void interstitialVideoShowsWhenReadyAfterOneSecond() {
		show("vivo_ad_app_id", "1", "vivo_ad_video_id", "1");
		assertTrue(events.contains("OPPOVideoAdListener.onAdVideoLoaded"));
		idle(1000);
		assertTrue(events.contains("OPPOVideoAdListener.onAdVideoShow"));
	}

	@Test
	public void aLoadThatMissesItsCheckIsNotShownForTheNextRequest() {
		VivoSupport support = VivoSupport.getInstance();
		Map<String, String> params = params("vivo_ad_interstitial_id", "1", "vivo_ad_video_id", "1", "vivo_ad_rewardvideo_id", "1");
		// The show methods are called directly, without vivo_ad_app_id. Each request runs twice,
		// so the second one meets the first request's answered load, and none of the three ad
		// types may show.
		for (Runnable request : new Runnable[]{() -> support.showInterstitial(activity, params, callBacks),
				() -> support.showVideo(activity, params, callBacks), () -> support.showRewardVideo(activity, params, callBacks)}) {
			for (int i = 0; i < 2; i++) {
				request.run();
				// The check runs before this request's load answers.
				VivoSupport.TimeRunnable.run();
				idle(0);
			}
		}
		for (String event : new String[]{"OPPOInterstitialAdListener.onInterstialAdShow", "OPPOVideoAdListener.onAdVideoShow",
				"OPPORewardVideoAdListener.onVideoPlayStart"}) {
			assertFalse(event, events.contains(event));
		}
	}

	@Test
	public void rewardVideoShowsAfterOneSecondAndRewards() {
		// The reward video is expected to play and reward one second after its load, with no
		// toast.
		show("vivo_ad_app_id", "1", "vivo_ad_rewardvideo_id", "1");
		idle(1000);
		assertTrue(events.contains("OPPORewardVideoAdListener.onReward"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rewardVideoToastsFailedLoadThenNotReady() {
		// An empty id makes the load fail, which should give the first toast at once and the
		// second when the one-second show finds nothing ready.
		show("vivo_ad_app_id", "1", "vivo_ad_rewardvideo_id", "");
		assertEquals("广告正在加载中，请稍后再试.", ShadowToast.getTextOfLatestToast());
		idle(1000);
		assertEquals("广告暂未准备好，请稍后再试.", ShadowToast.getTextOfLatestToast());
		assertFalse(events.contains("OPPORewardVideoAdListener.onReward"));
	}

	@Test
	public void floatIconShowsClicksClosesAndComesBack() {
		show("vivo_ad_app_id", "1", "vivo_ad_floaticon_id", "1");
		View container = activity.findViewById(R.id.nativeFI_ad_container);
		View floatIcon = (View) container.getParent().getParent();
		// The float icon's view is the container's grandparent, and it stays hidden until its 2 s
		// delay has passed.
		assertEquals(View.GONE, floatIcon.getVisibility());
		idle(2000);
		assertEquals(View.VISIBLE, floatIcon.getVisibility());
		assertFalse(((TextView) container).getText().toString().isEmpty());

		container.performClick();
		assertTrue(ShadowLog.getLogsForTag("NativeAd").stream().anyMatch(item -> item.msg.startsWith("click")));
		activity.findViewById(R.id.closeFI_btn).performClick();
		assertEquals(View.GONE, floatIcon.getVisibility());
		// After the close button the icon is expected back within 32 s, counted as a second
		// showFloatIcon.
		idle(32000);
		assertEquals(2, count("VivoSupport.showFloatIcon"));
		assertEquals(View.VISIBLE, floatIcon.getVisibility());

		// A new activity must get the icon as well, and reports must name the new activity.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		show("vivo_ad_app_id", "1", "vivo_ad_floaticon_id", "1");
		idle(2000);
		assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.nativeFI_ad_container).getParent().getParent()).getVisibility());
		assertEquals(activity, calledWith);
	}
}
