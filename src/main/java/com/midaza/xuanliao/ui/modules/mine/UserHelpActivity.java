/*
 * Loads help entries from ConfigAPI once when the view is set up and shows them in a RecyclerView
 * through ToggleAdapter. The adapter is built on the entries list before the request, so the
 * screen starts empty and fills in place when a successful reply replaces the list's contents.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.ConfigAPI;
import com.tencent.qcloud.tim.uikit.component.network.result.FeedbackInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助: the server's help entries; a tap opens an entry's answer and closes the one open before.
 */
public class UserHelpActivity extends BaseActivity {

    /**
     * Kept as one instance that is cleared and refilled, never reassigned, since the adapter was
     * built on it.
     */
    private final List<FeedbackInfo> entries = new ArrayList<>();
    private ToggleAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserHelpActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_help;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        TitleBarLayout titleBar = findViewById(R.id.user_help_title_bar);
        titleBar.setTitle(R.string.label_user_help);
        titleBar.setOnLeftClickListener(v -> finish());
        adapter = new ToggleAdapter(this, entries);
        ((RecyclerView) findViewById(R.id.user_help_list)).setAdapter(adapter);

        showLoading();
        ConfigAPI.getHelpList(new SimpleCallBack<ResultWrapper<List<FeedbackInfo>>>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultWrapper<List<FeedbackInfo>> result) {
                hideLoading();
                // A reply the server marks unsuccessful shows its msg and leaves the current list
                // untouched.
                if (!result.isSuccess()) {
                    ToastUtil.toastLongMessage(result.msg);
                    return;
                }
                // Clearing first makes a reply replace the list rather than append to it.
                entries.clear();
                entries.addAll(result.data);
                // notifyDataSetChanged rebinds every row, as the whole list may differ.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
