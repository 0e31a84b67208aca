/*
 * Shows the package details passed as the Serializable extra "CItem" by placing a
 * HomeCourseDetailsFragment in the content area, under a white status bar and a title bar whose
 * back button closes the screen.
 */
package com.evvinix.lorvivo.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.HomeCourseDetailsFragment;
import com.evvinix.lorvivo.entity.course.Item;
import com.githang.statusbar.StatusBarCompat;

/**
 * 套餐详情: 显示 extra "CItem" 的套餐 (与课程详情页同一详情页面)
 */
public class PersonalOrderDetails extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_order_details);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.main_top_title)).setText(getString(R.string.personal_txt_order_details));
        findViewById(R.id.main_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is only added on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            // If the extra is missing, null is passed to newInstance.
            Item citem = (Item) getIntent().getSerializableExtra("CItem");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.personal_order_details_content, new HomeCourseDetailsFragment().newInstance(citem))
                    .commit();
        }
    }
}
