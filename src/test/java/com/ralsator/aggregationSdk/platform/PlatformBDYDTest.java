/*
 * Tests PlatformBDYD under Robolectric against BDGameSDK, whose static fields both steer its
 * answers and record what the adapter did. A fake game callback writes each call it hears into
 * heard. start() runs init then callCreate, and login() adds callLogin; each clears heard, so a
 * test's assertions see only what follows. Because every SDK field is static, setUp resets them
 * all before each test.
 */
package com.ralsator.aggregationSdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.beans.PlatformInfo;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformBDYDTest {
    /** What the game hears, one line a call. */
    private final List<String> heard = new ArrayList<>();
    /**
     * Formats each result as the enum name, a space and the message, or as init with its code.
     * Expected lines therefore read like Login_Success followed by the text.
     */
    private final AggregationSdkInterface game = new AggregationSdkInterface() {
        public void onInitComplete(int code) { heard.add("init " + code); }
        public void finishLoginProcess(PlatformContacts.LoginState s, String m) { heard.add(s + " " + m); }
        public void finishLogoutProcess(PlatformContacts.LoginState s, String m) { heard.add(s + " " + m); }
        public void onSwitchAccount(PlatformContacts.SwitchAccount s) { heard.add(s.toString()); }
        public void finishPayProcess(PlatformContacts.PayState s, String m) { heard.add(s + " " + m); }
    };
    private Activity activity;
    private PlatformInfo info;
    private PlatformBDYD platform;

    @Before
    public void setUp() {
        // With login code 0, BDGameSDK logs in nextUid. Every pay is answered with PAY_UNPAID
        // (-31) until a test sets payResult.
        BDGameSDK.loginResult = 0;
        BDGameSDK.nextUid = "10001";
        BDGameSDK.payResult = BDGameSDK.PAY_UNPAID;
        BDGameSDK.loginUid = null;
        BDGameSDK.floatViewShown = false;
        ActivityAdPage.lastCall = null;
        ActivityAnalytics.lastCall = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        info = new PlatformInfo();
        // Must be a decimal string: the adapter turns it into the int 1234 that the first test
        // checks.
        info.appID = "1234";
        info.appkey = "key";
        info.gameName = "Game";
        platform = new PlatformBDYD();
    }

    private void start() {
        platform.init(activity, info, game);
        platform.callCreate(activity, info);
        // Drops the init report so that tests see only callbacks from later calls.
        heard.clear();
    }

    private void login() {
        start();
        platform.callLogin(activity);
        heard.clear();
    }

    private AlertDialog shownDialog() {
        // Runs queued main-looper work first, so that a dialog that was posted rather than shown
        // directly is already up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Checks the restart path: the SDK is destroyed, and the dialog shows the given text and
     * cannot be cancelled. Clicking its positive button sends exactly one
     * USER_SWITCH_ACCOUNT_RESTART. heard is cleared before the click so that only that callback
     * counts.
     */
    private void assertRestart(String message) {
        AlertDialog dialog = shownDialog();
        assertFalse(BDGameSDK.inited);
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        heard.clear();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("USER_SWITCH_ACCOUNT_RESTART"), heard);
    }

    @Test
    public void startSetsUpTheSdkWithTheAppIdAndKey() {
        platform.init(activity, info, game);
        platform.callCreate(activity, info);
        // BDGameSDK answers init with code 0 for a non-empty key, and the game is expected to hear
        // 1.
        assertEquals(List.of("init 1"), heard);
        assertEquals(1234, BDGameSDK.setting.appID);
        assertEquals("key", BDGameSDK.setting.appKey);
        assertTrue(BDGameSDK.inited);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startFailsOnARefusedKeyOrANonDecimalAppId() {
        // An empty key makes BDGameSDK report -10, after which a toast shows and the activity
        // finishes.
        info.appkey = "";
        start();
        assertEquals("初始化失败,请重新启动", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // The app id abc cannot be parsed as a decimal, so callCreate throws NumberFormatException
        // instead of reporting a failure.
        info.appID = "abc";
        assertThrows(NumberFormatException.class, () -> platform.callCreate(activity, info));
    }

    @Test
    public void loginKeepsTheUidAndShowsTheFloatView() {
        start();
        // With loginResult 0, uid 10001 is logged in. The adapter keeps it, shows the float view,
        // registers both listeners and reports success once. A second login gives no callback.
        platform.callLogin(activity);
        assertTrue(platform.isLogin());
        assertEquals("10001", platform.login_info.uId);
        assertTrue(BDGameSDK.floatViewShown);
        assertNotNull(BDGameSDK.changeAccountListener);
        assertNotNull(BDGameSDK.sessionInvalidListener);
        assertEquals(List.of("Login_Success 登录成功!"), heard);

        heard.clear();
        platform.callLogin(activity);
        assertEquals(List.of(), heard);
    }

    @Test
    public void loginFailureAndCancelAreReported() {
        start();
        // A nonzero code leaves the SDK uid unset. -21 maps to Login_Error and -20 to
        // Login_Cancel, and neither shows the float view.
        BDGameSDK.loginResult = -21;
        platform.callLogin(activity);
        BDGameSDK.loginResult = -20;
        platform.callLogin(activity);
        assertEquals(List.of("Login_Error 登录失败!", "Login_Cancel 用户取消登录!"), heard);
        assertFalse(platform.isLogin());
        assertFalse(BDGameSDK.floatViewShown);
    }

    @Test
    public void switchAccountBeforeEnteringTheGame() {
        login();
        // The player switches to 20002 before callEnterGame. Code 0 makes the adapter re-read the
        // uid and report a successful switch.
        BDGameSDK.loginUid = "20002";
        BDGameSDK.changeAccountListener.onResponse(0, "", null);
        assertEquals("20002", platform.login_info.uId);
        assertEquals(List.of("USER_SWITCH_ACCOUNT_SUCCESS"), heard);

        heard.clear();
        // Code -20 is ignored and keeps the session, while -21 below logs out with Login_Error.
        BDGameSDK.changeAccountListener.onResponse(-20, "", null);
        assertTrue(platform.isLogin());
        assertEquals(List.of(), heard);

        BDGameSDK.changeAccountListener.onResponse(-21, "", null);
        assertFalse(platform.isLogin());
        assertEquals(List.of("Login_Error 请重新登录!"), heard);
    }

    @Test
    public void switchAccountInTheGameRestarts() {
        login();
        // Once in the game, both a switch (0) and a logout (-21) end in a restart dialog instead
        // of callbacks, each with its own text.
        platform.callEnterGame();
        BDGameSDK.changeAccountListener.onResponse(0, "", null);
        assertRestart("游戏内切换账号需要重启游戏");
        BDGameSDK.changeAccountListener.onResponse(-21, "", null);
        assertRestart("游戏内账号处于注销状态，需要重启游戏");
    }

    @Test
    public void sessionLostLogsOutBeforeTheGameAndRestartsInIt() {
        login();
        // Before entering the game, a lost session only logs out with Login_Error. After
        // callEnterGame the same event asks for a restart.
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
        assertFalse(platform.isLogin());
        assertEquals(List.of("Login_Error 会话失效，需要重启游戏"), heard);

        platform.callEnterGame();
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
        assertRestart("会话失效，需要重启游戏");
    }

    @Test
    public void restartDestroysTheSdkAndAsksToRestart() {
        start();
        platform.callRestart("重启");
        assertRestart("重启");
    }

    @Test
    public void logoutIsAlwaysReported() {
        login();
        platform.callLogout(activity);
        assertFalse(platform.isLogin());
        assertNull(BDGameSDK.getLoginUid());
        // Logging out again while already logged out still reports Login_Not, so the game hears
        // two reports.
        platform.callLogout(activity);
        assertEquals(List.of("Login_Not 注销成功!", "Login_Not 注销成功!"), heard);
    }

    @Test
    public void accountManageLogsInAgainBeforeTheGameAndToastsInIt() {
        login();
        // Before entering the game, account management logs out and then in again, giving two
        // callbacks. In the game it only shows a toast.
        platform.callAccountManage(activity);
        assertEquals(List.of("Login_Not 注销成功!", "Login_Success 登录成功!"), heard);

        heard.clear();
        platform.callEnterGame();
        platform.callAccountManage(activity);
        assertEquals("暂未开通,敬请期待!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), heard);
    }

    @Test
    public void payReturnsAtOnceAndSendsTheOrderInCents() {
        login();
        PayInfo pay = new PayInfo();
        pay.order_serial = "S1";
        pay.product_name = "Gems";
        // The price 12.5 yuan becomes 12.5 × 100 = 1250 cents. The ratio is 10, and the order
        // serial is also used as the ext info.
        pay.price = 12.5f;
        // The call returns 0. The default -31 makes the result Pay_Failure, with the adapter's
        // text followed by BDGameSDK's order description.
        assertEquals(0, platform.callPayRecharge(activity, pay));
        assertEquals("S1", BDGameSDK.lastOrder.getCooperatorOrderSerial());
        assertEquals("Gems", BDGameSDK.lastOrder.getProductName());
        assertEquals(1250, BDGameSDK.lastOrder.getTotalPriceCent());
        assertEquals(10, BDGameSDK.lastOrder.getRatio());
        assertEquals("S1", BDGameSDK.lastOrder.getExtInfo());
        assertEquals(List.of("Pay_Failure 支付失败：order S1, 1250 cents"), heard);
    }

    @Test
    public void payResultsAreMapped() {
        login();
        PayInfo pay = new PayInfo();
        pay.order_serial = "S2";
        // The price is left at 0, hence 0 cents. Code 0 maps to Pay_Success with the SDK text
        // appended, -30 to Pay_Cancel, and -32 to Pay_Failure with only the adapter's own message.
        for (int result : new int[] {0, -30, -32}) {
            BDGameSDK.payResult = result;
            platform.callPayRecharge(activity, pay);
        }
        assertEquals(List.of("Pay_Success 支付成功:order S2, 0 cents", "Pay_Cancel 取消支付",
                "Pay_Failure 订单已经提交，支付结果未知"), heard);
    }

    @Test
    public void forumOpensTheUrl() {
        start();
        // The fromwhere argument is used as the URL of an ACTION_VIEW intent.
        platform.callPlatformGameBBS(activity, "https://bbs.example.com/");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://bbs.example.com/", intent.getDataString());
    }

    @Test
    public void lifecycleReachesTheAnalyticsAndTheAdPage() {
        login();
        // Resume reaches the analytics and shows a toast, and pause reaches both the analytics and
        // the ad page. Stop and destroy reach only the ad page, and destroy also tears down the
        // SDK.
        platform.callResume(activity);
        assertEquals("onResume", ActivityAnalytics.lastCall);
        assertEquals("继续游戏", ShadowToast.getTextOfLatestToast());
        platform.callPause(activity);
        assertEquals("onPause", ActivityAnalytics.lastCall);
        assertEquals("onPause", ActivityAdPage.lastCall);
        platform.callStop(activity);
        assertEquals("onStop", ActivityAdPage.lastCall);
        platform.callDestroy(activity);
        assertEquals("onDestroy", ActivityAdPage.lastCall);
        assertFalse(BDGameSDK.inited);
    }

    @Test
    public void exitAsksAndCancelKeepsTheGame() {
        start();
        // The exit dialog is titled with gameName. Its negative button closes it and leaves both
        // the activity and the SDK running.
        platform.onGameExit();
        AlertDialog dialog = shownDialog();
        assertEquals("Game", shadowOf(dialog).getTitle().toString());
        assertEquals("您确定退出游戏吗?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(BDGameSDK.inited);
    }

    @Test
    public void unInitLogsOutAndDropsTheAdPage() {
        login();
        // unInit logs the SDK out and resets the login state. setUp left both lastCall fields
        // null, so null after callResume shows that neither hears the lifecycle any more.
        platform.unInit();
        assertNull(BDGameSDK.getLoginUid());
        assertFalse(platform.isLogin());
        assertNull(platform.login_info.uId);
        platform.callResume(activity);
        assertNull(ActivityAdPage.lastCall);
        assertNull(ActivityAnalytics.lastCall);
    }

    @Test
    public void plainCallsAnswerAsWritten() {
        start();
        assertFalse(platform.isLogin());
        // PlatformInfo does not override equals, so this checks that the adapter returns the very
        // object passed in.
        assertEquals(info, platform.getPlatformInfo());
        // The remaining calls return 0 or do nothing visible, even with null arguments, and none
        // calls back to the game.
        assertEquals(0, platform.callPlatformFeedback(activity, null));
        assertEquals(0, platform.isSupportInSDKGameUpdate());
        platform.setDebugMode(true);
        platform.callCheckVersionUpate();
        platform.callPlatformSupportThirdShare(activity, null);
        platform.setScreenOrientation(null);
        assertEquals(List.of(), heard);
    }
}
