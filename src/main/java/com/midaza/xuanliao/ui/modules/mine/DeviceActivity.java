/*
 * Shows the devices logged in to the current account. The current device's version, type, site and
 * login time go into four text views, and the other devices go into a list. initData calls
 * loadDeviceInfo, which sends this device's id to ConfigAPI. A successful reply goes to
 * showDeviceInfo, while failures only show a toast. The exit button opens a LogoutDialog for the
 * user's phone, and when that dialog reports true the list is fetched again through the same path.
 * deviceList is shared with DeviceAdapter and is refilled in place.
 */
package com.midaza.xuanliao.ui.modules.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.bean.DeviceBean;
import com.tencent.qcloud.tim.uikit.bean.DeviceData;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.ConfigAPI;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.mine.adapter.DeviceAdapter;

import support.common.base.widget.dialog.LogoutDialog;
import lib.app.core.helper.DeviceInfoHelper;
import lib.util.common.tools.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceActivity extends BaseActivity {

    @BindView(R.id.act_device_title_bar)
    public TitleBarLayout mTitleBar;

    @BindView(R.id.act_device_login_out_other_devices_btn)
    public TextView btn_exit;

    @BindView(R.id.act_device_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.item_login_version)
    public TextView txt_version;

    @BindView(R.id.item_login_phone_type)
    public TextView txt_type;

    @BindView(R.id.item_login_site)
    public TextView txt_site;

    @BindView(R.id.item_login_time)
    public TextView txt_time;

    /**
     * Backing list for DeviceAdapter. It is created in initData and is only cleared and refilled
     * after that, never reassigned, so it stays the object handed to the adapter in initView.
     */
    private List<DeviceData> deviceList;
    private DeviceAdapter adapter;
    private DeviceData currentDevice;
    /**
     * Created on the first tap that finds other devices and reused after that, so its phone number
     * is always the one read in initView.
     */
    private LogoutDialog logoutDialog;

    @Override
    public void initData() {
        deviceList = new ArrayList<>();
        loadDeviceInfo();
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.device_information);
        mTitleBar.setOnLeftClickListener(v -> onBackClick(v));
        adapter = new DeviceAdapter(deviceList);
        mRecyclerView.setAdapter(adapter);
        // The phone is read once here and captured by the click listener, so a later change to the
        // account's user info does not reach the dialog.
        String phone = AccountManager.instance().getUserInfo().userPhone;
        btn_exit.setOnClickListener(v -> logoutOtherDevices(phone, v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device;
    }

    /**
     * 获取登录设备列表
     */
    private void loadDeviceInfo() {
        showLoading();
        // The request carries this device's id. Both onError and onSuccess hide the loading
        // indicator first, so it is dismissed on either outcome of the call.
        ConfigAPI.getLoginDeviceInfo(DeviceInfoHelper.getDeviceId(this), new SimpleCallBack<ResultWrapper<DeviceBean>>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultWrapper<DeviceBean> response) {
                hideLoading();
                // A reply that arrives but is not successful shows the server's msg and leaves the
                // list and the text views untouched.
                if (response.isSuccess()) {
                    showDeviceInfo(response);
                } else {
                    ToastUtil.toastLongMessage(response.msg);
                }
            }
        });
    }

    /**
     * Clearing and then adding replaces the whole list: three other devices followed by a reply
     * with one leave exactly one row. notifyDataSetChanged is needed because the contents changed
     * without per-item notifications. The current-device fields come from getCurDevice, and
     * DateHelper.formatTime turns the login time into text.
     */
    private void showDeviceInfo(ResultWrapper<DeviceBean> response) {
        deviceList.clear();
        deviceList.addAll(response.data.getOtherDevices());
        adapter.notifyDataSetChanged();

        txt_version.setText(response.data.getCurDevice().getLoginVersion());
        txt_type.setText(response.data.getCurDevice().getLoginType());
        txt_site.setText(response.data.getCurDevice().getLoginSite());
        txt_time.setText(DateHelper.formatTime(response.data.getCurDevice().getLoginTime()));
    }

    /**
     * 登出其它设备
     */
    private void logoutOtherDevices(String phone, View view) {
        // With no other devices listed, which is also the case before the first load succeeds,
        // there is nothing to log out, so only an error toast is shown.
        if (deviceList.isEmpty()) {
            ToastUtil.toastLongMessage(R.string.login_out_other_phone_error);
        } else {
            if (logoutDialog == null) {
                logoutDialog = new LogoutDialog(DeviceActivity.this).setPhone(phone);
                logoutDialog.setOnResultListener((dialog, result) -> onDialogResult(dialog, result));
            }
            // Stops the dialog being shown twice when the button is tapped while it is already
            // open.
            if (!logoutDialog.isShowing()) {
                logoutDialog.show();
            }
        }
    }

    private void onDialogResult(Object dialog, boolean result) {
        // A true result (the other devices were logged out) reloads the device list.
        if (result) {
            loadDeviceInfo();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DeviceActivity.class));
    }

    /**
     * Static entry that forwards to the private showDeviceInfo, so a caller holding a response can
     * fill the screen without a new request.
     */
    public static void applyDeviceInfo(DeviceActivity activity, ResultWrapper<DeviceBean> response) {
        activity.showDeviceInfo(response);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event closes the screen and is consumed; every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
