/*
 * Binds QrCodeActivity's six annotated view fields by id under a source view, failing at once
 * through ButterKnife helpers when a view is missing or has the wrong type. It also attaches a
 * debounced listener to the save button that forwards to onViewClicked. The activity keeps no
 * field for the button, so this class holds its view for unbind to detach. unbind clears
 * everything once; a second call throws IllegalStateException.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.midaza.xuanliao.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
    private QrCodeActivity target;

    private View saveButtonView;

    @UiThread
    public QrCodeActivity_ViewBinding(QrCodeActivity target) {
        // Searches from the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
        this.target = target;

        target.shareQrCodeIcon = Utils.findRequiredViewAsType(source, R.id.qr_code_icon, "field 'shareQrCodeIcon'", ImageView.class);
        target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.act_qr_code_title_bar, "field 'mTitleBarLayout'", TitleBarLayout.class);
        target.shareQrCodeNickname = Utils.findRequiredViewAsType(source, R.id.qr_code_nickname, "field 'shareQrCodeNickname'", TextView.class);
        target.tvShareQrCodeId = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_id, "field 'tvShareQrCodeId'", TextView.class);
        target.shareQrCodeImg = Utils.findRequiredViewAsType(source, R.id.qr_code_img, "field 'shareQrCodeImg'", ImageView.class);
        target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", LinearLayout.class);

        // Only a method is bound to this id, not a field, so no cast is needed.
        View view = Utils.findRequiredView(source, R.id.save_to_album_btn, "method 'onViewClicked'");
        this.saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QrCodeActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.shareQrCodeIcon = null;
        target.mTitleBarLayout = null;
        target.shareQrCodeNickname = null;
        target.tvShareQrCodeId = null;
        target.shareQrCodeImg = null;
        target.rlView = null;

        // Detaching the listener drops its reference to the activity.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
