/*
 * Drives the activity through Robolectric and checks what reaches the engine, the ad services and
 * analytics by reading the log lines written under the tags Unity, Ads and Analytics. Each test
 * calls launch first, which sets the activity up, drains the main looper so posted ad loads are
 * answered, and clears the log, so assertions see only what the test itself causes. Button codes
 * go through ADManager's singleton, and the main looper is drained after each so posted work has
 * run. Level progress lives both in the levelfile preferences and in the static _level, which
 * tests set and read directly.
 */
package com.Zenrodor.tianxuhuifeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Each job that Unity's scripts and Android start, through the activity as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Prefix of the line UnityPlayer.UnitySendMessage writes for a success report to the Global
     * object; tests append the button name the report carries.
     */
    private static final String SUCCESS = "UnitySendMessage Global ReceivePaySucessInformation ";
    /**
     * Prefix of the line an interstitial writes when shown; the unit ID ends in the index 0, 1 or
     * 2, which tests append.
     */
    private static final String INTERSTITIAL = "interstitial shown YOUR_INTERSTITIAL_AD_UNIT_ID_";

    /**
     * Kept from the last launch so a test can drive later lifecycle steps on the same activity.
     */
    private ActivityController<UnityPlayerActivity> controller;

    private UnityPlayerActivity launch() {
        // setup runs create, start, resume and visible, so the activity is in the foreground
        // before any code is sent.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle();
        // Clearing after the idle drops launch's own lines, such as the engine's first resume, so
        // later log checks count from zero.
        ShadowLog.clear();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void code(int code) {
        ADManager.getInstance().BuyCoinsOrPropsOrResurrection(code);
        idle();
    }

    private static List<String> log(String tag) {
        // Keeps only the message text, so the lists compare against plain strings.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static SharedPreferences levelFile() {
        // Mode 0 is MODE_PRIVATE; the name has to match the file the activity reads and writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("levelfile", 0);
    }

    @Test
    public void launchHostsUnityWithHiddenBannerAndSavedLevel() {
        // commit writes synchronously, so the value is on file before launch reads it.
        levelFile().edit().putInt("level", 2).commit();
        UnityPlayerActivity activity = launch();

        assertTrue(activity.getApplication() instanceof HyyApp);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine view is the first child of the content frame and the banner the second,
        // hidden until a menu code shows it.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(content.getChildAt(1) instanceof AdView);
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
        // The saved 2 was read into the static field during launch.
        assertEquals(2, UnityPlayerActivity._level);
    }

    @Test
    public void getInvokeClassIsTheRunningActivity() {
        UnityPlayerActivity activity = launch();
        // _level is static, so the 5 set here is what _saveReference then writes to the file.
        UnityPlayerActivity._level = 5;

        assertSame(activity, UnityPlayerActivity.getInvokeClass());
        UnityPlayerActivity.getInvokeClass()._saveReference();
        assertEquals(5, levelFile().getInt("level", 0));
    }

    @Test
    public void lifecycleReachesPlayerAndAnalytics() {
        launch();
        // After the cleared launch, this pair gives the engine pause then resume, and analytics
        // session pause then session resume.
        controller.pause().resume();
        controller.configurationChange(new Configuration());
        controller.windowFocusChanged(false);
        // stop and destroy add only quit for the engine and nothing for analytics, so the engine's
        // list ends with pause and quit and the analytics list with session pause.
        controller.pause().stop().destroy();

        List<String> unity = log("Unity");
        assertEquals(List.of("pause", "resume"), unity.subList(0, 2));
        // The line carries the Configuration's toString, so only its prefix is checked.
        assertTrue(unity.get(2).startsWith("configurationChanged"));
        assertEquals(List.of("windowFocusChanged false", "pause", "quit"), unity.subList(3, 6));
        assertEquals(List.of("session pause", "session resume", "session pause"), log("Analytics"));
    }

    @Test
    public void inputReachesPlayer() {
        UnityPlayerActivity activity = launch();
        long now = SystemClock.uptimeMillis();
        MotionEvent joystick = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 0, 0);
        joystick.setSource(InputDevice.SOURCE_JOYSTICK);

        // All five dispatches must report the event as handled, and each must log exactly one line
        // for the engine.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.dispatchGenericMotionEvent(joystick));
        // This constructor builds a multi-character event whose action is ACTION_MULTIPLE, which
        // the fifth log line has to show.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));

        List<String> unity = log("Unity");
        assertEquals(5, unity.size());
        assertTrue(unity.get(4).contains("ACTION_MULTIPLE"));
    }

    @Test
    public void rewardedVideosReportSuccessThroughUnityAdsOrInterstitialOne() {
        launch();
        // Each row holds the code, the analytics button name, the name carried by the success
        // report, and the video placement.
        Object[][] requests = {
                {1, "1_SelectCarMenuCionsAD_Button", "ClickSelectCarMenuCionsAD_Button", "aDFreeCoins"},
                {2, "2_SelectCarMenuFree_Button", "ClickSelectCarMenuFree_Button", "freeCoins"},
                {6, "6_PauseMenuFree", "ClickGamePauseMenuFree_Button", "pauseFreeCoins"},
                {7, "7_DeathMenuFree", "ClickDead_GameMenuFree_Button", "gameOverFreecoins"},
                {8, "8_DeathMenuContinue", "panel_Rebirth_Yes", "reviveFreeCoins"},
                {10, "10_SelectCarorMoto", "my_suijisaiche", "carOrMoto"}};
        for (int i = 0; i < requests.length; i++) {
            // Cleared for each request so each assertion sees only that code's lines.
            ShadowLog.clear();
            code((int) requests[i][0]);
            // Each video uses the fill up, so the next request falls back to interstitial 1.
            String shown = i % 2 == 0 ? "video shown " + requests[i][3] : INTERSTITIAL + 1;
            // Even rows get the video, so row 0 (code 1) shows aDFreeCoins; odd rows, such as row
            // 1 (code 2), show interstitial 1. Both kinds report success with the row's button
            // name.
            assertTrue(log("Analytics").contains("b_2 " + requests[i][1]));
            assertEquals(List.of(shown), log("Ads"));
            assertEquals(List.of(SUCCESS + requests[i][2]), log("Unity"));
        }
    }

    @Test
    public void skippedVideoCountsAsSuccessAndErrorSendsNothing() {
        launch();
        // Code 8 leaves panel_Rebirth_Yes as the pending button, and its video uses up the fill
        // before the log is cleared.
        code(8);
        ShadowLog.clear();
        // An inner-class listener on the singleton, fed finish results directly as the video
        // service would send them.
        ADManager.UnityAdsListener listener = ADManager.getInstance().new UnityAdsListener();

        listener.onUnityAdsFinish("reviveFreeCoins", FinishState.SKIPPED);
        listener.onUnityAdsFinish("reviveFreeCoins", FinishState.ERROR);

        // SKIPPED still reports success for the pending button and records UnitySkipped; ERROR
        // adds no line to either log.
        assertEquals(List.of(SUCCESS + "panel_Rebirth_Yes"), log("Unity"));
        assertEquals(List.of("b_2 UnitySkipped"), log("Analytics"));
    }

    @Test
    public void withNoNetworkTheFallbackReportsFailure() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before launch, so the first loads already find no network: the video never fills and
        // interstitial loads fail with error 2.
        shadowOf(network).setActiveNetworkInfo(null);
        launch();

        code(1);

        // With nothing to show, code 1 reports failure with the same button name a success would
        // carry, and no ad is shown.
        assertEquals(List.of("UnitySendMessage Global ReceivePayFailInformation ClickSelectCarMenuCionsAD_Button"),
                log("Unity"));
        assertTrue(log("Ads").isEmpty());
    }

    @Test
    public void menusToggleBannerAndShowInterstitialsOnceLoaded() {
        UnityPlayerActivity activity = launch();
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);

        // Code 4 makes the banner visible at once and records 4_StartGame_Play.
        code(4);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // No idle between the two calls, so the reload started by the first show is still
        // unanswered when the second call comes.
        ADManager.getInstance().BuyCoinsOrPropsOrResurrection(3);
        // Shown once; the next call before the reload answers only starts a load.
        ADManager.getInstance().BuyCoinsOrPropsOrResurrection(3);
        // Hiding takes effect at once; the banner is already gone before any idle.
        assertEquals(View.GONE, banner.getVisibility());
        idle();
        // The idle above lets the pending loads answer before these two direct calls.
        ADManager.getInstance().ShowAdmob2();
        ADManager.getInstance().ShowAdmob3();

        // The five show requests above give exactly three shows, for units 0, 1 and 2 in that
        // order, and Unity gets a single backMenu success.
        assertEquals(List.of(INTERSTITIAL + 0, INTERSTITIAL + 1, INTERSTITIAL + 2), log("Ads"));
        List<String> events = log("Analytics");
        assertTrue(events.contains("b_2 4_StartGame_Play"));
        assertTrue(events.contains("b_2 admob0_onAdClosed"));
        assertTrue(events.contains("b_2 admob2_onAdClosed"));
        assertEquals(List.of(SUCCESS + "backMenu"), log("Unity"));
    }

    @Test
    public void levelDoneSavesRecordsAndShowsInterstitialTwo() {
        levelFile().edit().putInt("level", 2).commit();
        launch();

        // Level 2 on file becomes 3: it is written back, recorded as level_3, and interstitial 2
        // is shown.
        code(9);

        assertEquals(3, levelFile().getInt("level", 0));
        assertTrue(log("Analytics").contains("b_2 level_3"));
        assertEquals(List.of(INTERSTITIAL + 2), log("Ads"));
        // Resetting the static field before relaunching proves that the 3 comes from the file and
        // not from memory.
        UnityPlayerActivity._level = 0;
        launch();
        assertEquals(3, UnityPlayerActivity._level);
    }

    @Test
    public void storePageOpensThroughActionView() {
        UnityPlayerActivity activity = launch();

        code(11);

        // Code 11 starts an ACTION_VIEW intent whose data is the game's store page.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=moto.car.Racing.game",
                started.getDataString());
        assertTrue(log("Analytics").contains("b_2 11_SubmitURI"));
    }

    @Test
    public void buttonCodesRecordTheirNamesAndUnknownCodesNothing() {
        launch();
        // GZ_AD only records a named event for the code, here for 41, 440 and 5.
        ADManager.getInstance().GZ_AD(41);
        ADManager.getInstance().GZ_AD(440);
        ADManager.getInstance().GZ_AD(5);
        code(0);
        // 99 matches no button: it records nothing, shows no ad and sends no message.
        code(99);

        assertEquals(List.of("b_2 41_buttonADD", "b_2 440_buycar", "b_2 5_SelectCarMenuPlay", "b_2 0_EnterGame"),
                log("Analytics").stream().filter(line -> line.startsWith("b_2")).collect(Collectors.toList()));
        assertTrue(log("Ads").isEmpty());
        assertTrue(log("Unity").isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenSizeIsTheDisplayInPixels() {
        launch();

        // 360 dp times 2 gives 720 pixels of width, and 640 times 2 gives 1280 of height, compared
        // with zero tolerance.
        assertEquals(720f, ADManager.getInstance().GetScreenWidth(), 0f);
        assertEquals(1280f, ADManager.getInstance().GetScreenHight(), 0f);
    }
}
