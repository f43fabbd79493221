/*
 * Opens the moments layout and sets up only its title bar, with the moments title and a back arrow
 * that finishes the activity; nothing is fetched, so the layout's own content is what the user
 * sees.
 */
package com.midaza.xuanliao.ui.modules.discovery;

import android.content.Context;
import android.content.Intent;

import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

/**
 * A user's moments. The server keeps no moments, so the screen shows its empty state.
 */
public class MomentsActivity extends BaseActivity {

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, MomentsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moments;
    }

    /**
     * Nothing is loaded for this screen.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        TitleBarLayout titleBar = findViewById(R.id.moments_titlebar);
        titleBar.setTitle(R.string.moments_title);
        titleBar.setOnLeftClickListener(v -> finish());
    }
}
