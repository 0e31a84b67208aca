/*
 * A title-less push-message dialog that does not close on outside touch. It reads a JPush from its
 * arguments, and JpushType picks the text and buttons from the message type. The confirm button
 * then either logs out (type 3), opens a URL (type 1) or opens SystemActivity (type 2). Both
 * buttons dismiss the dialog and finish the host activity. The kickHandled flag keeps the logout
 * from running twice when onPause later sees the fragment going away.
 */
package com.evvinix.lorvivo.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.home.MainActivity;
import com.evvinix.lorvivo.activity.web.AgreementWebView;
import com.evvinix.lorvivo.common.MessageEvent;
import com.evvinix.lorvivo.push.JPush;
import com.evvinix.lorvivo.push.SystemActivity;
import com.evvinix.lorvivo.util.CustomUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送弹窗
 */
public class PushDialogFragment extends DialogFragment implements View.OnClickListener {
    TextView conmsg;
    TextView txclose;
    TextView txtrue;
    private LinearLayout jpus_line;
    private JPush jpush;
    /**
     * Set before any logout redirect, so onPause skips a logout already done by onClick.
     */
    private boolean kickHandled;

    public PushDialogFragment() {
    }

    /**
     * The message is passed through arguments under the key "message", so it is restored with the
     * fragment.
     */
    public static PushDialogFragment newInstance(JPush jPush) {
        PushDialogFragment frag = new PushDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("message", jPush);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing message becomes an empty JPush, so the jpush field is non-null once onCreate
        // has run.
        jpush = (JPush) (getArguments().getSerializable("message") == null ? new JPush() : getArguments().getSerializable("message"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置dialog之外点击不消失
        getDialog().setCanceledOnTouchOutside(false);
        View rootView = inflater.inflate(R.layout.push_dialog_fragment_layout, container);
        conmsg = (TextView) rootView.findViewById(R.id.push_msg);
        txclose = (TextView) rootView.findViewById(R.id.to_close);
        txtrue = (TextView) rootView.findViewById(R.id.to_sure);
        jpus_line = (LinearLayout) rootView.findViewById(R.id.jpus_line);
        txclose.setOnClickListener(this);
        txtrue.setOnClickListener(this);
        // Must run after the views are found, since it writes into conmsg, txclose, txtrue and
        // jpus_line.
        JpushType();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs the logout only when the dialog is leaving or its activity is finishing. For
        // example, if type 3 arrives with no account, the close button stays visible. Tapping it
        // finishes the activity, and this branch then clears the account and opens MainActivity.
        if (jpush != null && !kickHandled && getActivity() != null && (isRemoving() || getActivity().isFinishing())) {
            // getType is a boxed value: it is null-checked before equals, and before the switch in
            // JpushType unboxes it.
            if (jpush.getType() != null && jpush.getType().equals(3)) {
                kickHandled = true;
                DemoApplication.getInstance().setAccount(null);
                Intent jump = new Intent();
                jump.setClass(getActivity(), MainActivity.class);
                startActivity(jump);
                // Posts the "ISlOGIN" event after MainActivity is started.
                EventBus.getDefault().post(new MessageEvent("ISlOGIN", null));
            }

        }

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_close:
                dismiss();
                // Finishes the host activity as well as the dialog.
                getActivity().finish();
                break;
            case R.id.to_sure:
                Intent jump = new Intent();
                // The flag is set first, so the onPause that follows finish() does not repeat this
                // logout.
                if ((jpush.getType() != null && jpush.getType().equals(3))) {//踢下线
                    kickHandled = true;
                    DemoApplication.getInstance().setAccount(null);
                    EventBus.getDefault().post(new MessageEvent("ISlOGIN", null));
                    jump.setClass(getActivity(), MainActivity.class);
                    getActivity().startActivity(jump);
                } else if (jpush.getType() != null && jpush.getType().equals(1)) {//链接跳转
                    jump.setClass(getActivity(), AgreementWebView.class);
                    // The URL is decoded before it is passed on. The whole JPush also goes along
                    // as "Jpush".
                    jump.putExtra("Url", CustomUtils.getURLDecoderString(jpush.getUrl()));
                    jump.putExtra("Jpush", jpush);
                    getActivity().startActivity(jump);
                } else if (jpush.getType() != null && jpush.getType().equals(2)) {//类型跳转详情
                    Intent intent = new Intent(getActivity(), SystemActivity.class);
                    intent.putExtra("Jpush", jpush);
                    getActivity().startActivity(intent);
                }
                // Every confirm path, including an unknown type, ends by closing both the dialog
                // and the host activity.
                dismiss();
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 对消息进行处理
     */
    private void JpushType() {
        if (jpush.getType() != null) {
            switch (jpush.getType()) {
                case 1:
                    if (!StringUtils.isEmpty(jpush.getContent())) {
                        conmsg.setText(jpush.getContent());
                    }
                    txclose.setText(getString(R.string.push_close));
                    txtrue.setText(getString(R.string.push_look));
                    break;
                case 2:
                    if (!StringUtils.isEmpty(jpush.getContent())) {
                        conmsg.setText(jpush.getContent());
                    }
                    txclose.setText(getString(R.string.push_close));
                    txtrue.setText(getString(R.string.push_look));
                    break;
                // With no account stored, the text and buttons are left as the layout defines
                // them.
                case 3:
                    if (DemoApplication.getInstance().getAccount() != null) {
                        conmsg.setText(getString(R.string.push_loginout));
                        txclose.setVisibility(View.GONE);
                        txtrue.setText(getString(R.string.confirm));
                    }
                    break;
                // Hides jpus_line and goes straight to SystemActivity without waiting for a tap.
                // It then finishes the host activity.
                case 4:
                    jpus_line.setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), SystemActivity.class);
                    intent.putExtra("Jpush", jpush);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    break;
                case 5:
                    if (!StringUtils.isEmpty(jpush.getContent())) {
                        conmsg.setText(jpush.getContent());
                    }
                    txclose.setVisibility(View.GONE);
                    txtrue.setText(getString(R.string.push_konw));
                    break;
                // Any other type logs out an existing account right away, before any button is
                // tapped. With no account, the generic prompt is shown.
                default:
                    if (DemoApplication.getInstance().getAccount() != null) {
                        DemoApplication.getInstance().setAccount(null);
                        conmsg.setText(getString(R.string.push_loginout));
                        txclose.setVisibility(View.GONE);
                        txtrue.setText(getString(R.string.confirm));
                    } else {
                        conmsg.setText(DemoApplication.getContext().getString(R.string.app_push));
                        // The URL is replaced with a resource string. Confirm then takes none of
                        // the branches in onClick and just closes.
                        jpush.setUrl(getString(R.string.push_null));
                        txclose.setText(getString(R.string.push_close));
                        txtrue.setText(getString(R.string.push_look));
                    }
                    break;
            }
        } else {
            // With no type at all, the message is shown the same way as the default case with no
            // account.
            conmsg.setText(DemoApplication.getContext().getString(R.string.app_push));
            jpush.setUrl(getString(R.string.push_null));
            txclose.setText(getString(R.string.push_close));
            txtrue.setText(getString(R.string.push_look));
        }

    }
}
