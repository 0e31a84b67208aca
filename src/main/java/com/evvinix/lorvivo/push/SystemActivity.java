/*
 * Shows the text content of a type-2 push, handed over by MyReceiver as the "Jpush" extra, under a
 * sky-blue status bar. The back view just finishes the activity.
 */
package com.evvinix.lorvivo.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvinix.lorvivo.R;
import com.githang.statusbar.StatusBarCompat;

public class SystemActivity extends Activity {
    TextView sys_context;
    View sys_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lorvivo_system);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.sky_blue));

        sys_context= (TextView) findViewById(R.id.sys_context);
        sys_back=findViewById(R.id.sys_back);
        if(getIntent()!=null){
            JPush   jpush= (JPush) getIntent().getExtras().get("Jpush");
            if(jpush!=null){
                // Concatenating with an empty string turns any content value into text, so a null
                // content shows as "null".
                sys_context.setText(""+jpush.getContent());
            }
        }
        sys_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
