/*
 * Carries the init result code, each login or logout outcome with its message, account-switch
 * outcomes and pay outcomes. ListenerUtil sends login and pay results through the instance that
 * PlatformBase.init registered.
 */
package com.ralsator.aggregationSdk.callback;

import com.ralsator.aggregationSdk.beans.PlatformContacts;

/** What the game implements to hear the platform's results. */
public interface AggregationSdkInterface {
    void onInitComplete(int code);

    void finishLoginProcess(PlatformContacts.LoginState state, String msg);

    void finishLogoutProcess(PlatformContacts.LoginState state, String msg);

    void onSwitchAccount(PlatformContacts.SwitchAccount state);

    void finishPayProcess(PlatformContacts.PayState state, String msg);
}
