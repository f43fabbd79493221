package com.midaza.xuanliao;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.ActivityStackManager;
import com.tencent.qcloud.tim.uikit.base.TXApplication;

/**
 * Sets up the server URL, the HTTP client, the IM client and the router. The URL is the string
 * setting server_url unless the system property server.url overrides it.
 */
public class App extends TXApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        String url = System.getProperty("server.url", getString(R.string.server_url));
        EasyHttp.getInstance().setBaseUrl(url);
        TUIKit.init(this, url);
        ARouter.init(this);
    }
}
