// Stand-in for the Baidu game SDK's ad page: the player closes it as soon as it resumes.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAdPage {
    public interface Listener {
        void onClose();
    }

    /** The last lifecycle call that reached an ad page. */
    public static String lastCall;

    private final Listener listener;

    public ActivityAdPage(Activity activity, Listener listener) {
        this.listener = listener;
    }

    public void onResume() {
        lastCall = "onResume";
        listener.onClose();
    }

    public void onPause() {
        lastCall = "onPause";
    }

    public void onStop() {
        lastCall = "onStop";
    }

    public void onDestroy() {
        lastCall = "onDestroy";
    }
}
