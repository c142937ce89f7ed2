/*
 * Runs the example activity through Robolectric's setup, then pays 6 yuan, logs out and drives
 * pause, stop and destroy. It makes no assertions, so it fails only if one of these calls throws.
 */
package com.ralsator.aggregationSdk.example;

import com.ralsator.aggregationSdk.beans.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the example game under Robolectric and plays a short session: pay, logout, close. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void playASession() {
        ActivityController<ExampleGameActivity> game =
                Robolectric.buildActivity(ExampleGameActivity.class).setup();
        PayInfo pay = new PayInfo();
        pay.order_serial = "order-1";
        pay.product_name = "100 gems";
        pay.price = 6f;
        game.get().platform.callPayRecharge(game.get(), pay);
        game.get().platform.callLogout(game.get());
        game.pause().stop().destroy();
    }
}
