/*
 * Base activity whose onCreate sets the subclass layout, binds ButterKnife fields against it and
 * then calls initViews, so annotated views are already bound when initViews runs; newP is declared
 * but not called here.
 */
package com.evvinix.lorvivo.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity 基类: 设置布局, 绑定视图, 初始化界面.
 */
public abstract class RxBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract Object newP();

    public abstract void initViews(Bundle savedInstanceState);
}
