/*
 * Base for the app's activities. onCreate applies the title and status-bar choices the subclass
 * made earlier, sets the subclass layout, then calls initView and initData in that order. It also
 * keeps the presenters a subclass registers and detaches them in onDestroy, hides the soft
 * keyboard, and sends requests through HttpUtil after a connectivity check. The nested listeners
 * throttle clicks to one per second, either per listener or across all listeners.
 */
package com.melvavo.wwesports.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.melvavo.wwesports.http.HttpUtil;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.presenter.IPresenter;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.modules.services.UICallBack;
import com.melvavo.wwesports.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * @Description: Activity 基类
 * 子类在super.onCreate之前调用setShowTitle、setShowStatusBar，onCreate中依次
 * setContentView(initLayout())、initView()、initData()
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    //是否显示标题栏
    private boolean isShowTitle = true;
    //是否显示状态栏
    private boolean isShowStatusBar = true;
    //状态栏文字是否深色
    private boolean isStatusDarkFont = true;
    //注册到此界面的presenter，界面销毁时解除
    private List<IPresenter> presenters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The no-title feature must be requested before setContentView, which is why the flag has
        // to be set before this onCreate runs.
        if (!isShowTitle) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(initLayout());
        initStatusBar();
        initView();
        initData();
    }

    //布局id
    protected abstract int initLayout();

    //初始化控件
    protected abstract void initView();

    //初始化数据
    protected abstract void initData();

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /**
     * @param showStatusBar false 时全屏隐藏状态栏
     * @param darkFont      状态栏文字深色（浅色背景）或浅色（深色背景）
     */
    public void setShowStatusBar(boolean showStatusBar, boolean darkFont) {
        isShowStatusBar = showStatusBar;
        isStatusDarkFont = darkFont;
    }

    private void initStatusBar() {
        Window window = getWindow();
        // Fullscreen hides the status bar and returns early, so darkFont has no effect in this
        // case.
        if (!isShowStatusBar) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        //透明状态栏，透出窗口背景色
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The light-status-bar flag exists only from API 23; older devices keep their default icon
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Read-modify-write keeps the other system UI flags already on the decor view; only
            // the light-status-bar bit changes.
            int visibility = decorView.getSystemUiVisibility();
            if (isStatusDarkFont) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(visibility);
        }
    }

    //收起软键盘
    public void hideSoftInput() {
        View view = getCurrentFocus();
        // With nothing focused, the decor view supplies the window token that the input method
        // manager needs.
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void registerPresenter(IPresenter presenter) {
        // Null and already-registered presenters are skipped, so onDestroy detaches each one once.
        if (presenter != null && !presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    /**
     * 网络请求：无网络时只提示；回调在请求线程上执行，界面更新由调用方经EventBus切回主线程
     */
    public <T, E> void httpsPost(final Context context, T request, final ReqAction reqAction, Class<E> cls, ICallback<E> listener) {
        // The context parameter, not the field, is used for the check and the toast. Without a
        // connection no request is made and the listener is never called; only the toast appears,
        // posted to the UI thread.
        if (NetUtils.isNetConnected(context)) {
            HttpUtil.getInstance(context).httpsPost(request, reqAction, cls, listener, new UICallBack() {
                @Override
                public void complete() {

                }

                @Override
                public void error() {

                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toasty.custom(context, "请检查网络！", null, 3000, false).show();
                }
            });
        }
    }

    /**
     * 单个控件防重复点击，两次点击间隔不少于1秒
     */
    public abstract static class OnSingleClickListener implements View.OnClickListener {
        private static final long MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Instance field: each listener object keeps its own time, so views with separate
         * instances don't block each other. It starts at 0, so the first click always passes.
         */
        private long lastClickTime;

        public abstract void onSingleClick(View v);

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            // Example: clicks at t and t+800 ms drop the second and leave lastClickTime at t, so a
            // click at t+1000 ms passes.
            if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = curClickTime;
                onSingleClick(v);
            }
        }
    }

    /**
     * 多个控件之间防重复点击，任意两次点击间隔不少于1秒
     */
    public abstract static class OnMultiClickListener implements View.OnClickListener {
        private static final long MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Static, so one timestamp is shared by every OnMultiClickListener instance: a click on
         * any view blocks clicks on all the others for one second.
         */
        private static long lastClickTime;

        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            // Dropped clicks don't update lastClickTime, so the window counts from the last
            // accepted click.
            if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = curClickTime;
                onMultiClick(v);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除presenter
        for (IPresenter presenter : presenters) {
            // Each presenter is detached before onDestroyed is called. The list is then cleared so
            // that the destroyed activity holds no presenter references.
            presenter.dettach();
            presenter.onDestroyed();
        }
        presenters.clear();
    }
}
