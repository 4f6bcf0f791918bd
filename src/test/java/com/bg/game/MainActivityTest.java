/*
 * Robolectric tests that drive MainActivity through its JavaScript bridge named "android", the way
 * the game page would, and then check the decor view's children, the logs, the WebView's last
 * evaluated script and the process-kill record. Each test starts from a fresh activity built in
 * startApp. The page helper finds the bridge method by name with reflection and hands the call to
 * offMainThread, which runs it on its own thread, rethrows what it threw, then drains the main
 * Looper so that posted UI work and ad callbacks have run before the asserts. Every test that
 * expects an ad to appear first calls YinSiCallback, since ads are asserted to stay hidden before
 * consent.
 */
package com.bg.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so the lifecycle test can drive pause, resume, stop and destroy on the same activity
     * later.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewGroup decor;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
        // Drains work posted during start-up, such as an SDK init result posted to the main
        // Looper, so the first test's log check sees it.
        shadowOf(getMainLooper()).idle();
    }

    /** Calls the bridge as the page does, on a WebView background thread, then runs the main Looper. */
    private void page(String method, Object... args) throws Throwable {
        // The object registered under "android"; scanning getMethods matches by name only, so with
        // overloads the last match wins, and a name with no match leaves target null, making
        // setAccessible throw NullPointerException.
        Object bridge = shadowOf(activity.mWebview).getJavascriptInterface("android");
        Method target = null;
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                target = m;
            }
        }
        // Lets invoke succeed even when the bridge's own class is not public, where a public
        // method would otherwise be refused with IllegalAccessException.
        target.setAccessible(true);
        // target is reassigned in the loop, so the lambda needs this effectively final copy.
        Method call = target;
        // args arrive as one array, e.g. page("TDGuanQia", 3, "start") passes [Integer 3,
        // "start"], and invoke unboxes the 3 into an int parameter.
        offMainThread(() -> call.invoke(bridge, args));
    }

    /**
     * Like Runnable but may throw checked exceptions, which Method.invoke declares.
     */
    interface Call {
        void run() throws Exception;
    }

    /** Runs the call on a background thread, where the page's calls arrive, then runs the main Looper. */
    private void offMainThread(Call call) throws Throwable {
        // Holder the worker thread writes and the test thread reads after join, since a lambda
        // cannot assign a local.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Exception e) {
                // invoke wraps whatever the bridge method throws in InvocationTargetException, so
                // the cause is unwrapped and the test sees the bridge's own exception.
                failure.set(e.getCause() != null ? e.getCause() : e);
            }
        });
        thread.start();
        // Waiting here means everything the call posted is already queued when idle runs, and a
        // failure is rethrown before any assert.
        thread.join();
        if (failure.get() != null) {
            throw failure.get();
        }
        // idle runs only tasks due now; delayed posts such as the splash time-out need idleFor.
        shadowOf(getMainLooper()).idle();
    }

    private List<String> logs(String tag) {
        // Message texts for one tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The views of exactly this class that sit on the decor view. */
    private List<View> onDecor(Class<?> type) {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Exact class match, not instanceof: onDecor(View.class) returns plain Views such as
            // the float icon, but not FrameLayouts, the WebView or other subclasses.
            if (decor.getChildAt(i).getClass() == type) {
                found.add(decor.getChildAt(i));
            }
        }
        return found;
    }

    private List<View> templateContainers() {
        List<View> found = new ArrayList<>();
        for (View view : onDecor(FrameLayout.class)) {
            ViewGroup group = (ViewGroup) view;
            // A plain FrameLayout holding exactly one template view; VivoNativeExpressView itself
            // extends FrameLayout but fails the exact-class test in onDecor, so only the wrapping
            // container is counted.
            if (group.getChildCount() == 1 && group.getChildAt(0) instanceof VivoNativeExpressView) {
                found.add(group);
            }
        }
        return found;
    }

    @Test
    public void appStartShowsTheGamePageWithTheBridgeAndInitialisesTheSdks() {
        ShadowWebView webView = shadowOf(activity.mWebview);
        assertEquals("file:///android_asset/web/index.html", webView.getLastLoadedUrl());
        assertNotNull(webView.getJavascriptInterface("android"));
        assertTrue(activity.mWebview.isShown());
        assertTrue(logs("SDKInit").contains("suceess"));
        assertFalse(VivoUnionSDK.isPrivacyAgreed());
    }

    @Test
    public void consentTellsTheUnionSdkShowsTheSplashUntilItTimesOutAndSetsUpEveryAd() throws Throwable {
        // Consent must add exactly one decor child, the splash's layout; the other ads only load
        // at this point, and none is shown.
        int before = decor.getChildCount();
        page("YinSiCallback");

        assertTrue(VivoUnionSDK.isPrivacyAgreed());
        assertEquals(before + 1, decor.getChildCount());
        ViewGroup splashLayout = (ViewGroup) decor.getChildAt(before);
        assertEquals(1, splashLayout.getChildCount());
        View splash = splashLayout.getChildAt(0);
        // Both tags log onAdReady, so at least two ads finished loading during the idle that page
        // ran.
        assertTrue(logs("ADXiTongChaPing").contains("onAdReady"));
        assertTrue(logs("AD").contains("onAdReady"));
        assertNotNull(activity.bannerAdListener);
        assertNotNull(activity.nativeIconAdListener);
        assertNotNull(activity.nativeMoBanAdListener);

        // The splash posts onAdTimeOver 5000 ms after it loads; advancing the clock by 10 s passes
        // that, and the layout must then be gone and the splash view detached.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(before, decor.getChildCount());
        assertNull(splash.getParent());
    }

    @Test
    public void rewardVideoBeforeConsentShowsNothingAndAfterConsentRewardsThePage() throws Throwable {
        // No script is evaluated before consent. After consent, the idle inside page lets the
        // reward ad load, so takeReady succeeds and one task runs onAdShow, onRewardVerify and
        // onAdClose, which must reach the page as SdkUtil.VideoSuccess().
        page("ShowVideo");
        assertNull(shadowOf(activity.mWebview).getLastEvaluatedJavascript());

        page("YinSiCallback");
        page("ShowVideo");
        assertEquals("SdkUtil.VideoSuccess();", shadowOf(activity.mWebview).getLastEvaluatedJavascript());
    }

    @Test
    public void interstitialShowsOneTemplate30PercentDownAndItsCloseRemovesIt() throws Throwable {
        page("YinSiCallback");
        page("ShowChaPing");
        page("ShowChaPing");

        // Two show calls must not stack a second container.
        assertEquals(1, templateContainers().size());
        VivoNativeExpressView template = activity.nativeMoBanView;
        assertSame(activity.nativeMoBanLayout, template.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) template.getLayoutParams();
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Top margin is 30 percent of the screen height truncated, e.g. a 1000 px high display
        // gives (int) 300.0 = 300.
        assertEquals((int) (height * 0.3), params.topMargin);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);

        // The click listener set when the template loaded posts onAdClose(view); idle runs it, and
        // the activity must then drop the container and detach the view.
        template.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(templateContainers().isEmpty());
        assertNull(template.getParent());
    }

    @Test
    public void interstitialFallsBackToTheSystemInterstitialWhenTheTemplateFails() throws Throwable {
        page("YinSiCallback");
        activity.nativeMoBanAdListener.onAdFailed(new VivoAdError(404, "no fill"));
        shadowOf(getMainLooper()).idle();

        assertEquals(1, Collections.frequency(logs("ADXiTongChaPing"), "onAdShow"));
        assertTrue(templateContainers().isEmpty());

        // A fallback from a background thread shows the ready ad, not the one its reload starts.
        offMainThread(() -> activity.nativeMoBanAdListener.onAdFailed(new VivoAdError(404, "no fill")));
        // Each show clears the ready flag through takeReady, so a second onAdShow shows the ad was
        // ready again by the time this fallback ran.
        assertEquals(2, Collections.frequency(logs("ADXiTongChaPing"), "onAdShow"));
    }

    @Test
    public void bannerSpansTheWidth100PxAboveTheBottomIsReplacedAndCloses() throws Throwable {
        page("YinSiCallback");
        page("ShowBanner");
        View first = activity.bannerView;
        assertSame(decor, first.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) first.getLayoutParams();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);
        // The banner spans the full width with its top 100 px above the bottom, e.g. a 800 px high
        // display gives a top margin of 700.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels - 100, params.topMargin);

        // A second show must swap in a new view and detach the old one, not add a second banner.
        page("ShowBanner");
        View second = activity.bannerView;
        assertNotSame(first, second);
        assertNull(first.getParent());
        assertSame(decor, second.getParent());

        page("CloseBanner");
        assertNull(second.getParent());

        // Two closes queued before the main thread runs, as when the page shows and closes at once.
        page("ShowBanner");
        // Both closes run before the main Looper does, so their posted work is queued together and
        // then drained by one idle.
        offMainThread(() -> {
            activity.CloseBanner();
            activity.CloseBanner();
        });
        // Banner views are plain Views here, and no icon was shown in this test, so an empty
        // result means no banner is left on the decor view.
        assertTrue(onDecor(activity.bannerView.getClass()).isEmpty());
    }

    @Test
    public void lobbyIconShowsOnceAndIsReplacedByTheNewOne() throws Throwable {
        page("YinSiCallback");
        page("ShowDaTing");
        List<View> icons = onDecor(View.class);
        assertEquals(1, icons.size());
        View first = icons.get(0);

        page("ShowDaTing");
        icons = onDecor(View.class);
        assertEquals(1, icons.size());
        assertNotSame(first, icons.get(0));
    }

    @Test
    public void adsShownBeforeConsentShowNothingAndDoNotCrash() throws Throwable {
        // Before consent every show and close must leave the decor child count unchanged, and any
        // exception from the bridge would be rethrown by page and fail the test.
        int before = decor.getChildCount();
        page("ShowChaPing");
        page("ShowBanner");
        page("ShowDaTing");
        page("CloseBanner");
        assertEquals(before, decor.getChildCount());
    }

    @Test
    public void levelAndEventReachTheSdkHooks() throws Throwable {
        List<String> calls = new ArrayList<>();
        // Reassigning activity makes page reach this activity's bridge; controller and decor still
        // refer to the activity built in startApp.
        activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        ((RecordingActivity) activity).calls = calls;
        page("TDGuanQia", 3, "start");
        page("TDEvent", "click");
        assertEquals(List.of("TDGuanQia 3 start", "TDEvent click"), calls);
    }

    /**
     * Records the two hook calls instead of their usual work; calls is null until the test sets it
     * after setup, so a hook call during start-up would throw.
     */
    public static class RecordingActivity extends MainActivity {
        List<String> calls;

        @Override
        public void TDGuanQia(int index, String name) {
            calls.add("TDGuanQia " + index + " " + name);
        }

        @Override
        public void TDEvent(String eventID) {
            calls.add("TDEvent " + eventID);
        }
    }

    @Test
    public void gameOverKillsTheProcess() throws Throwable {
        page("OverGame");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backShowsTheExitDialogWhereCancelKeepsTheGameAndConfirmKillsIt() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void pauseAndResumeKeepTheBarsHiddenAndDestroyTearsDownTheWebView() {
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decor.setSystemUiVisibility(0);
        controller.pause();
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
        decor.setSystemUiVisibility(0);
        controller.resume();
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

        WebView webView = activity.mWebview;
        controller.pause().stop().destroy();
        // After destroy the WebView must have last loaded empty data, be detached from its parent
        // and have had destroy called.
        assertEquals("", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertNull(webView.getParent());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
