/*
 * Keeps the game callback in one static field, which PlatformBase.init sets, and forwards login
 * and pay results to it. Calling either return method before any callback is set throws
 * NullPointerException. A later set replaces the callback for every caller.
 */
package com.ralsator.aggregationSdk.utils;

import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;

/** Hands results to the game's AggregationSdkInterface that init registered. */
public class ListenerUtil {
    private static AggregationSdkInterface sdkInterface;

    public static void setSdkInterface(AggregationSdkInterface sdk) {
        sdkInterface = sdk;
    }

    public static void returnLoginState(PlatformContacts.LoginState state, String msg) {
        sdkInterface.finishLoginProcess(state, msg);
    }

    public static void returnPayState(PlatformContacts.PayState state, String msg) {
        sdkInterface.finishPayProcess(state, msg);
    }
}
