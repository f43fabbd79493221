/*
 * Renders a custom message bubble: inflates a text view into the message's content area and shows
 * the payload's welcome text, and a tap opens the payload link in whatever app handles
 * ACTION_VIEW. A null payload still gets a bubble, with a fixed unsupported-message text and a tap
 * that only shows a toast.
 */
package app.ui.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;

import common.outline.IntentHelper;
import common.view.ViewInflater;

public class CustomMessageViewHelper {

    private static final String TAG = "CustomHelloTIMUIControl";

    public static void showCustomMessage(@NonNull ICustomMessageViewGroup messageRootView, @Nullable CustomMessageData data) {

        ViewGroup parentLayout = messageRootView.getContentLayout();

        View customView = ViewInflater.inflate(parentLayout, R.layout.layout_test_custom_message);

        messageRootView.addMessageContentView(customView);

        TextView hintText = customView.findViewById(R.id.test_custom_message_tv);

        if (data == null) {
            hintText.setText("不支持的自定义消息");
        } else {
            hintText.setText(data.welcomeText);
        }

        // 点击某个元素跳转
        customView.setClickable(true);
        // data is checked again here because the bubble is built and made clickable for a null
        // payload too.
        customView.setOnClickListener(v -> {
            if (data == null) {
                ToastUtil.toastShortMessage("不支持的自定义消息");
                return;
            }
            final Intent intent = IntentHelper.newIntent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data.link));
            // NEW_TASK lets startActivity work even when the layout's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                parentLayout.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.toastShortMessage("不支持的自定义消息");
            }
        });
    }

}
