/*
 * Lets a signed-in user change their password: the three fields are checked locally against each
 * other and against the password stored on the app's account, and only then are account, id and
 * new password posted through the login service. ButterKnife binds views and strings in onCreate
 * before init reads them, and init loads the user that both the check and the response handler
 * rely on. On a success code the new password is written back to the stored account and the screen
 * closes.
 */
package com.evvinix.lorvivo.activity.personal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * description:修改密码
 */
public class ChangepwdAct extends Activity{

    /**
     * Current account taken in init; its stored password is the one the old-password field is
     * compared with.
     */
    User user;
    Map<String,String> pMap=null;
    @BindString(R.string.edit_preservation)
    String editpreservation;
    @BindString(R.string.edit_failure)
    String edit_failure;
    @BindString(R.string.edit_sucess)
    String edit_sucess;
    @BindView(R.id.edit_thispwd)
    EditText edit_thispwd;
    @BindView(R.id.edit_newpwd)EditText edit_newpwd;
    @BindView(R.id.edit_Repwd)EditText edit_Repwd;
    @BindView(R.id.edit_pwdView)View edit_pwdView;
    @BindView(R.id.edit_inforView)View edit_inforView;
    @BindView(R.id.edit_topname)TextView edit_topname;
    @BindView(R.id.edit_back)TextView edit_back;
    SpotsDialog spdialog;
    ILogin ilogin=new LoginImpl();
    /**
     * Trimmed field values captured on each save press; txtRepwd is also read by the response
     * callback after the request returns.
     */
    String txtthispwd,txtnewpwd,txtRepwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_editinfor);
        ButterKnife.bind(this);
        init();

    }
    /**
     * The shared edit layout is used with its password section shown and its profile section
     * hidden.
     */
    void init(){//状态栏颜色与标题栏颜色一致
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.sky_blue));
        edit_topname.setText("修改密码");
        edit_pwdView.setVisibility(View.VISIBLE);
        edit_inforView.setVisibility(View.GONE);
        spdialog=new SpotsDialog(this,editpreservation);
        user=DemoApplication.getInstance().getAccount();
    }

    @OnClick({R.id.edit_back,R.id.edit_preservation})
    void Clicked(View view){
        if (view.getId()==R.id.edit_back){
            this.finish();
        }else if (view.getId()==R.id.edit_preservation){
            txtthispwd=edit_thispwd.getText().toString().trim();
            txtnewpwd=edit_newpwd.getText().toString().trim();
            txtRepwd=edit_Repwd.getText().toString().trim();
            // All three fields must pass checkPwd before any comparison runs.
            if (CustomUtils.checkPwd(this,txtthispwd)&&CustomUtils.checkPwd(this,txtnewpwd)
               &&CustomUtils.checkPwd(this, txtRepwd)){
                // Checks run in order: a new password equal to the old one is rejected, then the
                // repeat must match the new one, then the old one must match the locally stored
                // password; only then is the request sent.
                if (txtthispwd.equals(txtnewpwd)){
                    BUG.ShowMessage(this,"新密码和原密码不能相同！",0);
                }else{
                    if (txtRepwd.equals(txtnewpwd)){
                        if (txtthispwd.equals(user.getPassword())){
                            PostUserPwd();
                        }else{
                            BUG.ShowMessage(this,"当前密码错误！",0);
                        }
                    }else{
                        BUG.ShowMessage(this,"密码不匹配！",0);
                    }

                }
            }
        }
    }

    //修改密码
    public void PostUserPwd(){
        // The comparator gives plain natural order, so parameters are kept sorted by key: account,
        // id, password.
        pMap=new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        pMap.put("account",user.getAccount());
        pMap.put("id",user.getId()+"");
        pMap.put("password",txtRepwd);
        // The progress dialog opens right after the request is queued; both callback methods
        // cancel it.
        ilogin.loginMethods(Config.EduEditUserMeth,pMap, resultCallback);
        spdialog.show();
    }
    OkHttpClientManager.ResultCallback<String> resultCallback=new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            BUG.ShowMessage(ChangepwdAct.this, edit_failure, 0);
            spdialog.cancel();
        }
        @Override
        public void onResponse(String response) {
            BUG.LOG("修改密码 ====" + response, 3);
            if (response != null && !response.equals("")) {
                // Code 1 counts as success and 1002 as failure; any other code, or an empty
                // response, shows no message but still cancels the dialog.
                int code = CustomUtils.ReJsonStr(response);
                if (code == 1) {
                    // The stored account is cleared and saved again with the new password, so
                    // later local checks in Clicked compare against it.
                    user.setPassword(txtRepwd);
                    DemoApplication.getInstance().Clearn("Emaccount");
                    DemoApplication.getInstance().setAccount(user);
                    BUG.ShowMessage(ChangepwdAct.this, edit_sucess, 0);
                    ChangepwdAct.this.finish();
                } else if (code==1002){
                    BUG.ShowMessage(ChangepwdAct.this, edit_failure, 0);
                }
            }
            spdialog.cancel();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }
}
