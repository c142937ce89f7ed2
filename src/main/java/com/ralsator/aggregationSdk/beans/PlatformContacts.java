/*
 * Groups the status enums that reach the game: login, pay and account-switch outcomes, plus a
 * screen orientation type.
 */
package com.ralsator.aggregationSdk.beans;

public class PlatformContacts {
    public enum LoginState {
        Login_Success, Login_Error, Login_Cancel, Login_Not
    }

    public enum PayState {
        Pay_Success, Pay_Failure, Pay_Cancel
    }

    public enum SwitchAccount {
        USER_SWITCH_ACCOUNT_SUCCESS, USER_SWITCH_ACCOUNT_RESTART
    }

    public enum ScreenOrientation {
    }
}
