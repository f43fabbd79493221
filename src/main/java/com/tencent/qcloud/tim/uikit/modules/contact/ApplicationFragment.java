package com.tencent.qcloud.tim.uikit.modules.contact;

import com.tencent.qcloud.tim.uikit.bean.ApplyData;

/** A friend or group application with agree and refuse. */
public class ApplicationFragment extends ProfileFragment {

    public static ApplicationFragment newInstance(ApplyData data) {
        return withContent(new ApplicationFragment(), data, 2);
    }
}
