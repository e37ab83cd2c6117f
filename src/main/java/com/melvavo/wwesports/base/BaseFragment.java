/*
 * Base for the app's fragments. onCreateView inflates the subclass layout, then hands the view to
 * the subclass hooks for finding views, filling data and wiring clicks, in that order. It also
 * sets the host activity's status-bar text color. A static network request can be called without a
 * fragment instance.
 */
package com.melvavo.wwesports.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvavo.wwesports.http.HttpUtil;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.modules.services.UICallBack;
import com.melvavo.wwesports.util.NetUtils;

import es.dmoral.toasty.Toasty;

/**
 * @Description: Fragment 基类
 * onCreateView中依次 setLayoutId()、findViewById()、setViewData()、setClickEvent()
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        findViewById(view);
        setViewData(view);
        setClickEvent(view);
        return view;
    }

    //布局id
    public abstract int setLayoutId();

    //初始化控件
    public abstract void findViewById(View view);

    //初始化数据
    public abstract void setViewData(View view);

    //设置点击事件
    public abstract void setClickEvent(View view);

    /**
     * 设置所在界面状态栏文字颜色，true 深色，false 浅色
     */
    public void setStatusDarkFont(boolean isDarkFont) {
        // This changes the flag on the host activity's window, so it affects the whole activity
        // and not just this fragment. Detached fragments and devices below API 23 return without
        // change.
        if (getActivity() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = getActivity().getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (isDarkFont) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * 网络请求，静态方法供子类的静态加载方法调用：无网络时只提示；回调在请求线程上执行，
     * 界面更新由调用方经EventBus切回主线程
     */
    public static <T, E> void httpsPost(final Context context, T request, final ReqAction reqAction, Class<E> cls, ICallback<E> listener) {
        //界面已离开（定时器上的加载晚到）时不再请求
        if (context == null) {
            return;
        }
        // With no connection nothing is sent and the listener never runs; only the toast is shown.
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
            //静态加载方法可能在定时器线程上调用，提示切到主线程
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toasty.custom(context, "请检查网络！", null, 3000, false).show();
                }
            });
        }
    }
}
