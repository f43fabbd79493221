/*
 * Binds a list of DeviceData to item_device rows: onCreateViewHolder inflates a row whose
 * ViewHolder looks up the four text views once, and onBindViewHolder copies the login type,
 * version, site and formatted login time of the device at that position into them.
 */
package com.midaza.xuanliao.ui.modules.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.bean.DeviceData;
import com.midaza.xuanliao.R;

import lib.util.common.tools.DateHelper;

import java.util.List;

/**
 * The other devices of DeviceActivity, one row each, with the same fields as its current device.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    /**
     * Held as given; changes to this list show only after the owner notifies the adapter, since
     * nothing here observes it.
     */
    private final List<DeviceData> devices;

    public DeviceAdapter(List<DeviceData> devices) {
        this.devices = devices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceData device = devices.get(position);
        holder.type.setText(device.getLoginType());
        holder.version.setText(device.getLoginVersion());
        holder.site.setText(device.getLoginSite());
        holder.time.setText(DateHelper.formatTime(device.getLoginTime()));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the views are found once per row and
     * reused on each rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView version;
        final TextView site;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.item_login_phone_type);
            version = itemView.findViewById(R.id.item_login_version);
            site = itemView.findViewById(R.id.item_login_site);
            time = itemView.findViewById(R.id.item_login_time);
        }
    }
}
