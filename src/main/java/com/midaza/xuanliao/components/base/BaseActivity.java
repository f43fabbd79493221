package com.midaza.xuanliao.components.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.midaza.xuanliao.ui.modules.MainActivity;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: the content view comes from getLayoutId() and is bound with
 * ButterKnife before TXBaseActivity registers for (sticky) events; then initData() runs, then
 * initView().
 */
public abstract class BaseActivity extends TXBaseActivity {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    @Override
    public void preprocess() {
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * Opens the main screen after login.
     */
    public void openMain() {
        MainActivity.startNewTask(this);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
