/*
 * Lets a logged-in user edit their profile. The form is filled from the application's stored
 * account and checked on save. It is then sent to the server as a sorted key-value map. On a
 * success code the stored account is updated and the screen closes. init runs after view binding,
 * and Editxt loads the account into the user field and the form. Clicked checks the input and
 * calls PostUser, and resultCallback handles the reply. The txt fields carry the trimmed input
 * from Clicked through to onResponse, so the values saved locally are the ones that were sent.
 */
package com.evvinix.lorvivo.activity.personal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.TouchDark;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.ILogin;
import com.evvinix.lorvivo.dao.impl.LoginImpl;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.BUG;
import com.evvinix.lorvivo.util.CustomUtils;
import com.evvinix.lorvivo.widget.pross.SpotsDialog;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class InformationAct extends Activity {
    @BindView(R.id.edit_back)
    TextView edit_back;
    @BindView(R.id.edit_topname)
    TextView edit_topname;
    @BindView(R.id.edit_preservation)
    TextView edit_preservation;
    @BindString(R.string.edit_preservation)
    String editpreservation;
    @BindView(R.id.edit_ipnumber)
    EditText edit_ipnumber;
    @BindView(R.id.edit_nickname)
    EditText edit_nickname;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_qq)
    EditText edit_qq;
    @BindView(R.id.edit_emailAddress)
    EditText edit_emailAddress;
    @BindView(R.id.edit_zsName)
    EditText edit_zsName;
    @BindView(R.id.edit_idCard)
    EditText edit_idCard;
    @BindString(R.string.edit_sucess)
    String edit_sucess;
    @BindString(R.string.edit_failure)
    String edit_failure;
    /**
     * Progress dialog shown while the save request is pending. Its label comes from
     * editpreservation, so it can only be built after binding.
     */
    SpotsDialog spdialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_editinfor);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.sky_blue));
        // Caps phone input at 11 characters, and longer pasted text is cut to its first 11.
        edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        spdialog = new SpotsDialog(this, editpreservation);
        edit_topname.setText("修改个人信息");
        edit_preservation.setOnTouchListener(new TouchDark(R.color.lorvivo_ji_bgcolor));
        Editxt();

    }

    public void Editxt() {
        // user stays null when no account is stored, and every field is then left empty.
        user = DemoApplication.getInstance().getAccount();
        if (user != null) {
            edit_ipnumber.setText(user.getAccount());
            edit_nickname.setText(user.getNickName());
            edit_phone.setText(user.getPhone());
            edit_qq.setText(user.getQq());
            edit_emailAddress.setText(user.getEmail());
            edit_zsName.setText(user.getFullName());
            edit_idCard.setText(user.getIdCard());
        }
    }

    @OnClick({R.id.edit_back, R.id.edit_preservation})
    void Clicked(View view) {
        if (view.getId() == R.id.edit_back) {
            finish();
        } else if (view.getId() == R.id.edit_preservation) {
            // Input is trimmed, so a field holding only spaces counts as empty in the checks
            // below.
            txtnickname = edit_nickname.getText().toString().trim();
            txtphone = edit_phone.getText().toString().trim();
            txtqq = edit_qq.getText().toString().trim();
            txtemailAddress = edit_emailAddress.getText().toString().trim();
            txtzsName = edit_zsName.getText().toString().trim();
            txtidCard = edit_idCard.getText().toString().trim();
            // Nickname and phone are always checked. When either CustomUtils check returns false,
            // the method stops without sending anything.
            if (CustomUtils.checkUsername(this, txtnickname) &&
                    CustomUtils.checkIphone(this, txtphone)) {
                // Optional fields are only validated when filled in
                if (!txtqq.equals("")) {
                    if (!CustomUtils.checkQQ(this, txtqq)) {
                        return;
                    }
                }
                if (!txtemailAddress.equals("")) {
                    if (!CustomUtils.isEmail(this, txtemailAddress)) {
                        return;
                    }
                }
                if (!txtzsName.equals("")) {
                    if (!CustomUtils.checkFullname(this, txtzsName)) {
                        return;
                    }
                }
                if (!txtidCard.equals("")) {
                    if (!CustomUtils.isidCard(this, txtidCard)) {
                        return;
                    }
                }
                // Reached only when every filled-in field passed its check. For example, a blank
                // QQ with a valid nickname and phone still posts, and qq is sent as an empty
                // string.
                PostUser();
            }


        }
    }

    String txtnickname, txtphone, txtqq, txtemailAddress, txtzsName, txtidCard, txtipnumber;

    User user;

    public void PostUser() {
        // The comparator is plain String order, which is case-sensitive. The keys therefore go out
        // as account, email, fullName, id, idCard, nickName, phone, qq.
        pMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        pMap.put("account", user.getAccount());
        pMap.put("nickName", txtnickname);
        pMap.put("phone", txtphone);
        // The id is turned into a string by concatenation, so 42 becomes "42".
        pMap.put("id", "" + user.getId());
        pMap.put("qq", txtqq);
        pMap.put("email", txtemailAddress);
        pMap.put("fullName", txtzsName);
        pMap.put("idCard", txtidCard);
        ilogin.loginMethods(Config.EduEditUserMeth, pMap, resultCallback);
        spdialog.show();
    }

    Map<String, String> pMap = null;
    ILogin ilogin = new LoginImpl();
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            BUG.ShowMessage(InformationAct.this, edit_failure, 0);
            spdialog.cancel();
        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                // ReJsonStr reduces the reply to an integer code. 1 means saved and 1002 shows the
                // failure text. Any other code only closes the dialog, with no message.
                int ru = CustomUtils.ReJsonStr(response);
                if (ru == 1) {
                    // Copies the sent values into the in-memory user, then passes it to the
                    // application's setAccount after clearing the "Emaccount" entry.
                    user.setNickName(txtnickname);
                    user.setPhone(txtphone);
                    user.setQq(txtqq);
                    user.setEmail(txtemailAddress);
                    user.setFullName(txtzsName);
                    user.setIdCard(txtidCard);
                    DemoApplication.getInstance().Clearn("Emaccount");
                    DemoApplication.getInstance().setAccount(user);
                    BUG.ShowMessage(InformationAct.this, edit_sucess, 0);
                    finish();
                } else if (ru == 1002) {
                    BUG.ShowMessage(InformationAct.this, edit_failure, 0);
                }
            }

            // Runs for empty, success and failure replies alike. On success, finish has already
            // been called.
            spdialog.cancel();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are both reported under the class's canonical name, so the analytics
        // library can pair the two calls.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }
}
