// Stand-in for the Baidu game SDK's analytics: it only notes the lifecycle call it was given.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {
    /** The last lifecycle call that reached the analytics. */
    public static String lastCall;

    public ActivityAnalytics(Activity activity) {
    }

    public void onResume() {
        lastCall = "onResume";
    }

    public void onPause() {
        lastCall = "onPause";
    }
}
