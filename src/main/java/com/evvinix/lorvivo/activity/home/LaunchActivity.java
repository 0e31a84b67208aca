/*
 * A splash screen that prepares session and course data while a two-second fade-in plays, then
 * routes to the next screen. init re-runs login for a stored account, requests the course list and
 * shows the version text. When the animation ends, it picks a default course if none is set, opens
 * LoginActivity, MainActivity or ProfessionChoiceActivity, and finishes. onClickforSplash and
 * SelectCourse both look for the course whose id matches the xkw_id string resource.
 */
package com.evvinix.lorvivo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.personal.LoginActivity;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.entity.course.Course;
import com.evvinix.lorvivo.util.CustomUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 启动界面
 */
public class LaunchActivity extends AppCompatActivity {
    @BindView(R.id.splash_root)
    RelativeLayout rootLayout;
    @BindView(R.id.tv_version)
    TextView tv_version;
    private RxPermissions rxPermissions;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        init();
    }
    void init() {
        if(DemoApplication.getInstance().getAccount()!=null){
            // The callback is empty: login runs for its side effects, and nothing waits for it
            // before navigating.
            CustomUtils.userLogin(this, new OnRefreshView() {
                @Override
                public void RefreshView() {

                }
            });
        }
        new CustomUtils().getCourseList(LaunchActivity.this);//请求一次课程数据
        // Bound views are null-checked before use, here and for rootLayout below.
        if (tv_version!=null){
            tv_version.setText(DemoApplication.getContext().getString(R.string.app_vesion)+ CustomUtils.getVersion(this));
        }
        // Fades from 10% to full opacity over 2000 ms; all routing happens in onAnimationEnd, so
        // the animation has to be attached to rootLayout to run.
        AlphaAnimation aa = new AlphaAnimation(0.1f,1.0f);
        aa.setDuration(2000);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs before routing, so a course matching xkw_id becomes the default before the
                // next screen opens; if none matches, the default stays null.
                if (DemoApplication.getInstance().getDeftCourse() == null) {
                    SelectCourse();
                }
                // Login is shown only when there is no account and the proxy_id string equals
                // "-1"; otherwise a saved profession choice leads to MainActivity, and its absence
                // leads to ProfessionChoiceActivity.
                if (DemoApplication.getInstance().getAccount() == null && "-1".equals(DemoApplication.getContext().getString(R.string.proxy_id))) {
                    startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
                }else if (DemoApplication.getInstance().getProfessionChoose() != null) {
                    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(LaunchActivity.this, ProfessionChoiceActivity.class));
                }
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if(rootLayout!=null){
            rootLayout.setAnimation(aa);
        }
    }
     /**
    * 点击布局
    * */
    public void onClickforSplash(View view) {
        List<Course> couList = DemoApplication.getInstance().getCourseList();

        if(couList!=null){
            for (Course entity : couList) {
                // Only the entity id is trimmed before the comparison, and getId must not be null
                // here.
                if (DemoApplication.getContext().getString(R.string.xkw_id).equals(entity.getId()
                        .toString().trim())) {

                    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                    DemoApplication.getInstance().setDeftCourse(entity);

                    break;
                }
            }
            // Finishes even when no course matched, in which case no new screen has been started;
            // with a null list the method does nothing.
            this.finish();
        }

    }
    /**
     * Unlike onClickforSplash, this starts no screen and leaves the default unchanged when the
     * list is null or no id matches.
     */
    private void SelectCourse() {// 将 xkw_id 对应的课程设为默认课程
        List<Course> couList = DemoApplication.getInstance().getCourseList();
        if(couList!=null){
            for (Course entity : couList) {
                if (DemoApplication.getContext().getString(R.string.xkw_id).equals(entity.getId()
                        .toString().trim())) {
                    DemoApplication.getInstance().setDeftCourse(entity);
                    break;
                }
            }
        }

    }

}
