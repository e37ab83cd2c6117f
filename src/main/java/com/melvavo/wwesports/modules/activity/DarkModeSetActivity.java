/*
 * Dark-mode settings screen. A switch turns following the system theme on or off, and a radio
 * group picks dark or normal when it is off. Choices are stored in BaseParams as the labels
 * "跟随系统"/"未跟随系统" and "深色模式"/"普通模式", the same labels ContactUsActivity reads. The activity adds
 * itself to ActivityCollector so that a theme change can close every collected screen before the
 * app starts again. A checkmark drawable on the right of a radio button marks the stored choice.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.util.ActivityCollector;
import com.melvavo.wwesports.util.NightModeUtil;
import com.suke.widget.SwitchButton;

/**
 * @Description: 深色模式
 */
public class DarkModeSetActivity extends BaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    private ImageView iv_title_back;
    private TextView tv_title_desc;
    private SwitchButton sb_theme_btn;
    private RadioButton rb_night_theme,rb_day_theme;
    private LinearLayout ll_hm_choose_theme;
    private RadioGroup rgButton;

    @Override
    protected int initLayout() {
        return R.layout.activity_dark_mode_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        if (NightModeUtil.isNightMode(this)) {
            setShowStatusBar(true, false);
        } else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
        // Adding it after super.onCreate puts this screen in the list that
        // ActivityCollector.finishAll closes.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void initView() {
        iv_title_back = findViewById(R.id.iv_title_back);
        iv_title_back.setVisibility(View.VISIBLE);
        iv_title_back.setOnClickListener(this);
        tv_title_desc = findViewById(R.id.tv_title_desc);
        tv_title_desc.setText("深色模式");
        sb_theme_btn = findViewById(R.id.sb_theme_btn);
        sb_theme_btn.setOnCheckedChangeListener(this);
        ll_hm_choose_theme = findViewById(R.id.ll_hm_choose_theme);
        rgButton = findViewById(R.id.rg_theme);
        rb_night_theme=findViewById(R.id.rb_night_theme);
        rb_day_theme=findViewById(R.id.rb_day_theme);
        rgButton.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // Rebuilds the controls from the stored labels. Following the system hides the chooser and
        // checks the switch. Not following marks the stored theme, shows the chooser and unchecks
        // the switch. With no stored label, the layout's defaults stay.
        if (BaseParams.getFollowSystem()!=null&&!TextUtils.isEmpty(BaseParams.getFollowSystem())){
            if (BaseParams.getFollowSystem().equals("跟随系统")){//跟随系统
                ll_hm_choose_theme.setVisibility(View.GONE);
                sb_theme_btn.setChecked(true);
            } else if (BaseParams.getFollowSystem().equals("未跟随系统")){//不跟随系统
                if (BaseParams.getNightTheme().equals("深色模式")){//选择深色模式
                    Drawable drawable = getResources().getDrawable(R.mipmap.theme_choose_status);
                    // setCompoundDrawables draws a drawable using its own bounds, so the bounds
                    // must be set first or the mark has no size.
                    drawable.setBounds(0, 0, 90, 90);//第一 0是距左边距离，第二0是距上边距离，第三分别是长宽
                    rb_night_theme.setCompoundDrawables(null, null, drawable, null);
                    // Passing null clears the other button's mark, so only one checkmark shows.
                    rb_day_theme.setCompoundDrawables(null, null, null, null);
                } else if (BaseParams.getNightTheme().equals("普通模式")){//选择普通模式
                    Drawable drawable = getResources().getDrawable(R.mipmap.theme_choose_status);
                    drawable.setBounds(0, 0, 90, 90);//第一 0是距左边距离，第二0是距上边距离，第三分别是长宽
                    rb_night_theme.setCompoundDrawables(null, null, null, null);
                    rb_day_theme.setCompoundDrawables(null, null, drawable, null);
                }
                ll_hm_choose_theme.setVisibility(View.VISIBLE);
                sb_theme_btn.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Turning the switch on stores the follow-system label first. It then closes all collected
        // activities, relaunches the app's launcher activity and kills the current process, so the
        // app starts again under the system theme.
        if (isChecked) {
            ll_hm_choose_theme.setVisibility(View.GONE);
            BaseParams.setFollowSystem("跟随系统");
            ActivityCollector.finishAll();
            // getLaunchIntentForPackage gives the intent for this package's launcher activity.
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // Turning the switch off fixes the current system look as the explicit theme, so
            // nothing visibly changes and no restart happens. Example: if the device is dark at
            // that moment, "深色模式" is stored and the night button gets the mark.
            ll_hm_choose_theme.setVisibility(View.VISIBLE);
            BaseParams.setFollowSystem("未跟随系统");
            if (NightModeUtil.isNightMode(this)) {
                BaseParams.setNightTheme("深色模式");
                Drawable drawable = getResources().getDrawable(R.mipmap.theme_choose_status);
                drawable.setBounds(0, 0, 90, 90);//第一 0是距左边距离，第二0是距上边距离，第三分别是长宽
                rb_night_theme.setCompoundDrawables(null, null, drawable, null);
                rb_day_theme.setCompoundDrawables(null, null, null, null);
            } else {
                BaseParams.setNightTheme("普通模式");
                Drawable drawable = getResources().getDrawable(R.mipmap.theme_choose_status);
                drawable.setBounds(0, 0, 90, 90);//第一 0是距左边距离，第二0是距上边距离，第三分别是长宽
                rb_night_theme.setCompoundDrawables(null, null, null, null);
                rb_day_theme.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_night_theme:
                BaseParams.setNightTheme("深色模式");
                BaseParams.setFollowSystem("未跟随系统");
                Drawable drawable = getResources().getDrawable(R.mipmap.theme_choose_status);
                drawable.setBounds(0, 0, 90, 90);//第一 0是距左边距离，第二0是距上边距离，第三分别是长宽
                rb_night_theme.setCompoundDrawables(null, null, drawable, null);
                rb_day_theme.setCompoundDrawables(null, null, null, null);
                ActivityCollector.finishAll();
                startActivity(new Intent(DarkModeSetActivity.this,WelcomeActivity.class));
                // This screen is finished explicitly as well.
                DarkModeSetActivity.this.finish();
                break;
            case R.id.rb_day_theme:
                BaseParams.setNightTheme("普通模式");
                BaseParams.setFollowSystem("未跟随系统");
                Drawable drawable1 = getResources().getDrawable(R.mipmap.theme_choose_status);
                drawable1.setBounds(0, 0, 90, 90);//第一 0是距左边距离，第二0是距上边距离，第三分别是长宽
                rb_night_theme.setCompoundDrawables(null, null, null, null);
                rb_day_theme.setCompoundDrawables(null, null, drawable1, null);
                ActivityCollector.finishAll();
                startActivity(new Intent(DarkModeSetActivity.this,WelcomeActivity.class));
                DarkModeSetActivity.this.finish();
                break;
        }
   }
}
