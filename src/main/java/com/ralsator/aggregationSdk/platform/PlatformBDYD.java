/*
 * Bridges BDGameSDK to the aggregation SDK's platform contract. callCreate starts SDK
 * initialization. callLogin runs the SDK login, and on success setListener registers the
 * account-switch and session-invalid listeners and builds the ad-page and analytics helpers. The
 * lifecycle methods (callResume, callPause, callStop, callDestroy) forward to those helpers. SDK
 * result codes are mapped to PlatformContacts states and reported through sdkInterface or
 * ListenerUtil. The shared mIsLogined flag gates login and logout, and the entered-game state
 * decides whether an account change is handled in place or forces a restart through callRestart.
 */
package com.ralsator.aggregationSdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.ralsator.aggregationSdk.beans.LastLoginHelp;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.beans.PlatformInfo;
import com.ralsator.aggregationSdk.beans.ShareInfo;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;
import com.ralsator.aggregationSdk.utils.ListenerUtil;
import com.ralsator.aggregationSdk.utils.SdkToast;

public class PlatformBDYD extends PlatformBase {
    /**
     * Set to true only when BDGameSDK.init reports code 0.
     */
    private boolean mIsInit = false;
    /**
     * Created by setListener after the first successful login and cleared by unInit, so the
     * lifecycle forwards below null-check it.
     */
    private ActivityAdPage mActivityAdPage;
    private ActivityAnalytics mActivityAnalytics;


    @Override
    public void callCreate(Activity activity, PlatformInfo platformInfo) {
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        // Integer.valueOf throws NumberFormatException if appID is not a decimal integer, before
        // the SDK is touched.
        mBDGameSDKSetting.setAppID(Integer.valueOf(platformInfo.appID));
        mBDGameSDKSetting.setAppKey(platformInfo.appkey);
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
        // Initialization is asynchronous, so mIsInit is only updated later, inside this callback.
        BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0:
                        // 抛出初始化成功消息
                        mIsInit = true;
                        break;

                    default:
                        // 抛出初始化失败消息
                        SdkToast.showMsg(activity, "初始化失败,请重新启动");
                        // On any non-zero init code, the toast uses the activity parameter but the
                        // inherited context activity is the one finished.
                        context.finish();
                        break;
                }
            }
        });
    }

    @Override
    public void init(Activity context, PlatformInfo pi, AggregationSdkInterface sdk) {
        super.init(context, pi, sdk);
        // Reports code 1 right after the base setup, without waiting for or reading the BDGameSDK
        // init result.
        sdk.onInitComplete(1);
    }

    @Override
    public void unInit() {
        super.unInit();
        BDGameSDK.logout();
        mActivityAdPage = null;
        // Nulling these makes the callResume, callPause and callStop forwards skip the helpers
        // until the next successful login rebuilds them.
        mActivityAnalytics = null;
    }

    /**
     * Called only from the login success branch, so the float view, listeners and helpers exist
     * only after the first successful login; each further successful login repeats the
     * registration and replaces both helpers.
     */
    private void setListener() {
        BDGameSDK.showFloatView(context);
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0:
                        // 切换账号成功
                        if (isEnteredGame) {
                            callRestart("游戏内切换账号需要重启游戏");
                            return;
                        }
                        mIsLogined = true;
                        login_info.uId = BDGameSDK.getLoginUid();
                        // The SDK login uid fills both uId and uName, because no separate display
                        // name is fetched.
                        login_info.uName = BDGameSDK.getLoginUid();
                        sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_SUCCESS);
                        break;
                    case -20:
                        // 取消切换，保持原账号的登录状态
                        break;
                    default:
                        // 切换失败
                        if (isEnteredGame) {
                            callRestart("游戏内账号处于注销状态，需要重启游戏");
                            return;
                        }
                        // Outside the game, a failed switch leaves the user logged out and reports
                        // Login_Error, so the caller must start a new login.
                        mIsLogined = false;
                        ListenerUtil.returnLoginState(PlatformContacts.LoginState.Login_Error, "请重新登录!");
                        break;
                }
            }
        });

        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                /**
                 * 该方法返回账号登录的会话失效的结果
                 */
                switch (resultCode) {
                    // Only code 0 (session expired) is acted on; any other code is ignored and
                    // leaves the login state unchanged.
                    case 0:
                        if (isEnteredGame) {
                            callRestart("会话失效，需要重启游戏");
                            return;
                        }
                        mIsLogined = false;
                        ListenerUtil.returnLoginState(PlatformContacts.LoginState.Login_Error, "会话失效，需要重启游戏");
                        break;
                }
            }
        });
        mActivityAnalytics = new ActivityAnalytics(context);
        mActivityAdPage = new ActivityAdPage(context, new ActivityAdPage.Listener() {

            @Override
            public void onClose() {
                // 广告页被关闭的时候回调此方法
                Toast.makeText(context.getApplicationContext(), "继续游戏", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void callRestart(String message) {
        // The SDK callback may arrive off the UI thread, so the work is posted to the UI thread,
        // where an AlertDialog must be built and shown.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The SDK is destroyed before the prompt, so it is already unusable while the
                // dialog waits; the dialog is non-cancelable, so the only way out is the confirm
                // button, which reports USER_SWITCH_ACCOUNT_RESTART.
                BDGameSDK.destroy();
                new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
                    }
                }).setCancelable(false).show();
            }
        });
    }

    @Override
    public void callLogin(Activity context) {
        // When already logged in, nothing runs and finishLoginProcess is never called, so the
        // caller gets no login callback.
        if (!mIsLogined) {
            BDGameSDK.login(new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {

                    PlatformContacts.LoginState mLoginState = PlatformContacts.LoginState.Login_Error;
                    String tip = "";
                    // Codes are mapped as follows: 0 is success, -21 is error and -20 is cancel.
                    // Any other code falls through with the defaults of Login_Error and an empty
                    // tip, and finishLoginProcess is still called.
                    switch (resultCode) {
                        case 0:
                            // 登录成功的用户进行自己的操作	
                            mIsLogined = true;

                            login_info.uId = BDGameSDK.getLoginUid();
                            login_info.uName = BDGameSDK.getLoginUid();
                            mLoginState = PlatformContacts.LoginState.Login_Success;
                            tip = "登录成功!";
                            // The listeners are registered here rather than at init because they
                            // read the login uid and the entered-game state.
                            setListener();
                            break;
                        case -21:
                            mIsLogined = false;
                            mLoginState = PlatformContacts.LoginState.Login_Error;
                            tip = "登录失败!";
                            // 登录失败的用户进行自己的操作	
                            break;
                        case -20:
                            mIsLogined = false;
                            mLoginState = PlatformContacts.LoginState.Login_Cancel;
                            tip = "用户取消登录!";
                            // 用户中途取消登录操作	
                            break;
                        default:
                            break;
                    }
                    sdkInterface.finishLoginProcess(mLoginState, tip);
                }
            });
        }
    }

    @Override
    public void callLogout(Activity context) {
        if (mIsLogined) {
            // The flag is cleared before the SDK call, so a callLogin made right after this passes
            // its !mIsLogined check.
            mIsLogined = false;
            // 注销操作
            BDGameSDK.logout();
        }
        // Login_Not is reported even when no user was logged in, so a logout always completes.
        sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not, "注销成功!");
    }

    @Override
    public int callPayRecharge(final Activity context, PayInfo pay_info) {
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(pay_info.order_serial);
        payOrderInfo.setProductName(pay_info.product_name);
        // Price is converted to cents by multiplying by 100 and casting to long, which drops any
        // fraction instead of rounding; for example, 6 becomes 600.
        payOrderInfo.setTotalPriceCent((long) (pay_info.price * 100));
        payOrderInfo.setRatio(10);
        // The order serial is sent both as the cooperator serial and as the extension info.
        payOrderInfo.setExtInfo(pay_info.order_serial);

        BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   PayOrderInfo extraData) {
                String resultStr = "";
                PlatformContacts.PayState mPayState = PlatformContacts.PayState.Pay_Failure;
                // Code -32 (order submitted, result unknown) is reported as Pay_Failure. An
                // unlisted code also yields Pay_Failure, with an empty message.
                switch (resultCode) {
                    case 0:
                        resultStr = "支付成功:" + resultDesc;
                        mPayState = PlatformContacts.PayState.Pay_Success;
                        break;
                    case -31:
                        resultStr = "支付失败：" + resultDesc;
                        mPayState = PlatformContacts.PayState.Pay_Failure;
                        break;
                    case -30:
                        resultStr = "取消支付";
                        mPayState = PlatformContacts.PayState.Pay_Cancel;
                        break;
                    case -32:
                        // 订单已提交，支付结果未知
                        resultStr = "订单已经提交，支付结果未知";
                        mPayState = PlatformContacts.PayState.Pay_Failure;
                        break;
                    default:
                        break;
                }
                ListenerUtil.returnPayState(mPayState, resultStr);
            }
        });
        // Returns 0 as soon as the order is handed to the SDK; the real outcome arrives later
        // through ListenerUtil.returnPayState.
        return 0;
    }

    @Override
    public void callAccountManage(Activity context) {
        // Account management is offered only before entering the game, as a logout followed by a
        // fresh login.
        if (isEnteredGame()) {
            SdkToast.showMsg(context, "暂未开通,敬请期待!");
        } else {
            if (mIsLogined)
                callLogout(context);
            callLogin(context);
        }
    }

    @Override
    public int callPlatformFeedback(Activity context, LastLoginHelp lastLogUtil) {
        return 0;
    }

    @Override
    public void setDebugMode(boolean debugMode) {

    }


    @Override
    public int isSupportInSDKGameUpdate() {
        return 0;
    }

    @Override
    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    @Override
    public void callCheckVersionUpate() {

    }

    @Override
    public void callPlatformSupportThirdShare(Activity context, ShareInfo share_info) {

    }

    @Override
    public void callPlatformGameBBS(Activity context, String fromwhere) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The string is used directly as a URI for ACTION_VIEW; if no installed app handles it,
        // startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse(fromwhere));
        context.startActivity(intent);
    }

    @Override
    public boolean isLogin() {
        return mIsLogined;
    }

    @Override
    public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {

    }

    @Override
    public void callDestroy(Activity context) {
        // The base teardown runs first, then the ad page is released, then the SDK is destroyed.
        super.callDestroy(context);
        if (mActivityAdPage != null) {
            mActivityAdPage.onDestroy();
        }
        BDGameSDK.destroy();
    }

    @Override
    public void callStop(Activity context) {
        super.callStop(context);
        if (mActivityAdPage != null) {
            mActivityAdPage.onStop();
        }
    }


    @Override
    public void callResume(Activity context) {
        super.callResume(context);
        // The analytics and ad-page helpers are null before the first successful login and after
        // unInit, so these forwards are then skipped.
        if (mActivityAnalytics != null) {
            mActivityAnalytics.onResume();
        }

        if (mActivityAdPage != null) {
            mActivityAdPage.onResume();
        }
    }

    @Override
    public void callPause(Activity context) {
        super.callPause(context);
        if (mActivityAnalytics != null) {
            mActivityAnalytics.onPause();
        }

        if (mActivityAdPage != null) {
            mActivityAdPage.onPause();
        }
    }

    @Override
    public void onGameExit() {
        // Asks for confirmation before quitting. Both the cancel button and a cancel leave the
        // game running.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .setTitle(platformInfo.gameName)
                .setMessage("您确定退出游戏吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming destroys the SDK, finishes the activity and then ends the
                        // process with System.exit(0).
                        callDestroy(context);
                        context.finish();
                        System.exit(0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .create();
        // Touches outside the dialog don't dismiss it, but the back key still cancels it through
        // the empty cancel listener.
        dlg.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        dlg.getWindow().setAttributes(lp);
        dlg.show();
    }

}
