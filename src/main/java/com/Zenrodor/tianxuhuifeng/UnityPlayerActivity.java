/*
 * The app's main activity. The Unity player view is its only content, and it forwards lifecycle,
 * configuration, focus, key and motion events to the player. `onCreate` sets the player as content
 * before starting `ADManager`, so the ad banner is layered above the game. It also keeps a static
 * level counter persisted in the SharedPreferences file named by `_ReferenceFile`. `ADManager`
 * increments that counter and calls `_saveReference`.
 */
package com.Zenrodor.tianxuhuifeng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.a.a.a.a;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{

    static final String app_id = "YOUR_APP_ID";

    final String[] placement_list = {"DEFAULT46325","GEMS10410014",};

    //声明本Class的静态变量
    private static AlertDialog.Builder     alert;
    private static Context            unityContext;
    private static Activity        unityActivity;
    /**
     * Assigned in `onCreate`, so `getInvokeClass` returns the running activity after creation.
     */
    private static UnityPlayerActivity Instance = null;

    /* 获取UnityPlayerActivity实例
     * return 返回Activity实例
     */
    public static UnityPlayerActivity getInvokeClass(){
        if (null == Instance){
            Instance = new UnityPlayerActivity();
        }
        return Instance;
    }

    /*
     * 只读取静态的 unityContext，不做其他处理。
     *
     */
    public static void init(Context context){
        Context unityContext = UnityPlayerActivity.unityContext;
    }

    protected UnityPlayer mUnityPlayer;
    public static String _ReferenceFile="levelfile";
    /**
     * Static so `ADManager` can increment it through the class. It is loaded at the end of
     * `onCreate` and defaults to 0 when nothing is stored.
     */
    public static int _level=0;
    public void _readReference()
    {

        // Reads the private preferences file; a missing "level" key yields 0.
        SharedPreferences reference=getSharedPreferences(_ReferenceFile, Context.MODE_PRIVATE);
        _level=reference.getInt("level", 0);
        Log.v("level", "begin:"+_level);
    }
    public void _saveReference()
    {


        SharedPreferences reference=getSharedPreferences(_ReferenceFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=reference.edit();
        editor.putInt("level", _level);
        // `commit` writes synchronously, so the level is stored before the method returns.
        editor.commit();

    }



    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Instance = this;

        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        // The Unity player is set as the content view first, so the banner that `ADManager.init`
        // adds with `addContentView` sits on top of it.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        ADManager.getInstance().init(this);
        a.a(true);
        a.c(this);

        // Loading the level after `ADManager.init` is harmless, since `ADManager` only changes it
        // when Unity sends code 9.
        _readReference();
    }

    @Override protected void onDestroy ()
    {
        // Shuts the player down before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        a.a(this);
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        a.b(this);
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Pass ACTION_MULTIPLE key events straight to Unity.
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {

        // Only `ACTION_MULTIPLE` goes straight to Unity; other key actions take normal dispatch
        // and reach `onKeyDown` and `onKeyUp` below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    /**
     * Unity's return value decides whether the event counts as handled, for key down, touch and
     * generic motion alike.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
}
