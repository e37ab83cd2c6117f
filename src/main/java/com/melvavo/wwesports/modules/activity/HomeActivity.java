package com.melvavo.wwesports.modules.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.ChangeTabResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.PresentHomeResonse;
import com.melvavo.wwesports.modules.bean.request.AppUpdateRequest;
import com.melvavo.wwesports.modules.bean.request.MineMessageNumRequest;
import com.melvavo.wwesports.modules.bean.request.RealTimeCommentMsgRequest;
import com.melvavo.wwesports.modules.bean.request.SetSingleMesageAlreadyReadRequest;
import com.melvavo.wwesports.modules.bean.response.AppConstraintUpdateResponse;
import com.melvavo.wwesports.modules.bean.response.HomeMessageNumResponse;
import com.melvavo.wwesports.modules.bean.response.RealTimeCommentMsgResponse;
import com.melvavo.wwesports.modules.bean.response.SetSingleMesageAlreadyReadResponse;
import com.melvavo.wwesports.modules.fragment.AllGameFragment;
import com.melvavo.wwesports.modules.fragment.AttentionFragment;
import com.melvavo.wwesports.modules.fragment.MineFragment;
import com.melvavo.wwesports.modules.fragment.RecommendFragment;
import com.melvavo.wwesports.modules.fragment.WaShenFragment;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.ActivityCollector;
import com.melvavo.wwesports.util.HProgressDialogUtils;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.PathUtils;
import com.melvavo.wwesports.view.VersionUpdateDialog;
import com.melvavo.wwesports.view.badgeradiobutton.BadgeRadioButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.FileUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    //底部导航按钮
    private RadioGroup rgButton;
    private BadgeRadioButton rbTuijian, rbWashen, rbGame, rbAttention, rbMine;
    //定义导航上面的fragment
    private RecommendFragment recommendFragment;
    private WaShenFragment waShenFragment;
    private AllGameFragment gameFragment;
    private AttentionFragment attentionFragment;
    private MineFragment mineFragment;
    //登录跳转标记
    private int recordCheckId;
    private TextView tv_message_num;
    private MMKV kv;
    private boolean is_update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        setShowStatusBar(true, true);
        super.onCreate(savedInstanceState);
        //注册eventBus
        EventBus.getDefault().register(this);
        //将界面添加到堆栈中
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void initView() {
        kv = MMKV.defaultMMKV();
        rgButton = findViewById(R.id.rg_button);
        rbTuijian = findViewById(R.id.rb_tuijian);
        rbWashen = findViewById(R.id.rb_washen);
        rbGame = findViewById(R.id.rb_game);
        rbAttention = findViewById(R.id.rb_attention);
        rbMine = findViewById(R.id.rb_mine);
        rgButton.setOnCheckedChangeListener(this);
        //首次进入默认显示推荐
        showFragment(0);


    }

    @Override
    protected void initData() {
        //检测app更新
        initAppUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //实时推送
        initRealTimeComment();
        //消息数量
        initMineMessageNum();
    }

    //显示fragment
    private void showFragment(int index) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            //先运行hideFragment(ft);把所有已有的Fragment实例先隐藏，然后在运行下列方法
            hideFragment(ft);
            switch (index) {
                case 0:
                    if (recommendFragment != null)
                        ft.show(recommendFragment);
                    else {
                        recommendFragment = new RecommendFragment();
                        ft.add(R.id.fl_container, recommendFragment);
                    }
                    break;
                case 1:
                    if (waShenFragment != null)
                        ft.show(waShenFragment);
                    else {
                        waShenFragment = new WaShenFragment();
                        ft.add(R.id.fl_container, waShenFragment);
                    }
                    break;
                case 2:
                    if (gameFragment != null)
                        ft.show(gameFragment);
                    else {
                        gameFragment = new AllGameFragment();
                        ft.add(R.id.fl_container, gameFragment);
                    }
                    break;
                case 3:
                    if (attentionFragment != null)
                        ft.show(attentionFragment);
                    else {
                        attentionFragment = new AttentionFragment();
                        ft.add(R.id.fl_container, attentionFragment);
                    }
                    break;
                case 4:
                    if (mineFragment != null)
                        ft.show(mineFragment);
                    else {
                        mineFragment = new MineFragment();
                        ft.add(R.id.fl_container, mineFragment);
                    }
                    break;
                default:
                    break;
            }
            ft.commitAllowingStateLoss();
            
        } catch (Exception e) {
        	
        }
    }
    
    /*
     * ft.hide(fragment)方法，是去隐藏fragment，不是销毁
     * 
     * 外部调用方法showFragment(0)，切换Fragment时： 先调用hideFragment(ft) 把所有的Fragment实例都隐藏了，
     * 然后再调用 showFragment(0)显示Fragment实例。 如果object为空，使用ft.add 动态添加Fragment。如果object
     * 不为空 使用ft.show(fragment)显示fragment实例
     */

    private void hideFragment(FragmentTransaction ft) {
        if (recommendFragment != null) {
            ft.hide(recommendFragment);
        }
        if (waShenFragment != null) {
            ft.hide(waShenFragment);
        }
        if (gameFragment != null) {
            ft.hide(gameFragment);
        }
        if (attentionFragment != null) {
            ft.hide(attentionFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_tuijian:
                recordCheckId = R.id.rb_tuijian;
                showFragment(0);
                break;
            case R.id.rb_washen:
                recordCheckId = R.id.rb_washen;
                showFragment(1);
                //刷新当前页面（先让新加的页面注册，再通知它）
                getSupportFragmentManager().executePendingTransactions();
                PresentHomeResonse homeResonse = new PresentHomeResonse();
                EventBus.getDefault().post(homeResonse);
                break;
            case R.id.rb_game:
                recordCheckId = R.id.rb_game;
                showFragment(2);
                break;
            case R.id.rb_attention:
                if (BaseParams.getToken() == null) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    rbAttention.setChecked(false);
                    //未登录时恢复之前选中的按钮
                    if (recordCheckId == R.id.rb_tuijian) {
                        rgButton.check(rbTuijian.getId());
                    } else if (recordCheckId == R.id.rb_washen) {
                        rgButton.check(rbWashen.getId());
                    } else if (recordCheckId == R.id.rb_game) {
                        rgButton.check(rbGame.getId());
                    } else if (recordCheckId == R.id.rb_mine) {
                        rgButton.check(rbMine.getId());
                    }
                } else {
                    showFragment(3);
                }
                break;
            case R.id.rb_mine:
                recordCheckId = R.id.rb_mine;
                showFragment(4);
                break;
            default:
                break;
        }
    }

    //切换导航页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(ChangeTabResponse tabResponse) {
        if (tabResponse == null) {
            return;
        }
        switch (tabResponse.getSelectionTab()) {
            case 0:
                showFragment(0);
                //选中推荐
                rgButton.check(rbTuijian.getId());
                break;
            case 1:
                showFragment(1);
                rgButton.check(rbWashen.getId());
                break;
            case 2:
                showFragment(2);
                //选中游戏
                rgButton.check(rbGame.getId());
                break;
            case 3:
                showFragment(3);
                //选中关注
                rgButton.check(rbAttention.getId());
                break;
            case 4:
                showFragment(4);
                //选中我的
                rgButton.check(rbMine.getId());
                break;
            default:
                break;
        }

    }

    //app版本更新
    private void initAppUpdate() {
        final AppUpdateRequest request = new AppUpdateRequest();
        //上传版本
        request.setVersion(BaseParams.getAppVersionName(this));
        request.setType("1");
        httpsPost(this, request, ReqAction.CHECK_APP_UPDATE, AppConstraintUpdateResponse.class, new ICallback<AppConstraintUpdateResponse>() {
            @Override
            public void success(AppConstraintUpdateResponse response) {
                if (response != null) {
                    //通知响应
                    EventBus.getDefault().post(response);
                }

            }

            @Override
            public void failture(String error) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AppConstraintUpdateResponse response) {
        if (response != null) {
            if (response.getStatus() == 0) {
                //判断图标
                is_update = response.getData().isIs_up();
                //是否强制更新
                if (response.getData().isIs_force()) {
                    updateConstraintDialog(response.getData().getContent(), response.getData().getApp_url());
                } else {
                    //是否有更新
                    if (response.getData().isIs_up()) {
                        Drawable updateImage = getResources().getDrawable(R.drawable.select_tab_mine_update);
                        rbMine.setCompoundDrawablesRelativeWithIntrinsicBounds(null, updateImage, null, null);
                        updateDialog(response.getData().getContent(), response.getData().getApp_url());
                    }
                }
            }
        }
    }

    //版本更新提示框
    private void updateDialog(final String content, final String app_url) {
        new VersionUpdateDialog(this).builder()
                .setTitle("新版本更新")
                .setMsg(content).setPositiveButton("下次再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setNegativeButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detectionUpDate(app_url);
                    }
                }).show();
    }

    private void updateConstraintDialog(final String content, final String app_url) {
        new VersionUpdateDialog(this).builder().setTitle("新版本更新")
                .setMsg(content).setPositiveButton("退出应用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setNegativeButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detectionUpDate(app_url);
                    }
                }).setCancelable(false).show();
    }

    //动态权限检测
    private void detectionUpDate(final String app_url) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    String path = PathUtils.getExtDownloadsPath(HomeActivity.this);
                    XUpdate.newBuild(HomeActivity.this).
                            apkCacheDir(path).build().
                            download(app_url, new OnFileDownloadListener() {
                                @Override
                                public void onStart() {
                                    HProgressDialogUtils.showHorizontalProgressDialog(HomeActivity.this, "下载进度", false);
                                }

                                @Override
                                public void onProgress(float progress, long total) {
                                    HProgressDialogUtils.setProgress(Math.round(progress * 100));
                                }

                                @Override
                                public boolean onCompleted(File file) {
                                    HProgressDialogUtils.cancel();
                                    Toasty.success(HomeActivity.this, "apk下载完毕，文件路径：" + file.getPath()).show();
                                    //apk文件地址，开始安装
                                    Uri uri = Uri.parse("file://" + file.getPath());
                                    String path = PathUtils.getFilePathByUri(HomeActivity.this, uri);
                                    File pathFile = FileUtils.getFileByPath(path);
                                    //启动安装
                                    _XUpdate.startInstallApk(HomeActivity.this, pathFile);
                                    return false;
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    HProgressDialogUtils.cancel();
                                }
                            });

                }
            }
        });
    }


    //实时推送
    private void initRealTimeComment() {
        final RealTimeCommentMsgRequest request = new RealTimeCommentMsgRequest();
        request.setToken(BaseParams.getToken());
        httpsPost(this, request, ReqAction.REAL_TIME_COMMENT, RealTimeCommentMsgResponse.class, new ICallback<RealTimeCommentMsgResponse>() {
            @Override
            public void success(RealTimeCommentMsgResponse response) {
                if (response != null) {
                    //通知响应
                    EventBus.getDefault().post(response);
                }

            }

            @Override
            public void failture(String error) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(RealTimeCommentMsgResponse response) {
        if (response != null) {
            if (response.getStatus() == 0) {
                final int commentNums = response.getData().getNews_num();
                String commentContent = response.getData().getPopup_text();
                final String article_id = String.valueOf(response.getData().getArticle_id());

                //开关为true，并且评论数量大于0，弹窗
                if (response.getData().isOn_off() && commentNums > 0) {
                    realTimeCommentDialog(commentNums, commentContent, article_id);
                }
            }

        }
    }

    private void realTimeCommentDialog(final int commentNums, String commentContent, final String article_id) {
        final Dialog commentDialog = new Dialog(this, R.style.BottomPayDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_real_time_comment, null);
        TextView tv_comment_content = contentView.findViewById(R.id.tv_comment_content);
        TextView read_affirm = contentView.findViewById(R.id.read_affirm);
        TextView read_cancel = contentView.findViewById(R.id.read_cancel);
        //设置提示内容
        tv_comment_content.setText(commentContent);
        //确定
        read_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentNums > 1) {
                    //跳转到消息界面
                    Intent intent = new Intent(HomeActivity.this, MineMessageActivity.class);
                    startActivity(intent);
                } else {
                    //直接设置消息已读(传入文章Id)
                    setSingleMessageAlreadyRead(article_id);
                    //跳转到评论
                    Intent intent = new Intent(HomeActivity.this, ArticleDetailsActivity.class);
                    intent.putExtra("article_id", article_id);
                    intent.putExtra("commentStatus", "0");
                    startActivity(intent);
                }
                commentDialog.dismiss();
            }
        });
        read_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialog.dismiss();
            }
        });
        commentDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        commentDialog.getWindow().setGravity(Gravity.CENTER);
        commentDialog.getWindow().setWindowAnimations(R.style.VersionDialog);
        commentDialog.show();
    }

    //消息数量
    private void initMineMessageNum() {
        MineMessageNumRequest request = new MineMessageNumRequest();
        request.setToken(BaseParams.getToken());
        httpsPost(this, request, ReqAction.MINE_MESSAGE_NUM, HomeMessageNumResponse.class, new ICallback<HomeMessageNumResponse>() {
            @Override
            public void success(HomeMessageNumResponse homeMessageNumResponse) {
                if (homeMessageNumResponse != null) {
                    EventBus.getDefault().post(homeMessageNumResponse);
                }
            }

            @Override
            public void failture(String error) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(HomeMessageNumResponse homeMessageNumResponse) {
        if (homeMessageNumResponse != null) {
            if (homeMessageNumResponse.getStatus() == 0) {
                int news_num = Integer.parseInt(homeMessageNumResponse.getData().getNews_num());
                //消息为0 图标显示
                if (news_num == 0) {
                    rbMine.setBadgeNumber(-1);
                    if (is_update) {
                        Drawable updateImage = getResources().getDrawable(R.drawable.select_tab_mine_update);
                        rbMine.setCompoundDrawablesRelativeWithIntrinsicBounds(null, updateImage, null, null);
                    } else {
                        Drawable updateImage = getResources().getDrawable(R.drawable.select_tab_mine);
                        rbMine.setCompoundDrawablesRelativeWithIntrinsicBounds(null, updateImage, null, null);
                    }
                } else {
                    Drawable updateImage = getResources().getDrawable(R.drawable.select_tab_mine);
                    rbMine.setCompoundDrawablesRelativeWithIntrinsicBounds(null, updateImage, null, null);
                    rbMine.setBadgeNumber(news_num);
                    rbMine.setBadgeTextSize(30);
                    rbMine.setBadgeColorBadgeText(getResources().getColor(R.color.white));
                    rbMine.setBadgeColorBackground(getResources().getColor(R.color.consume_pricce));
                }

            }
        }
    }

    //设置单条信息已读
    private void setSingleMessageAlreadyRead(String article_id) {
        if (!NetUtils.isNetConnected(HomeActivity.this)) {
            return;
        }
        SetSingleMesageAlreadyReadRequest request = new SetSingleMesageAlreadyReadRequest();
        request.setToken(BaseParams.getToken());
        request.setArticle_id(article_id);
        httpsPost(HomeActivity.this, request, ReqAction.SET_SINGLEMESSAGE_ALREADY_READ, SetSingleMesageAlreadyReadResponse.class, new ICallback<SetSingleMesageAlreadyReadResponse>() {
            @Override
            public void success(SetSingleMesageAlreadyReadResponse setSingleMesageAlreadyReadResponse) {
                if (setSingleMesageAlreadyReadResponse != null) {
                    EventBus.getDefault().post(setSingleMesageAlreadyReadResponse);
                }
            }

            @Override
            public void failture(String error) {
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(SetSingleMesageAlreadyReadResponse setMessageResponse) {
    }

    // 按两次返回键退出
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toasty.custom(HomeActivity.this, "再按一次返回按钮将退出应用", null, 3000, false).show();
                exitTime = System.currentTimeMillis();
            } else {
               finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_home;
    }
}
