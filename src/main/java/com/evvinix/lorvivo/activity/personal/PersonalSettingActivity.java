/*
 * Shows the Wi-Fi-only download flag, the combined cache size and the app version, and handles
 * every row in Clicks. The Wi-Fi flag is read from and written to SharedPreferencesUtil under
 * "WIFI", and cache clearing runs only after confirmation in ClearCachePop. Logging out clears the
 * saved account through DemoApplication and tells other screens by EventBus. Login-dependent rows
 * are shown or hidden once in init, so they do not change while the screen is open.
 */
package com.evvinix.lorvivo.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.common.CommonWebActivity;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.dialog.ClearCachePop;
import com.evvinix.lorvivo.dialog.PopGg;
import com.evvinix.lorvivo.util.Calculatespace;
import com.evvinix.lorvivo.util.SharedPreferencesUtil;
import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: 仅Wi-Fi下载, 清除缓存, 版本, 关于, 协议, 隐私, 合作, 退出登录
 */
public class PersonalSettingActivity extends Activity {
    @BindView(R.id.personal_user_download_right)
    TextView personal_user_download_right;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.personl_setting_exit)
    TextView personl_setting_exit;
    @BindView(R.id.personal_cooperation)
    TextView personal_cooperation;
    @BindView(R.id.tv_set_up_clear_cache)
    TextView tvSetUpClearCache;
    @BindView(R.id.tv_set_up_version_num)
    TextView tvSetUpVersionNum;
    @BindView(R.id.personal_cooperation_split_line)
    View personal_cooperation_split_line;

    private PopGg popGg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure to lock portrait orientation is ignored, and the screen still opens.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        } catch (Exception e) {
        }
        setContentView(R.layout.personal_setting_activity);
        // Fields are bound before init, which uses them.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        main_top_title.setText(getString(R.string.personal_txt_setting));
        tvSetUpVersionNum.setText(CustomUtils.getVersion(this));
        showWifiState();
        showCacheSize();
        // 退出登录和商务合作只对已登录用户显示
        int loginVisibility = DemoApplication.getInstance().getAccount() == null ? View.GONE : View.VISIBLE;
        personl_setting_exit.setVisibility(loginVisibility);
        personal_cooperation.setVisibility(loginVisibility);
        personal_cooperation_split_line.setVisibility(loginVisibility);
    }

    // "WIFI" 为 true (默认) 时, 视频缓存只在Wi-Fi下开始 (MyCourseVideoActivity)
    private void showWifiState() {
        personal_user_download_right.setText(getString(SharedPreferencesUtil.getBoolean(this, "WIFI")
                ? R.string.personal_txt_on : R.string.personal_txt_off));
    }

    private void showCacheSize() {
        // The cache size is the sum of the internal and external cache directories, formatted by
        // Calculatespace.
        long size = FileUtils.getLength(getCacheDir()) + FileUtils.getLength(getExternalCacheDir());
        tvSetUpClearCache.setText(Calculatespace.FormatSize(this, size));
    }

    @OnClick({R.id.main_top_back, R.id.personal_setting_download_wifi_all, R.id.ll_set_up_clear_cache,
            R.id.personal_setting_about, R.id.tv_user_setting_agreement, R.id.tv_user_setting_privacy,
            R.id.personal_cooperation, R.id.personl_setting_exit})
    void Clicks(View view) {
        switch (view.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.personal_setting_download_wifi_all:
                // Flips the stored flag by reading it and saving the opposite, then redraws the
                // label from storage.
                SharedPreferencesUtil.saveBoolean(this, "WIFI", !SharedPreferencesUtil.getBoolean(this, "WIFI"));
                showWifiState();
                break;
            case R.id.ll_set_up_clear_cache:
                // Nothing is deleted until the popup confirms. Then both cache directories are
                // emptied and the size is recomputed, so the label shows what remains.
                new XPopup.Builder(this).asCustom(new ClearCachePop(this, new ClearCachePop.OnClearCacheListener() {
                    @Override
                    public void onClearCache() {
                        FileUtils.deleteAllInDir(getCacheDir());
                        FileUtils.deleteAllInDir(getExternalCacheDir());
                        showCacheSize();
                        ToastUtils.showShort(getString(R.string.personal_txt_cache_cleared));
                    }
                })).show();
                break;
            case R.id.personal_setting_about:
                startActivity(new Intent(this, PersonalAboutAct.class));
                break;
            case R.id.tv_user_setting_agreement:
                // The type extra selects the page in CommonWebActivity: 0 for the agreement row
                // and 1 for the privacy row.
                startActivity(new Intent(this, CommonWebActivity.class).putExtra("type", 0));
                break;
            case R.id.tv_user_setting_privacy:
                startActivity(new Intent(this, CommonWebActivity.class).putExtra("type", 1));
                break;
            case R.id.personal_cooperation://商务合作
                // The popup is built on the first tap and reused afterwards.
                if (popGg == null) {
                    popGg = new PopGg(this, 2);
                }
                popGg.showAsDropDown(main_top_title, getString(R.string.personal_txt_cooperation_wechat));
                break;
            case R.id.personl_setting_exit://退出登录
                // Logout runs in this order: the saved account is cleared, an "ISlOGIN" event is
                // posted for other screens, RESULT_OK is set for the caller, then the screen
                // closes.
                DemoApplication.getInstance().setAccount(null);
                EventBus.getDefault().post(new MessageEvent("ISlOGIN", null));
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
