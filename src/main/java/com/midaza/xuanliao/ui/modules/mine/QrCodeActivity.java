/*
 * Shows a QR code image chosen by the int extra given to start. Type 1 loads the server config and
 * shows its download-link image. Any other type loads the current user's profile, fills in avatar,
 * name and ID, and shows qrCode for type 2 or receiptQRCode otherwise. Tapping save draws rlView
 * into a bitmap on the UI thread and halves it. A ThreadHelper task then writes it to the image
 * store, and the UI thread hides the loading indicator afterwards.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.util.file.FileNameHelper;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.bean.UserInfo;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.ConfigAPI;
import com.tencent.qcloud.tim.uikit.component.network.result.ConfigInfo;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import app.support.base.util.StatusBarHelper;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class QrCodeActivity extends BaseActivity {
    @BindView(R.id.qr_code_icon)
    public ImageView shareQrCodeIcon;
    @BindView(R.id.act_qr_code_title_bar)
    public TitleBarLayout mTitleBarLayout;
    @BindView(R.id.qr_code_nickname)
    public TextView shareQrCodeNickname;
    @BindView(R.id.tv_qr_code_id)
    public TextView tvShareQrCodeId;
    @BindView(R.id.qr_code_img)
    public ImageView shareQrCodeImg;
    @BindView(R.id.rl_view)
    public LinearLayout rlView;

    /**
     * Set from the intent in initData, which falls back to 1 when the extra is absent.
     */
    private int qrType;

    /**
     * Both permissions are requested together in initView with request code 1.
     */
    public String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 顶部标题栏左侧按钮响应方法
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Called from the ThreadHelper task. Android 10 (Q) and later write through the content
     * resolver with insertImage29, and older versions use insertImage. hideLoading is posted to
     * the UI thread because views may not be touched from this one.
     */
    private void saveBitmapToFile(Bitmap scaledBitmap, File file) {
        boolean saved;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saved = FileUtil.insertImage29(getContentResolver(), scaledBitmap, file);
        } else {
            saved = FileUtil.insertImage(this, scaledBitmap, file);
        }
        BackgroundTasks.getInstance().runOnUiThread(this::hideLoading);
        if (saved) {
            ToastUtil.toastLongMessage(R.string.save_success);
        } else {
            ToastUtil.toastLongMessage(R.string.save_failed);
        }
    }

    private void loadDownloadLink() {
        showLoading();
        // Loading is hidden before the result is checked, so a rejected response leaves only the
        // server's message toast.
        ConfigAPI.getServerConfig(new SimpleCallBack<ResultWrapper<ConfigInfo>>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultWrapper<ConfigInfo> result) {
                hideLoading();
                if (result.isSuccess()) {
                    loadQrImageFromUrl(result.data.downloadLink);
                } else {
                    ToastUtil.toastLongMessage(result.msg);
                }
            }
        });
    }

    private void loadQrImageFromUrl(String link) {
        // Glide is given the Application, so the load follows the application's lifecycle rather
        // than this activity's; the placeholder shows until the image arrives.
        Glide.with(this.getApplication())
                .load(link)
                .placeholder(R.mipmap.image_head)
                .into(shareQrCodeImg);
    }

    private void loadUserQrCode() {
        showLoading();
        AccountManager.instance().loadUserInfo(new SimpleCallBack<UserInfo>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(UserInfo self) {
                hideLoading();
                showUserInfo(self);
                // Type 2 picks the profile QR code; every other type that reaches here, i.e.
                // anything but 1, gets the receipt QR code.
                String qrCodeUrl = qrType == 2 ? self.qrCode : self.receiptQRCode;
                loadQrImageFromUrl(qrCodeUrl);
            }
        });
    }

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, QrCodeActivity.class);
        starter.putExtra("extra_type_int", type);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    private void showUserInfo(UserInfo info) {
        //设置头像
        Glide.with(this.getApplication())
                .load(info.avatarUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(shareQrCodeIcon);
        // userCode is shown when the nickname is null or empty.
        String nickName = !TextUtils.isEmpty(info.nickname) ? info.nickname : info.userCode;
        shareQrCodeNickname.setText(nickName);

        tvShareQrCodeId.setText(getString(R.string.profile_id, info.userCode));
    }

    public void onBackClick(View v) {
        finish();
    }

    private void saveImageToLocal(Bitmap drawBitmap, String name) {
        File saveFile = FileUtil.getExternalImage(name);
        // A file of the same name is removed first so the write starts fresh; deleteQuietly
        // reports failure by return value and does not throw.
        if (saveFile.exists()) {
            FileUtils.deleteQuietly(saveFile);
        }
        // Only the file write moves off the UI thread; the bitmap was already drawn and scaled by
        // the caller.
        ThreadHelper.INST.execute(() -> saveBitmapToFile(drawBitmap, saveFile));
    }

    @Override
    public void initData() {
        qrType = getIntent().getIntExtra("extra_type_int", 1);
        if (qrType == 1) {
            loadDownloadLink();
        } else {
            loadUserQrCode();
        }
    }

    @Override
    public void initView() {
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setLightMode(this, false);

        mTitleBarLayout.setLeftIcon(R.drawable.vd_icon_back_white);
        mTitleBarLayout.setTitle(R.string.qr_code);
        mTitleBarLayout.getMiddleTitle().setTextColor(Color.WHITE);
        mTitleBarLayout.setOnLeftClickListener(this::onBackClicked);

        // Only write access is checked, but both read and write are requested when it is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and consumes the event, so the superclass back handling does
        // not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.save_to_album_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.save_to_album_btn:
                // Shown here and hidden by saveBitmapToFile after the write, whether or not it
                // worked.
                showLoading();
                saveBitmapFromView(rlView);
                break;
        }
    }

    public void saveBitmapFromView(View view) {
        //1.构建Bitmap
        int width = view.getWidth();
        // The view must already be laid out: Bitmap.createBitmap throws IllegalArgumentException
        // when the width or height is 0.
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        view.draw(canvas);

        //2.获取Bitmap
        Matrix mtr = new Matrix();
        // Halves each side, e.g. a 1080x1600 view becomes a 540x800 image; the filter flag in
        // createBitmap smooths the downscale.
        mtr.postScale(0.5f, 0.5f); //长和宽放大缩小的比例

        Bitmap drawBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtr, true);
        String imgName = FileNameHelper.generate() + ".png";
        saveImageToLocal(drawBitmap, imgName);
    }
}
