/*
 * Shared base activity for the UI kit. onCreate runs preprocess, sets up the status bar, adds a
 * lifecycle observer, registers with EventBus and hands a static IM listener to TUIKit. That
 * listener handles forced logout and rate-limited vibration for custom shock messages. A static
 * sNeedLogin flag lets any code request a logout, which the next activity to reach ON_RESUME
 * carries out. EventBus messages with codes 1028 and 1029 show and hide a lazily created loading
 * dialog, and onDestroy undoes the registrations.
 */
package com.tencent.qcloud.tim.uikit.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.RxRetrofitHttp.dialog.LoadingUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.component.media.ScreenshotListenManager;
import com.tencent.qcloud.tim.uikit.component.router.RouteDistributor;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageHelper;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.support.base.util.StatusBarHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TXBaseActivity extends AppCompatActivity {

    /**
     * Simple class name cut to at most 22 characters by the format precision, so a 30-character
     * class name keeps only its first 22.
     */
    public final String TAG = String.format("%.22s", getClass().getSimpleName());

    public static final int STATUS_TYPE_TRANSLUCENT = 0;
    public static final int STATUS_TYPE_COLOR = 1;
    public static final int STATUS_TYPE_CUSTOM = 2;


    /**
     * Limits statusBarType overrides to the three constants at compile time; the annotation is not
     * kept at runtime.
     */
    @IntDef({STATUS_TYPE_TRANSLUCENT, STATUS_TYPE_COLOR, STATUS_TYPE_CUSTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusBarType {
    }

    /**
     * Process-wide request flag: when set, the next activity to receive ON_RESUME clears it and
     * performs logout.
     */
    public static AtomicBoolean sNeedLogin = new AtomicBoolean(false);

    private LoadingUtils mLoading;
    private LifecycleEventObserver mObserver;

    /**
     * Static and shared by every instance; each onCreate reassigns it, and the static shock
     * handlers use it.
     */
    private static Vibrator mVibrator;
    /**
     * Time in milliseconds of the last shock handling, shared by both shock handlers; 0 means none
     * has happened yet.
     */
    private static long lastStamp = 0L;

    private void initLifecycle() {
        mObserver = (source, event) -> onLifecycleStateChanged(source, event);
        getLifecycle().addObserver(mObserver);
    }

    private void onLifecycleStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle.State currentState = source.getLifecycle().getCurrentState();
        Log.d(TAG, "onStateChanged, CurrentState: " + currentState + ", event = " + event);

        // Clearing the flag before logout keeps later resumes in other activities from logging out
        // again.
        if (sNeedLogin.get() && event == Lifecycle.Event.ON_RESUME) {
            sNeedLogin.set(false);
            TXBaseActivity.logout(this);
        }
    }

    /**
     * Static, so every activity's onCreate hands this same listener object to TUIKit.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {

        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
            Context context = activity;
            // Falls back to the application context when no activity is tracked or the current one
            // is finishing, so logout still has a context for navigation.
            if (context == null || activity.isFinishing()) {
                context = TXApplication.getAppContext();
            }
            logout(context);
        }

        @Override
        public void onNewMessage(V2TIMMessage msg) {
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                MessageInfo messageInfo = MessageInfoUtil.timMessage2MessageInfo(msg);
                if (messageInfo != null) {
                    // Vibration is considered only while the app is in the foreground, and a
                    // single shock event is checked before a group shock event.
                    if (CustomMessageHelper.isShockedEvent(messageInfo) && !isApplicationInBackground(TXApplication.getAppContext())) {
                        processShockEvent(messageInfo);
                    } else if (CustomMessageHelper.isShockedGroupEvent(messageInfo) && !isApplicationInBackground(TXApplication.getAppContext())) {
                        processShockGroupEvent(messageInfo);
                    }
                }
            }
        }
    };

    /**
     * Scans the running processes for one with foreground importance whose package list contains
     * this app's package, and returns true unless such a match is found.
     */
    public static boolean isApplicationInBackground(final Context context) {
        boolean background = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        background = false;
                        // The break leaves only the package loop; the outer loop keeps scanning,
                        // which cannot turn a false result back to true.
                        break;
                    }
                }
            }
        }

        return background;
    }

    /**
     * The first event vibrates for 1000 ms at once. Later events vibrate only if more than 60000
     * ms have passed since lastStamp, so an event 30 s after the last is ignored, while one 61 s
     * after vibrates and resets the stamp.
     */
    private static void processShockEvent(MessageInfo info) {
        // 处理震动。
        if (lastStamp == 0) {
            lastStamp = System.currentTimeMillis();
            mVibrator.vibrate(1000);
        } else {
            // 判断时间距离，大于1分钟，才进行震动操作。
            long now = System.currentTimeMillis();
            if (now - lastStamp > 60 * 1000) {
                lastStamp = System.currentTimeMillis();
                mVibrator.vibrate(1000);
            }
        }
    }

    /**
     * Unlike the single-chat handler, the first event only records the time and does not vibrate.
     * Later events use the same 60 s gap, and because lastStamp is shared, a shock of either kind
     * delays the other.
     */
    private static void processShockGroupEvent(MessageInfo info) {
        // 处理震动。
        if (lastStamp == 0) {
            lastStamp = System.currentTimeMillis();
        } else {
            // 判断时间距离，大于1分钟，才进行震动操作。
            long now = System.currentTimeMillis();
            if (now - lastStamp > 60 * 1000) {
                lastStamp = System.currentTimeMillis();
                mVibrator.vibrate(1000);
            }
        }
    }

    /**
     * 预处理接口，用于继承处理
     */
    public void preprocess() {
    }

    /**
     * Follows statusBarType: translucent, or filled with statusBarColor. The custom type leaves
     * the bar to the subclass, but light mode is applied in every case.
     */
    public void initStatusBar() {
        switch (statusBarType()) {
            case STATUS_TYPE_TRANSLUCENT:
                StatusBarHelper.setTranslucent(this);
                break;
            case STATUS_TYPE_COLOR:
                StatusBarHelper.setColor(this, statusBarColor());
                break;
            case STATUS_TYPE_CUSTOM:
                break;
        }

        StatusBarHelper.setLightMode(this, isLightStatusBar());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preprocess runs after super.onCreate and before status bar setup, lifecycle observation
        // and EventBus registration, so subclass overrides see that order.
        preprocess();
        initStatusBar();
        initLifecycle();
        // The guard prevents EventBus from throwing when the same subscriber is registered a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        TUIKit.addIMEventListener(mIMEventListener);
        //获取系统震动服务
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);//震动
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialog before teardown keeps it from outliving the activity's window.
        hideLoading();
        EventBus.getDefault().unregister(this);
        getLifecycle().removeObserver(mObserver);

        if (mVibrator != null) {
            // Cancels any ongoing vibration through the shared static vibrator.
            mVibrator.cancel();
        }
        super.onDestroy();
    }

    /**
     * 可重写该方法指定StatusBar Type
     */
    @StatusBarType
    public int statusBarType() {
        // By default the bar is filled with statusBarColor, which is white, and combined with the
        // light mode returned by isLightStatusBar.
        return STATUS_TYPE_COLOR;
    }

    @ColorInt
    public int statusBarColor() {
        return getResources().getColor(R.color.white);
    }

    public boolean isLightStatusBar() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(Object object) {
        if (object instanceof MessageEvent) {
            int type = ((MessageEvent) object).getWhat();
            if (type == 1028) {
                showLoading();
            } else if (type == 1029) {
                hideLoading();
            }
        }
    }

    public void showLoading() {
        // The dialog helper is created on first use and then reused by all three overloads.
        if (mLoading == null) {
            mLoading = new LoadingUtils(this);
        }
        mLoading.showLoadingDialog();
    }

    public void showLoading(@StringRes int resId) {
        if (mLoading == null) {
            mLoading = new LoadingUtils(this);
        }
        mLoading.setTitle(resId);
        mLoading.showLoadingDialog();
    }

    public void showLoading(String message) {
        if (mLoading == null) {
            mLoading = new LoadingUtils(this);
        }
        mLoading.setTitle(message);
        mLoading.showLoadingDialog();
    }

    public void hideLoading() {
        // Does nothing when no loading dialog has been created yet.
        if (mLoading != null) {
            mLoading.dismissLoadingDialog();
        }
    }

    /**
     * Signs out of the account, tears down TUIKit and opens the login screen. It then finishes the
     * calling activity, when it is one, and every activity tracked by the stack manager.
     */
    public static void logout(@NonNull Context context) {
        AccountManager.instance().logout(context);
        TUIKit.unInit();
        RouteDistributor.navigateToLogin(context);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        ActivityStackManager.getInstance().finishAllActivities();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screenshot monitoring is started again each time an activity becomes visible; only the
        // application's onTerminate stops it.
        ScreenshotListenManager.instance().startListening();
    }

}
