/*
 * Launches the activity under Robolectric, then feeds each comma-separated number of the codes
 * system property to ADManager's BuyCoinsOrPropsOrResurrection. After each call it drains the main
 * looper and prints any activity that call started.
 */
package com.Zenrodor.tianxuhuifeng;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the game on Robolectric, then plays Unity's scripts, sending each button
 * code of -Dcodes in turn. Run: mvn -B -q test -Dtest=LaunchExample -Dcodes=4,1,2,9,3,11
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void play() {
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity =
                Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Runs the work posted during launch first, so ad loads are answered before the first code
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        for (String code : System.getProperty("codes", "").split(",")) {
            // An unset property splits to one empty item, and doubled or trailing commas give
            // blank items; all of them are skipped.
            if (code.isBlank()) {
                continue;
            }
            System.out.println("code " + code.trim());
            // A value that is not a number throws NumberFormatException and ends the run.
            ADManager.getInstance().BuyCoinsOrPropsOrResurrection(Integer.parseInt(code.trim()));
            shadowOf(Looper.getMainLooper()).idle();
            // Null when the code started nothing, as for most codes other than 11.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("started " + started.getAction() + " " + started.getData());
            }
        }
    }
}
