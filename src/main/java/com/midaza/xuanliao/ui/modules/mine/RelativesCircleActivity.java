package com.midaza.xuanliao.ui.modules.mine;

import android.content.Context;
import android.content.Intent;

import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.discovery.DiscoveryFragment;

/**
 * 亲亲朋友圈
 */
public class RelativesCircleActivity extends BaseActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, RelativesCircleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_container;
    }

    @Override
    public void initView() {
        DiscoveryFragment fragment = DiscoveryFragment.newInstance("", false);
        // The fragment replaces whatever fl_container holds, such as the one restored after a
        // recreation. commitAllowingStateLoss lets the commit go through even after state is
        // saved, but such a change can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    @Override
    public int statusBarType() {
        return STATUS_TYPE_TRANSLUCENT;
    }
}
