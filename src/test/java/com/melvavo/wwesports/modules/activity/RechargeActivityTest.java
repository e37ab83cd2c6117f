/*
 * Exercises the recharge screen: the balance header, the price grid, the pay-way dialog, and
 * cleanup on close. pay clicks a grid tier, checks the dialog's figures, picks a pay way and
 * confirms. The main test logs a user in, pays by both ways, and checks that neither adds gold;
 * the second checks the screen leaves the event bus when destroyed.
 */
package com.melvavo.wwesports.modules.activity;

import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;

import backend.BackendRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Picks the price tier, then the pay way in the bottom dialog, and confirms. */
    private static void pay(RechargeActivity activity, int tier, int payWay) {
        // The item view is taken from the adapter because performItemClick needs a view and the
        // grid has not been laid out.
        GridView grid = activity.findViewById(R.id.gv_recharge_money);
        grid.performItemClick(grid.getAdapter().getView(tier, null, grid), tier, tier);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // These figures belong to tier 1 (300 for 30), so every call here passes tier 1.
        assertEquals("购买300", ((TextView) dialog.findViewById(R.id.tv_gold_num)).getText().toString());
        assertEquals("30元", ((TextView) dialog.findViewById(R.id.tv_recharge_price)).getText().toString());
        dialog.findViewById(payWay).performClick();
        dialog.findViewById(R.id.btn_affirm_pay).performClick();
    }

    @Test
    public void rechargeIsLeftUnpaidAndAddsNoGold() throws Exception {
        JSONObject user = backend.server().users.byMobile("13800000001");
        BaseParams.setToken(backend.server().users.login(user));
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView gold = activity.findViewById(R.id.tv_mine_gold);
        // The header is filled by an asynchronous request, so it is awaited before the grid is
        // checked.
        waitFor(() -> "我的蛙币: 100".equals(gold.getText().toString()));
        // The grid offers six tiers.
        assertEquals(6, ((GridView) activity.findViewById(R.id.gv_recharge_money)).getAdapter().getCount());

        // 支付宝：替身答未支付，页面提示支付失败
        pay(activity, 1, R.id.rb_zfb);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // 微信：下单后由微信SDK发起支付；没有微信客户端，支付未发出
        pay(activity, 1, R.id.rb_wechat);
        assertEquals("微信支付", ShadowToast.getTextOfLatestToast());
        // The pay request is only logged by the SDK, so the log line is the proof that the order
        // reached it.
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        // Neither way completes payment, so the balance stays at its starting 100.
        assertEquals(100, backend.server().users.balance(user));
    }

    @Test
    public void aClosedRechargeScreenTakesNoMoreAnswers() {
        ActivityController<RechargeActivity> closed = Robolectric.buildActivity(RechargeActivity.class).setup();
        closed.pause().stop().destroy();
        // Once destroyed the screen must be unregistered, so late answers never reach it.
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));
    }
}
