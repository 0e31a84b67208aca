/*
 * Shows a push dialog built from a JPush object passed in the intent under the key "Jpush". Its
 * image fills an ImageView. Tapping the image opens AgreementWebView with the push's URL and the
 * JPush object, and tapping the close text just finishes. onCreate must set the layout and bind
 * the views before init, because init reads the extras and then draws into the bound ImageView.
 */
package com.evvinix.lorvivo.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvinix.lorvivo.R;
import com.evvinix.lorvivo.activity.web.AgreementWebView;
import com.nostra13.universalimageloader.core.ImageLoader;

public  class DialogActivity extends Activity {




    @BindView(R.id.push_close)
    TextView push_close;

    @BindView(R.id.push_allwlbg)
    ImageView push_allwlbg;

    ImageLoader imageLoader;
    JPush jpush;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.lorvivo_hdjpush);
        ButterKnife.bind(this);
        init();

    }

    void   init(){
        initExtras();
        imageLoader = ImageLoader.getInstance();
        // Nothing is shown when no push arrived or when it has no image URL. The image is
        // requested once now and once more from a posted runnable, which runs after the view is
        // attached to its window.
        if(jpush!=null&&jpush.getImgUrl()!=null){
            imageLoader.displayImage(jpush.getImgUrl(), push_allwlbg);
            push_allwlbg.post(new Runnable() {
                @Override
                public void run() {
                    imageLoader.displayImage(jpush.getImgUrl(), push_allwlbg);
                }
            });
        }
    }
    /**
     * 初始化传递过来的数据
     */
    private void initExtras(){
        Bundle extras=getIntent().getExtras();

        if (extras!=null){
            if (extras.containsKey("Jpush")){
                jpush= (JPush) extras.getSerializable("Jpush");
            }
        }

    }


    @OnClick(value = {R.id.push_close, R.id.push_allwlbg})
    void  Clicked(View  v){

        if (v.getId()==R.id.push_close){
             finish();
        }else if (v.getId()==R.id.push_allwlbg&&jpush!=null){
            startActivity(new Intent(DialogActivity.this, AgreementWebView.class).putExtra("Url", jpush.getUrl()).putExtra("Jpush", jpush));
            finish();
        }
    }

}
