/*
 * Identity verification screen that shows one of two layouts, chosen by the "verified_status"
 * extra. start launches it for a result with request code 515 when the user is not yet verified,
 * and as a plain activity otherwise. The submit handler returns RESULT_OK with a "type" extra of
 * "3" to that caller. The back key, the title bar's left button and onBackClick all just finish
 * the screen.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;

import app.support.base.util.StatusBarHelper;

public class VerifiedIDCardActivity extends BaseActivity
{
    @BindView(R.id.act_verified_title_bar)
    public TitleBarLayout mTitleBar;

    @BindView(R.id.act_verified_undone_root)
    public LinearLayout root_undone;
    @BindView(R.id.act_verified_undone_name_edit)
    public EditText edit_name;
    @BindView(R.id.act_verified_undone_id_edit)
    public EditText edit_id;
    @BindView(R.id.act_verified_undone_submit_btn)
    public TextView btn_submit;

    @BindView(R.id.act_verified_done_root)
    public LinearLayout root_done;
    @BindView(R.id.act_verified_done_name_txt)
    public TextView txt_name;
    @BindView(R.id.act_verified_done_id_txt)
    public TextView txt_id;

    // 是否已认证
    private boolean verified;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_verified;
    }

    @Override
    public void initData()
    {
        Intent i = getIntent();
        // Defaults to false when the extra is absent, so an Intent without it opens the unverified
        // form.
        verified = i.getBooleanExtra("verified_status", false);
    }

    @Override
    public void initView()
    {
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setLightMode(this);

        mTitleBar.setTitle(R.string.identity_certify);
        // The size is given in sp, so it scales with the user's font-size setting.
        mTitleBar.getMiddleTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleBar.getMiddleTitle().setTextColor(getResources().getColor(R.color.text_login_welcome));
        mTitleBar.setOnLeftClickListener(view -> onTitleBackClick(view));

        // Relies on verified already being set by initData; exactly one of the two roots ends up
        // visible.
        if (verified) {
            root_undone.setVisibility(View.GONE);
            root_done.setVisibility(View.VISIBLE);
        } else {
            root_undone.setVisibility(View.VISIBLE);
            root_done.setVisibility(View.GONE);
        }
    }

    /**
     * 这个页面会同时操作已认证和未认证
     * @param activity 来源页面
     * @param isVerified 是否已认证
     */
    public static void start(Activity activity, boolean isVerified)
    {
        Intent intent = new Intent(activity, VerifiedIDCardActivity.class);
        intent.putExtra("verified_status", isVerified);

        // Only the unverified path waits for a result; the caller can match request code 515 in
        // onActivityResult to receive the extra set in onSubmitClick.
        if (!isVerified) {
            // 去认证
            // 等待回调
            activity.startActivityForResult(intent, 515);
        } else {
            activity.startActivity(intent);
        }

    }

    @OnClick(R.id.act_verified_undone_submit_btn)
    public void onSubmitClick()
    {
        // 模拟 身份证认证通过

        Intent intent = new Intent();
        // The result is RESULT_OK with type "3" regardless of what was typed into edit_name or
        // edit_id.
        intent.putExtra("type","3");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consumes only the key-down of back and finishes without calling setResult, so a caller
        // waiting on 515 receives RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onTitleBackClick(View view) {
        finish();
    }

    public void onBackClick(View view) {
        finish();
    }
}
