/*
 * Holds the state and defaults shared by platform adapters. init stores the activity, platform
 * info and game callback, and also registers that callback with ListenerUtil, so ListenerUtil's
 * login and pay reports only work after init has run. The callers shown run init before
 * callCreate. The lifecycle hooks do nothing here, while login, pay, account and exit behaviour is
 * abstract. unInit resets only the login state.
 */
package com.ralsator.aggregationSdk.platform;

import android.app.Activity;

import com.ralsator.aggregationSdk.beans.LastLoginHelp;
import com.ralsator.aggregationSdk.beans.LoginInfo;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.beans.PlatformInfo;
import com.ralsator.aggregationSdk.beans.ShareInfo;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;
import com.ralsator.aggregationSdk.utils.ListenerUtil;

/**
 * Base of every platform adapter: it keeps the game's activity, platform info and callback, and
 * the login state that the adapter updates.
 */
public abstract class PlatformBase {
    protected Activity context;
    protected PlatformInfo platformInfo;
    protected AggregationSdkInterface sdkInterface;
    /**
     * Created along with the adapter, and replaced with a fresh object in unInit rather than
     * cleared field by field.
     */
    protected LoginInfo login_info = new LoginInfo();
    protected boolean mIsLogined = false;
    /**
     * Set by callEnterGame and never reset in this class, not even by unInit.
     */
    protected boolean isEnteredGame = false;

    public void init(Activity context, PlatformInfo pi, AggregationSdkInterface sdk) {
        this.context = context;
        this.platformInfo = pi;
        this.sdkInterface = sdk;
        // ListenerUtil keeps one static callback, so the most recent init of any adapter decides
        // who hears its login and pay reports.
        ListenerUtil.setSdkInterface(sdk);
    }

    public void unInit() {
        mIsLogined = false;
        // Because this is a new object, uId and uName read null afterwards.
        login_info = new LoginInfo();
    }

    /** The game calls this once the player has entered the game. */
    public void callEnterGame() {
        isEnteredGame = true;
    }

    public boolean isEnteredGame() {
        return isEnteredGame;
    }

    /**
     * The lifecycle hooks are empty by default, and an adapter overrides the ones it needs.
     */
    public void callResume(Activity context) {
    }

    public void callPause(Activity context) {
    }

    public void callStop(Activity context) {
    }

    public void callDestroy(Activity context) {
    }

    public abstract void callCreate(Activity activity, PlatformInfo platformInfo);

    public abstract void callLogin(Activity context);

    public abstract void callLogout(Activity context);

    public abstract int callPayRecharge(Activity context, PayInfo pay_info);

    public abstract void callAccountManage(Activity context);

    public abstract int callPlatformFeedback(Activity context, LastLoginHelp lastLogUtil);

    public abstract void setDebugMode(boolean debugMode);

    public abstract int isSupportInSDKGameUpdate();

    public abstract PlatformInfo getPlatformInfo();

    public abstract void callCheckVersionUpate();

    public abstract void callPlatformSupportThirdShare(Activity context, ShareInfo share_info);

    public abstract void callPlatformGameBBS(Activity context, String fromwhere);

    public abstract boolean isLogin();

    public abstract void setScreenOrientation(PlatformContacts.ScreenOrientation orientation);

    public abstract void onGameExit();
}
