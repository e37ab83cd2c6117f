/*
 * Runs the coin recharge screen: it fetches the price list, shows the balance, reminder HTML and a
 * grid of packages, and lets the user pay for one. Tapping a package opens a bottom dialog where a
 * payment method is picked, and rechargeGold then asks the server for an order. Each HTTP callback
 * posts its response to EventBus, and the @Subscribe handlers below do the UI work on the main
 * thread. The order response starts WeChat Pay (type "1"), Alipay on a worker thread (type "2") or
 * a web payment page (type "3"). A successful Alipay result posts RechargeGoldSuccess, which
 * reloads the price list so the balance refreshes. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and all three subscribers depend on that registration.
 */
package com.melvavo.wwesports.modules.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.adapter.RechargeGoldAdapter;
import com.melvavo.wwesports.modules.bean.PayWayListResponse;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.WxPayBean;
import com.melvavo.wwesports.modules.bean.eventresponse.RechargeGoldSuccess;
import com.melvavo.wwesports.modules.bean.request.RechargeGoldRequest;
import com.melvavo.wwesports.modules.bean.request.RechargePriceRequest;
import com.melvavo.wwesports.modules.bean.response.AliPayResult;
import com.melvavo.wwesports.modules.bean.response.RechargeGoldResponse;
import com.melvavo.wwesports.modules.bean.response.RechargePriceResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.CJSONUtils;
import com.melvavo.wwesports.util.Constants;
import com.melvavo.wwesports.util.NightModeUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private TextView tv_mine_gold;
    private GridView gvRechargeMoney;
    private WebView web_reminder;
    private Button btnAffirmPay;
    private List<PayWayListResponse> payWayListResponseList;
    int selectorPosition = 0;
    /**
     * Copied into PayReq.appId for every WeChat payment request built in payWechat.
     */
    private String wxApp_id = "YOUR_WECHAT_APP_ID";
    private int typePay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        if (NightModeUtil.isNightMode(this)) {
            setShowStatusBar(true, false);
        }else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
        // Registration lets the three @Subscribe handlers receive the responses that the HTTP
        // callbacks post; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);

        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("充值");

        tv_mine_gold = findViewById(R.id.tv_mine_gold);
        gvRechargeMoney = findViewById(R.id.gv_recharge_money);
        // Consume move events so the grid does not scroll
        gvRechargeMoney.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Down and up events still return false, so item clicks keep working.
                if (MotionEvent.ACTION_MOVE == event.getAction()){
                    return true;
                } else {
                    return false;
                }
            }
        });
        web_reminder = findViewById(R.id.web_reminder);
        // A transparent background lets the screen background show behind the reminder HTML.
        web_reminder.setBackgroundColor(Color.TRANSPARENT);
        btnAffirmPay = findViewById(R.id.btn_affirm_pay);
        btnAffirmPay.setOnClickListener(this);

        initWebview();
    }

    @Override
    protected void initData() {
        initRechargePrice();
    }

    /**
     * JavaScript is enabled so scripts inside the server-supplied reminder HTML can run when it is
     * loaded in onResponseSuccess.
     */
    private void initWebview() {
        WebSettings mWebSettings = web_reminder.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
    }

    /**
     * Called from initData and again after each successful Alipay result, so the balance and
     * package list are always re-read from the server. font_color is "1" for dark and "0" for
     * light. With the "跟随系统" (follow system) setting, NightModeUtil decides it; with "未跟随系统" (not
     * following) the stored theme decides it, "深色模式" (dark) or "普通模式" (normal). If the setting is
     * null, empty or matches neither value, font_color is never set.
     */
    private void initRechargePrice() {
        RechargePriceRequest request = new RechargePriceRequest();
        request.setToken(BaseParams.getToken());
        if (BaseParams.getFollowSystem() != null && !TextUtils.isEmpty(BaseParams.getFollowSystem())) {
            if (BaseParams.getFollowSystem().equals("跟随系统")){
                if ( NightModeUtil.isNightMode(RechargeActivity.this)) {
                    request.setFont_color("1");
                } else {
                    request.setFont_color("0");
                }
            }else if (BaseParams.getFollowSystem().equals("未跟随系统")){
                if (BaseParams.getNightTheme().equals("深色模式")){
                    request.setFont_color("1");
                }else if (BaseParams.getNightTheme().equals("普通模式")){
                    request.setFont_color("0");
                }
            }
        }
        // The response is posted to EventBus instead of being applied here, so the UI update runs
        // in the MAIN-mode subscriber. The failure branch does nothing, so a failed load leaves
        // the screen empty with no message.
        httpsPost(RechargeActivity.this, request, ReqAction.RECHARGE_PRICE_LIST, RechargePriceResponse.class, new ICallback<RechargePriceResponse>() {
            @Override
            public void success(RechargePriceResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String msg) {

            }
        });
    }

    /**
     * Does nothing unless the package list is non-empty, so an empty list also leaves the balance
     * and reminder untouched. The reminder HTML is loaded with a null base URL, so it has no base
     * for relative links. Each grid tap reads three values from the tapped entry: the coin count
     * for the dialog title, the fee (converted to a String) that is sent to the server, and the
     * money text that is shown as the price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(final RechargePriceResponse rechargePriceResponse) {
        if (rechargePriceResponse.getData() != null && rechargePriceResponse.getData().getList() != null && rechargePriceResponse.getData().getList().size() != 0) {
            tv_mine_gold.setText("我的蛙币: " + rechargePriceResponse.getData().getBalance());
            String info = rechargePriceResponse.getData().getInfo();
            web_reminder.loadDataWithBaseURL(null, info, "text/html","utf-8",null);
            final List<RechargePriceResponse.DataBean.ListBean> list = rechargePriceResponse.getData().getList();
            RechargeGoldAdapter adapter = new RechargeGoldAdapter(this, list);
            gvRechargeMoney.setAdapter(adapter);
            gvRechargeMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String goldNum = rechargePriceResponse.getData().getList().get(position).getCoin();
                    String feeString = String.valueOf(rechargePriceResponse.getData().getList().get(position).getFee());
                    String money = rechargePriceResponse.getData().getList().get(position).getMoney();
                    bottomPayDialog(goldNum, feeString, money);
                }
            });
        }
    }

    /**
     * type is "1" for WeChat, "2" for Alipay or "3" for the web payment page, and the server is
     * sent the fee taken from the grid entry.
     */
    private void rechargeGold(String fee, String type) {
        RechargeGoldRequest request = new RechargeGoldRequest();
        request.setToken(BaseParams.getToken());
        request.setFee(fee);
        request.setType(type);
        httpsPost(RechargeActivity.this, request, ReqAction.RECHARGE_GOLD, RechargeGoldResponse.class, new ICallback<RechargeGoldResponse>() {
            @Override
            public void success(RechargeGoldResponse response) {
                if (response != null) {
                    // The chosen type is stamped onto the response data because the subscriber
                    // below picks the payment route from that field.
                    response.getData().setType(type);
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String msg) {

            }
        });
    }

    /**
     * Picks the payment route from the stamped type. WeChat takes the partner, prepay, nonce,
     * timestamp and signature fields. Alipay takes only the params string as its order info. The
     * web route opens WoWebViewActivity only when the url is non-null. Any other type value starts
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(RechargeGoldResponse rechargeGoldResponse) {
        if (rechargeGoldResponse != null) {
            String type = rechargeGoldResponse.getData().getType();
            String partnerid = rechargeGoldResponse.getData().getPartnerid();
            String prepayid = rechargeGoldResponse.getData().getPrepayid();
            String noncestr = rechargeGoldResponse.getData().getNonceStr();
            String timestamp = rechargeGoldResponse.getData().getTimeStamp();
            String sign = rechargeGoldResponse.getData().getSign();
            String url = rechargeGoldResponse.getData().getUrl();
            if (type.equals("1")) {
                //微信支付
                WxPayBean payBean = new WxPayBean();
                payBean.setPartnerid(partnerid);
                payBean.setPrepayid(prepayid);
                payBean.setNoncestr(noncestr);
                payBean.setTimestamp(timestamp);
                payBean.setSign(sign);
                payWechat(payBean);
            } else if (type.equals("2")) {
                String params = rechargeGoldResponse.getData().getParams();
                payZhifubao(params);
            } else if (type.equals("3")){
                //易宝支付
                    if (url != null){
                        Intent intent = new Intent(RechargeActivity.this, WoWebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "易宝支付");
                        startActivity(intent);
                    }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only handled id, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * goldNum is used only in the "购买" (buy) title and price is only displayed. rechargePrice is
     * the fee that is actually sent. For example, an entry with coin "60", fee 6 and money "¥6"
     * shows "购买60" and "¥6" and requests fee "6".
     */
    private void bottomPayDialog(String goldNum, String rechargePrice, String price) {
        final Dialog bottomDialog = new Dialog(RechargeActivity.this, R.style.BottomPayDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_recharge_dialog, null);
        ImageView iv_recharge_close = contentView.findViewById(R.id.iv_recharge_close);

        final RadioGroup rg_button = contentView.findViewById(R.id.rg_button);
        RadioButton rb_wechat = contentView.findViewById(R.id.rb_wechat);
        RadioButton rb_zfb = contentView.findViewById(R.id.rb_zfb);
        RadioButton rb_yb = contentView.findViewById(R.id.rb_yb);

        TextView tv_gold_num = contentView.findViewById(R.id.tv_gold_num);
        TextView tv_recharge_price = contentView.findViewById(R.id.tv_recharge_price);
        TextView btn_affirm_pay = contentView.findViewById(R.id.btn_affirm_pay);

        iv_recharge_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        tv_gold_num.setText("购买" +goldNum);
        tv_recharge_price.setText(price);

        btn_affirm_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio buttons are checked in a fixed order. If none is checked, the tap does
                // nothing and the dialog stays open. The toast only names the chosen method; it
                // appears before any payment result exists.
                if (rb_wechat.isChecked()) {
                    bottomDialog.dismiss();
                    rechargeGold(rechargePrice, "1");
                    Toasty.custom(RechargeActivity.this, "微信支付", null, 3000, false).show();
                }else if (rb_zfb.isChecked()) {
                    rechargeGold(rechargePrice, "2");
                    bottomDialog.dismiss();
                    Toasty.custom(RechargeActivity.this, "支付宝支付", null, 3000, false).show();
                }else if (rb_yb.isChecked()) {
                    rechargeGold(rechargePrice, "3");
                    bottomDialog.dismiss();
                    Toasty.custom(RechargeActivity.this, "易宝支付", null, 3000, false).show();
                }
            }
        });

        bottomDialog.setContentView(contentView);
        // getLayoutParams returns non-null only after setContentView, because the view was
        // inflated with a null parent. Widening it to the display width makes the sheet span the
        // full screen.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }
    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is returned through mHandler so the outcome is handled on the main thread. The second
     * argument, true, asks the SDK to show its loading indicator.
     */
    private void payZhifubao(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Tags the Alipay result message so handleMessage can tell it apart from any other message.
     */
    public static final int SDK_PAY_FLAG = 0;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.d("RechargeActivity", CJSONUtils.getInstance().toJSONString(payResult));
                        EventBus.getDefault().post(new RechargeGoldSuccess());
                        Toasty.custom(RechargeActivity.this, "支付成功", null, 3000, false).show();
                    } else {
                        Log.d("RechargeActivity", CJSONUtils.getInstance().toJSONString(payResult));
                        Toasty.custom(RechargeActivity.this, "支付失败", null, 3000, false).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * packageValue is the constant "Sign=WXPay" that the WeChat app-pay request expects. The other
     * fields come from the server order, and the request is sent through the shared
     * Constants.wx_api.
     */
    private void payWechat(WxPayBean bean) {
        PayReq req = new PayReq();
        req.appId = wxApp_id;
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        Constants.wx_api.sendReq(req);
    }

    /**
     * Reloads the price list so the shown balance reflects the recharge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(RechargeGoldSuccess rechargeGoldSuccess) {
        if (rechargeGoldSuccess != null) {
            initRechargePrice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from throwing if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
