/*
 * A singleton that connects the Unity game to AdMob and Unity Ads. `init` takes the activity and
 * then loads three interstitials and a hidden bottom banner. It also starts Unity Ads. Unity then
 * calls `BuyCoinsOrPropsOrResurrection` with an integer code, which records an event label and may
 * show a rewarded Unity video, show an interstitial, toggle the banner or open a store page.
 * `SendBackUnityString` carries the label of the latest reward request to the callbacks. Those
 * callbacks send it back to the Unity object "Global" as a success or failure message.
 */
package com.Zenrodor.tianxuhuifeng;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.a.a.a.a;
import com.a.a.b_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.player.UnityPlayer;

public class ADManager {
    /**
     * Written by `BuyCoinsOrPropsOrResurrection` before a video is requested and read later by the
     * ad callbacks, so only the label of the most recent request is sent back.
     */
    public static String SendBackUnityString = "";
    private String _unityAdsAppid = "YOUR_UNITY_GAME_ID"; //Unity Ad id
    private static ADManager mADManager;
    /**
     * Set by `init`, and every method that touches views, toasts or ads dereferences it, so `init`
     * must run before any of them.
     */
    UnityPlayerActivity mAct;
    AdView mAdView;
    /**
     * The first is shown on return to the main menu and the third after a level completes. The
     * second is the reward fallback when Unity Ads is not ready, and only its listener reports
     * back to Unity.
     */
    InterstitialAd mInterstitial, mInterstitial_1, mInterstitial_2;

    public static ADManager getInstance() {
        if (mADManager == null) {
            mADManager = new ADManager();
        }
        return mADManager;
    }

    /**
     * Called from the activity's `onCreate` after the Unity player view is set as content, so the
     * banner added here is layered over the game.
     */
    public void init(UnityPlayerActivity mAct) {
        this.mAct = mAct;
        loadadmob();
        qingqiu();
        //初始化Unity
        UnityAds.initialize(mAct, _unityAdsAppid, new UnityAdsListener());
    }
    /**
     * Each interstitial starts loading immediately. Each close handler reloads its own ad, so a
     * later `Show` call finds a loaded ad rather than only triggering a load.
     */
    private void loadadmob() {
        mInterstitial = new InterstitialAd(this.mAct);
        mInterstitial_1 = new InterstitialAd(this.mAct);
        mInterstitial_2 = new InterstitialAd(this.mAct);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_0");
        mInterstitial_1.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_1");
        mInterstitial_2.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");

        mInterstitial.loadAd(new AdRequest.Builder().build());
        mInterstitial_1.loadAd(new AdRequest.Builder().build());
        mInterstitial_2.loadAd(new AdRequest.Builder().build());

        // Set an AdListener.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                _videoEvent("admob0_onAdClosed");
                // Reloading right after a close keeps this ad ready for the next main-menu return.
                mInterstitial.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                _videoEvent("admob0_loadFailed");
            }


        });

        // Set an AdListener.
        mInterstitial_1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // This interstitial is what `vedio` shows when no Unity video is ready, so closing
                // it counts as a completed reward and the pending label is reported as a success.
                _videoEvent("admob1_onAdClosed");//记录给unity发送结束广告的消息
                SucessSendInformationToUnity(SendBackUnityString);
                mInterstitial_1.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                _videoEvent("admob1_loadFailed");
                // A failed load reports failure with whatever label is current. This applies to
                // any load of this ad, including the reload after a close, not only one made
                // during a reward request.
                FailSendInformationToUnity(SendBackUnityString);
            }
        });

        mInterstitial_2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                _videoEvent("admob2_onAdClosed");
                mInterstitial_2.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                _videoEvent("admob2_loadFailed");
            }
        });
    }

    /**
     * Builds a standard banner that spans the full width at the bottom-right of the activity. It
     * starts loading and then hides it; codes 3 and 4 later toggle its visibility.
     */
    private void qingqiu() {
//         Create an ad.
        mAdView = new AdView(this.mAct);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdListener(new ToastAdListener(this.mAct));

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.

        FrameLayout.LayoutParams adViewLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        adViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.mAct.addContentView(mAdView, adViewLayoutParams);

        // Start loading the ad in the background.
        mAdView.loadAd(new AdRequest.Builder().build());
        // The banner stays hidden until code 4 (start of play) makes it visible.
        mAdView.setVisibility(View.GONE);
    }

    /**
     * Posts a long toast to the UI thread, so it can be called from the thread Unity invokes on.
     */
    private void showMessage(final String message) {
        this.mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ADManager.this.mAct, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Every event label in this class goes through here: it is passed to `a.a` with fixed numeric
     * arguments and to `b_2.a` with the activity.
     */
    final void _videoEvent(String function) {
        a.a(1.0, function, 1, 1.0, 2);
        b_2.a(this.mAct, function);
    }

    /**
     * If the ad is not loaded yet, this call shows nothing and only starts a load; the user sees
     * an ad on a later call once loading has finished. `ShowAdmob2` and `ShowAdmob3` follow the
     * same pattern.
     */
    final void ShowAdmob1() {
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        } else {
            mInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    public void ShowAdmob2() {
        if (mInterstitial_1.isLoaded()) {
            mInterstitial_1.show();
        } else {
            mInterstitial_1.loadAd(new AdRequest.Builder().build());
        }
    }

    public void ShowAdmob3() {
        if (mInterstitial_2.isLoaded()) {
            mInterstitial_2.show();
        } else {
            mInterstitial_2.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the named Unity Ads placement if one is ready. Otherwise it re-initializes Unity Ads
     * and falls back to the second interstitial on the UI thread. If that interstitial is also not
     * loaded, its later load failure or close is what reports back to Unity.
     */
    private void vedio(final String where_video) {
        if (UnityAds.isReady()) {
            UnityAds.show(this.mAct, where_video);
        } else {
            UnityAds.initialize(this.mAct, _unityAdsAppid, new UnityAdsListener());
            this.mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowAdmob2();
                }
            });
        }
    }

    /**
     * The display width in pixels, returned as a float.
     */
    public float GetScreenWidth() {
        return this.mAct.getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * The display height in pixels, returned as a float.
     */
    public float GetScreenHight() {
        return this.mAct.getWindowManager().getDefaultDisplay().getHeight();
    }

    //Unity 接口
    public void GZ_AD(int i) {
        Log.d("start111", String.valueOf(i));
        switch (i) {
            case 41:
                _videoEvent("41_buttonADD");
                break;
            case 42:
                _videoEvent("42_left");
                break;
            case 43:
                _videoEvent("43_right");
                break;
            case 45:
                _videoEvent("45_select");
                break;
            case 52:
                _videoEvent("52_continue");
                break;
            case 61:
                _videoEvent("61_free");
                break;
            case 62:
                _videoEvent("62_restart");
                break;
            case 440:
                _videoEvent("440_buycar");
                break;
            case 441:
                _videoEvent("441_buycar");
                break;
            case 442:
                _videoEvent("442_buycar");
                break;
            case 443:
                _videoEvent("443_buycar");
                break;
            case 444:
                _videoEvent("444_buycar");
                break;
            case 445:
                _videoEvent("445_buycar");
                break;
            case 446:
                _videoEvent("446_buycar");
                break;
            case 447:
                _videoEvent("447_buycar");
                break;
            case 448:
                _videoEvent("448_buycar");
                break;
            case 449:
                _videoEvent("449_buycar");
                break;
            case 450:
                _videoEvent("450_buycar");
                break;
            case 451:
                _videoEvent("451_buycar");
                break;
            case 5:
                _videoEvent("5_SelectCarMenuPlay");
                break;
        }
    }

    /**
     * Unity 接口：记录按钮事件，并按传入值显示对应的广告
     */
    public void BuyCoinsOrPropsOrResurrection(int i) {
        Log.d("start111", String.valueOf(i));
        GZ_AD(i);
        switch (i) {
            case 0:
                _videoEvent("0_EnterGame");
                break;
            case 1:
                _videoEvent("1_SelectCarMenuCionsAD_Button");
                // The label is set before `vedio`, because the finish callbacks read it later.
                SendBackUnityString = "ClickSelectCarMenuCionsAD_Button";
                vedio("aDFreeCoins");
                break;
            case 2:
                _videoEvent("2_SelectCarMenuFree_Button");
                SendBackUnityString = "ClickSelectCarMenuFree_Button";
                vedio("freeCoins");
                break;
            case 3:
                _videoEvent("3_MainMenu");
                // The first interstitial's listener sends nothing to Unity, so this label is only
                // returned if a later reward callback fires before another code replaces it.
                SendBackUnityString = "backMenu";
                this.mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The banner is hidden when leaving play, and the menu interstitial is
                        // then shown or starts loading.
                        mAdView.setVisibility(View.GONE);
                        ShowAdmob1();
                    }
                });
                break;
            case 4:
                _videoEvent("4_StartGame_Play");
                this.mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The banner is visible only during play; code 3 hides it again.
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });

                break;
            case 7:
                _videoEvent("7_DeathMenuFree");
                SendBackUnityString = "ClickDead_GameMenuFree_Button";
                vedio("gameOverFreecoins");
                break;
            case 8:
                _videoEvent("8_DeathMenuContinue");
                SendBackUnityString = "panel_Rebirth_Yes";
                vedio("reviveFreeCoins");
                break;
            case 6:
                _videoEvent("6_PauseMenuFree");
                SendBackUnityString = "ClickGamePauseMenuFree_Button";
                vedio("pauseFreeCoins");
                break;
            case 9:
                // The shared static counter is incremented and saved at once, so it survives
                // restarts. Example: level 3 becomes 4, is stored under "level" and is recorded as
                // "level_4".
                UnityPlayerActivity._level++;

                this.mAct._saveReference();
                Log.v("level", String.valueOf(UnityPlayerActivity._level));
                _videoEvent("level_" + UnityPlayerActivity._level);
                this.mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowAdmob3();
                    }
                });
                break;
            case 10:
                _videoEvent("10_SelectCarorMoto");
                SendBackUnityString = "my_suijisaiche";
                vedio("carOrMoto");
                break;
            case 11:
                _videoEvent("11_SubmitURI");
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=moto.car.Racing.game");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Opens the store listing in whichever app handles `ACTION_VIEW` for this URI.
                this.mAct.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void SucessSendInformationToUnity(String str) {

        // Calls `ReceivePaySucessInformation` on the Unity object "Global"; the object and method
        // names must match the Unity script exactly.
        UnityPlayer.UnitySendMessage("Global", "ReceivePaySucessInformation", str);
    }

    public void FailSendInformationToUnity(String str) {
        // This is the failure counterpart, calling `ReceivePayFailInformation` on "Global" with
        // the pending label.
        UnityPlayer.UnitySendMessage("Global", "ReceivePayFailInformation", str);
    }


    /**
     * Only `onUnityAdsFinish` acts; the ready, start and error callbacks are empty.
     */
    class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
        }

        @Override
        public void onUnityAdsStart(String s) {
        }

        @Override
        public void onUnityAdsFinish(String s, FinishState finishState) {

            // A skipped video still reports success, the same as a completed one. The ERROR state
            // sends nothing to Unity.
            if (finishState == FinishState.SKIPPED) {
                SucessSendInformationToUnity(SendBackUnityString);
                b_2.a(ADManager.this.mAct, "UnitySkipped");
            } else if (finishState == FinishState.ERROR) {

            } else {
                b_2.a(ADManager.this.mAct, "UnityFinish");
                SucessSendInformationToUnity(SendBackUnityString);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }
}
