package com.tencent.qcloud.tim.uikit.bean;

import java.util.ArrayList;
import java.util.List;

/** This device and the account's other logged-in devices. */
public class DeviceBean {
    private DeviceData curDevice;
    private List<DeviceData> otherDevices = new ArrayList<>();

    public DeviceData getCurDevice() {
        return curDevice;
    }

    public List<DeviceData> getOtherDevices() {
        return otherDevices;
    }
}
