/*
 * Feedback screen with a text field and a send action in the title bar. initView places the
 * feedback title in the middle and a send label in the primary color on the right. The left action
 * finishes the screen and the right action calls submitFeedback. submitFeedback hides the keyboard
 * and rejects blank input with a toast. Otherwise it clears the field and shows a success toast.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;

import lib.util.common.tools.KeyboardHelper;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.act_feedback_title_bar)
    public TitleBarLayout mTitleBarLayout;

    @BindView(R.id.act_feedback_edit)
    public EditText mEditText;

    @Override
    public void initView() {
        mTitleBarLayout.setOnLeftClickListener(v -> onBackClick(v));
        mTitleBarLayout.setTitle(R.string.feedback, ITitleBarLayout.POSITION.MIDDLE);
        mTitleBarLayout.setTitle(R.string.send, ITitleBarLayout.POSITION.RIGHT);
        mTitleBarLayout.getRightTitle().setTextColor(getResources().getColor(R.color.colorPrimary));
        mTitleBarLayout.setOnRightClickListener(v -> submitFeedback(v));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void submitFeedback(View view) {
        // The keyboard is hidden before validation, so it closes on both the rejected and the
        // accepted path.
        KeyboardHelper.hideKeyboard(this);

        // Trimming first treats input made only of spaces or line breaks as empty. For example, "
        // " is rejected with the hint toast and the field keeps its text.
        if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            ToastUtil.toastShortMessage(R.string.hint_add_user_id);
            return;
        }

        mEditText.setText("");
        ToastUtil.toastShortMessage(R.string.commit_success);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
