// Stand-in for the Baidu game SDK, a sign-in, billing and ad service that no registry serves. It
// answers at once: login gives loginResult and, on 0, logs in nextUid; pay answers payResult
// (unpaid unless a test sets it). The float window's listeners are kept for a test to fire.
package com.baidu.gamesdk;

import android.app.Activity;
import android.content.Context;

import com.baidu.platformsdk.PayOrderInfo;

public class BDGameSDK {
    public static final int PAY_UNPAID = -31;

    public static int loginResult = 0;
    public static String nextUid = "10001";
    public static int payResult = PAY_UNPAID;

    public static BDGameSDKSetting setting;
    public static boolean inited;
    public static boolean floatViewShown;
    public static String loginUid;
    public static PayOrderInfo lastOrder;
    public static IResponse<Void> changeAccountListener;
    public static IResponse<Void> sessionInvalidListener;

    public static void init(Context context, BDGameSDKSetting settings, IResponse<Void> response) {
        setting = settings;
        inited = settings.appKey != null && !settings.appKey.isEmpty();
        response.onResponse(inited ? 0 : -10, inited ? "init ok" : "app key is empty", null);
    }

    public static void login(IResponse<Void> response) {
        if (loginResult == 0) {
            loginUid = nextUid;
        }
        response.onResponse(loginResult, "login " + loginResult, null);
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static void logout() {
        loginUid = null;
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void pay(PayOrderInfo order, String extraInfo, IResponse<PayOrderInfo> response) {
        lastOrder = order;
        response.onResponse(payResult, "order " + order.getCooperatorOrderSerial() + ", "
                + order.getTotalPriceCent() + " cents", order);
    }

    public static void destroy() {
        inited = false;
        floatViewShown = false;
    }
}
