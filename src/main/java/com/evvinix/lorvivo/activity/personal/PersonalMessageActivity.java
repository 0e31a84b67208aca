/*
 * Shows the signed-in account's avatar, name and QQ, and lets the user edit the name or QQ through
 * a pop-up menu. updateUserMsg always reads the account fresh from DemoApplication.getAccount. It
 * runs once at start and again whenever a pop-up reports a change through its callback, so both
 * text rows follow the latest stored account.
 */
package com.evvinix.lorvivo.activity.personal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.dialog.PersonalUpdateMsgPopMenu;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.StringUtils;
import com.evvinix.lorvivo.widget.RoundImageView;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonalMessageActivity extends Activity {
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.personal_user_phone)
    RoundImageView personal_user_phone;
    @BindView(R.id.personal_msg_update_name)
    TextView personal_msg_update_name;
    @BindView(R.id.personal_msg_update_qq)
    TextView personal_msg_update_qq;

    /**
     * Last account read by updateUserMsg; when it is null, the texts and avatar keep whatever the
     * layout gave them.
     */
    private User user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_message_activity);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        main_top_title.setText(DemoApplication.getContext().getString(R.string.personal_user_message));
        updateUserMsg();
        if (null != user) {
            if (!StringUtils.isEmpty(user.getSmalImageUrl())) {
                ImageLoader.getInstance().displayImage(Config.URL_PAth + user.getSmalImageUrl(), personal_user_phone, DemoApplication.getInstance().optionsAvatar());
            }
        }
    }

    @OnClick({R.id.main_top_back, R.id.personal_Update_name_re, R.id.personal_Update_qq_re})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.main_top_back:
                finish();
                break;
            case R.id.personal_Update_name_re://名字
                // The name and QQ cases build the same pop-up and differ only in the third
                // constructor argument, 0 here and 1 in the QQ case.
                PersonalUpdateMsgPopMenu mPopupWindow=new PersonalUpdateMsgPopMenu(PersonalMessageActivity.this,null,0);
                // The callback re-reads the account, so the rows show its current values as soon
                // as the pop-up reports a change, without reopening the screen.
                mPopupWindow.setUpdateMsg(new PersonalUpdateMsgPopMenu.updateMsgs() {
                    @Override
                    public void updateMsg() {
                        updateUserMsg();
                    }
                });
                // Both pop-ups are anchored below personal_parent rather than the tapped row, so
                // they appear in the same place.
                mPopupWindow.showAsDropDown(findViewById(R.id.personal_parent));
                break;
            case R.id.personal_Update_qq_re://qq
                PersonalUpdateMsgPopMenu mPopupWindowqq=new PersonalUpdateMsgPopMenu(PersonalMessageActivity.this,null,1);
                mPopupWindowqq.setUpdateMsg(new PersonalUpdateMsgPopMenu.updateMsgs() {
                    @Override
                    public void updateMsg() {
                        updateUserMsg();
                    }
                });
                mPopupWindowqq.showAsDropDown(findViewById(R.id.personal_parent));
                break;
        }
    }

    private void updateUserMsg() {
        user = DemoApplication.getInstance().getAccount();
        if (null != user) {
            // getWxNickName wins when non-empty, and otherwise getNickName is shown; e.g. an empty
            // WxNickName and a NickName of "abc" shows "abc".
            personal_msg_update_name.setText(!TextUtils.isEmpty(user.getWxNickName()) ? user.getWxNickName() : user.getNickName());
            // Only a null QQ falls back to the question_msg_no_data text; an empty but non-null QQ
            // is shown as is, leaving the row blank.
            personal_msg_update_qq.setText(null != user.getQq() ? user.getQq() : DemoApplication.getContext().getString(R.string.question_msg_no_data));
        }
    }
}
