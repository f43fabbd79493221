/*
 * Lists the server's system messages as tappable rows, fetching page after page until the server
 * reports no next page. onCreate hides the shared list layout's search view and starts at page 1.
 * Each successful reply appends one row per message and, when result.next is not -1, requests that
 * page. A row tap opens SystemMessageActivity with that message's title and content.
 */
package com.midaza.xuanliao.ui.modules.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.midaza.xuanliao.R;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.network.ResultsWrapper;
import com.tencent.qcloud.tim.uikit.component.network.datasource.SysMessageSource;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.ui.chat.SystemMessagesCloseListener;

/**
 * 系统消息列表（全部页），点一条打开它的全文
 */
public class SystemMessagesActivity extends TXBaseActivity {

    private final SysMessageSource mSource = new SysMessageSource();
    /**
     * Rows are only appended, never cleared, so each page adds below the last.
     */
    private LinearLayout mList;

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessagesActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_list_activity);
        TitleBarLayout titleBar = findViewById(R.id.chat_list_title);
        titleBar.setTitle(R.string.chat_system_messages);
        titleBar.setOnLeftClickListener(new SystemMessagesCloseListener(this));
        findViewById(R.id.chat_list_search).setVisibility(View.GONE);
        mList = findViewById(R.id.chat_list);
        load(1);
    }

    /**
     * Each page is requested from the previous page's success callback, so pages are appended in
     * the order the server gives them.
     */
    private void load(int page) {
        mSource.requestSysMessages(page, new SimpleCallBack<ResultsWrapper<SysMessageSource.SysMessage>>() {
            @Override
            public void onSuccess(ResultsWrapper<SysMessageSource.SysMessage> result) {
                for (SysMessageSource.SysMessage message : result.data) {
                    // The row layout's root must be a TextView for this cast; attachToRoot is
                    // false so that addView below attaches it.
                    TextView row = (TextView) LayoutInflater.from(SystemMessagesActivity.this).inflate(R.layout.chat_list_item, mList, false);
                    row.setText(message.title);
                    row.setOnClickListener(v -> SystemMessageActivity.start(SystemMessagesActivity.this, message.title, message.content));
                    mList.addView(row);
                }
                if (result.next != -1) {
                    load(result.next);
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }
        });
    }
}
