/*
 * Shows the order of calls a game follows. onCreate fills a PlatformInfo, creates PlatformBDYD and
 * runs init with this activity as both context and callback. It then runs callCreate and
 * callLogin. Each activity lifecycle step is passed on to the adapter, and each callback result is
 * only printed to standard output.
 */
package com.ralsator.aggregationSdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.beans.PlatformInfo;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;
import com.ralsator.aggregationSdk.platform.PlatformBDYD;

/** A game's activity: it drives PlatformBDYD and prints each call it hears. */
public class ExampleGameActivity extends Activity implements AggregationSdkInterface {
    /**
     * Package-private, so ExampleRun can reach the adapter through the activity.
     */
    PlatformBDYD platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformInfo info = new PlatformInfo();
        info.appID = "1001";
        info.appkey = "example-key";
        info.gameName = "Example Game";
        platform = new PlatformBDYD();
        // init must come before callCreate because it stores the context and registers this
        // activity as the callback that later results go to.
        platform.init(this, info, this);
        platform.callCreate(this, info);
        platform.callLogin(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.callResume(this);
    }

    @Override
    protected void onPause() {
        // The adapter hears pause, stop and destroy before the activity's own handling, but hears
        // resume after it.
        platform.callPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        platform.callStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        platform.callDestroy(this);
        super.onDestroy();
    }

    public void onInitComplete(int code) {
        System.out.println("onInitComplete " + code);
    }

    public void finishLoginProcess(PlatformContacts.LoginState state, String msg) {
        System.out.println("finishLoginProcess " + state + " " + msg);
    }

    public void finishLogoutProcess(PlatformContacts.LoginState state, String msg) {
        System.out.println("finishLogoutProcess " + state + " " + msg);
    }

    public void onSwitchAccount(PlatformContacts.SwitchAccount state) {
        System.out.println("onSwitchAccount " + state);
    }

    public void finishPayProcess(PlatformContacts.PayState state, String msg) {
        System.out.println("finishPayProcess " + state + " " + msg);
    }
}
