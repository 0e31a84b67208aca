/*
 * Centred dialog that shows the new version name and release notes, with a progress bar and
 * percentage label that the caller advances during the update through `setProgress`.
 */
package com.evvinix.lorvivo.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class UpdateApkPop extends CenterPopupView {

    private String mVersionName;
    private String mVersionInfo;
    private Context mContext;
    private TextView tvContent;
    private TextView tvVersion;
    private TextView tvProgress;
    private ProgressBar mProgress;

    public UpdateApkPop(@NonNull Context context,String versionName,String versionInfo) {
        super(context);
        this.mContext = context;
        this.mVersionName = versionName;
        this.mVersionInfo = versionInfo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvContent = findViewById(R.id.tv_update_apk_content);
        tvVersion = findViewById(R.id.tv_update_apk_version);
        tvProgress = findViewById(R.id.tv_update_apk_progress);
        mProgress = findViewById(R.id.pb_update_apk_progress);
        tvContent.setText(mVersionInfo);
        tvVersion.setText("最新版本号:V "+mVersionName);
    }

    /**
     * Must be called after `onCreate` has bound the views. The same value drives the bar and the
     * label, so 42 shows "42%".
     */
    public void setProgress(int p){
        mProgress.setProgress(p);
        tvProgress.setText(p+"%");
    }

    @Override
    protected int getMaxWidth(){
        return XPopupUtils.getWindowWidth(mContext);
    }

    @Override
    protected int getMaxHeight() {
        return XPopupUtils.getWindowHeight(mContext);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_update_apk;
    }
}
