/*
 * Shows the situation material attached to a QuestionLib passed in the intent, rendering its HTML
 * content into a clickable TextView with RichText. Tapping an embedded image opens an ImageDialog
 * showing only that image. The close button and the back key both leave through finish(), which
 * posts the slide-out transition 300 ms later. ButterKnife binds the views in onCreate and they
 * are unbound in onDestroy.
 */
package com.evvinix.lorvivo.activity.question.book;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.dialog.ImageDialog;
import com.evvinix.lorvivo.entity.question.QuestionLib;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

public class QuestionZuotiDataViewAct extends Activity {
    private Unbinder bind;
    @BindView(R.id.data_txt)
    TextView data_txt;
    QuestionLib dataanwer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_zidata_item_new);
        bind = ButterKnife.bind(this);
        init();
    }

    void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        initExtras();
        // Without the extra or its situation data, nothing is rendered and the TextView keeps its
        // layout content.
        if (dataanwer != null && dataanwer.getSituationData() != null) {
            RichText.fromHtml("" + dataanwer.getSituationData().getContent())
                    .clickable(true)
                    .imageClick(onImageClickListener)
                    .into(data_txt);
            // RichText's clickable(true) covers the spans; the view itself is also made clickable
            // so image taps reach the listener.
            data_txt.setClickable(true);
        }
    }

    private void initExtras() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("QuestionLib"))
                dataanwer = (QuestionLib) mBundle.getSerializable("QuestionLib");
        }
    }

    ImageLoader imageLoader = ImageLoader.getInstance();

    @OnClick({
            R.id.question_reading_materials_close})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.question_reading_materials_close:
                // The close button waits 300 ms before finishing, and finish() then waits another
                // 300 ms before applying the transition.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 300);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // left_in and right_out are applied from a delayed callback, 300 ms after
                // super.finish() has run.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        }, 300);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on key-down and routed through finish(), so it takes the same
        // exit path as the close button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    OnImageClickListener onImageClickListener = new OnImageClickListener() {
        @Override
        public void imageClicked(List<String> imageUrls, int position) {
            List<String> mList = new ArrayList<>();
            // Only the tapped image, picked by position from the full list, is passed to the
            // dialog.
            mList.add(imageUrls.get(position));
            new ImageDialog(QuestionZuotiDataViewAct.this, mList).showAsDropDown(data_txt);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears data_txt and detaches the close button's listener; bind is null-checked
        // in case onCreate did not complete.
        if (bind != null) bind.unbind();
    }
}
