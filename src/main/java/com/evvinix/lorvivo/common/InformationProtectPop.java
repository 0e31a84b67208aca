/*
 * Centred consent popup whose text contains two tappable, recoloured titles that open
 * CommonWebActivity with type 0 or 1. Agree stores a persistent IS_AGREE_PROTECT flag and closes
 * the popup. Cancel stores nothing; it closes the popup and hands the caller's OnCancel to the
 * dismissal. The popup's maximum size is the whole window.
 */
package com.evvinix.lorvivo.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.util.TextColorSizeHelper;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ruffian.library.RTextView;

import java.util.ArrayList;
import java.util.List;

//隐私协议弹窗
public class InformationProtectPop extends CenterPopupView implements View.OnClickListener {
    private Context               mContext;
    /**
     * Used only by the cancel button, so it must not be null if cancel can be tapped.
     */
    private InformationProtectPop.OnClickListener onClickListener;

    public InformationProtectPop(@NonNull Context context,InformationProtectPop.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        this.onClickListener = onClickListener;
    }

    /**
     * These views exist only after onCreate has looked them up from the layout given by
     * getImplLayoutId.
     */
    private RTextView rtvCancel;
    private RTextView rtvAgree;
    private TextView tvContent;

    @Override
    protected void onCreate() {
        super.onCreate();
        rtvCancel = (RTextView) findViewById(R.id.rtv_pop_protect_cancel);
        rtvAgree = (RTextView) findViewById(R.id.rtv_pop_protect_agree);
        tvContent = (TextView) findViewById(R.id.tv_pop_protect_content);
        tvContent.setText(fontContent());
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the titles are
        // coloured but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        rtvCancel.setOnClickListener(this);
        rtvAgree.setOnClickListener(this);
    }

    /**
     * Builds the plain text first, then a list of span descriptions naming the exact substrings to
     * style, and lets TextColorSizeHelper.getTextSpan combine them. The two entries differ only in
     * their second argument: -1 for the agreement, and 12sp converted to pixels for the privacy
     * policy.
     */
    private SpannableStringBuilder fontContent() {
        List<TextColorSizeHelper.SpanInfo> mSpeanInfo = new ArrayList<>();
        StringBuilder content = new StringBuilder();
        content.append("请充分阅读并理解后，点击下面的按钮以接受我们的服务。\n");
        content.append("1.你可以查看完整版《用户协议》和《隐私政策》以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。\n");
        content.append("2.如果你同意请点击下面的按钮以接受我们的服务。\n\n");
        mSpeanInfo.add(new TextColorSizeHelper.SpanInfo("《用户协议》",
                -1, Color.parseColor("#1C2385"),
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Type 0 selects the user agreement branch of CommonWebActivity.
                        mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("type",0));
                    }
                }, false, true));
        mSpeanInfo.add(new TextColorSizeHelper.SpanInfo("《隐私政策》", ConvertUtils.sp2px(12.0F),
                Color.parseColor("#1C2385"),
                new ClickableSpan(){
                    @Override
                    public void onClick(@NonNull View view) {
                        // Type 1 selects the privacy policy branch.
                        mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("type",1));
                    }
                }, false, true));
        return TextColorSizeHelper.getTextSpan(mContext, content.toString(), mSpeanInfo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rtv_pop_protect_agree:
                // Saved in the default SPUtils preferences, so the flag survives app restarts.
                SPUtils.getInstance().put("IS_AGREE_PROTECT",true);
                dismiss();
                break;
            case R.id.rtv_pop_protect_cancel:
                // OnCancel is passed to dismissWith as its callback rather than called straight
                // away.
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        onClickListener.OnCancel();
                    }
                });

                break;
        }
    }

    /**
     * Width and height caps are the full window size, so the layout alone decides how large the
     * popup is.
     */
    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(mContext);
    }

    @Override
    protected int getMaxHeight() {
        return XPopupUtils.getWindowHeight(mContext);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pop_information_protect;
    }

    /**
     * Callback for the cancel button only; agreeing reports nothing to the caller.
     */
    public interface OnClickListener {
        void OnCancel();
    }

}
