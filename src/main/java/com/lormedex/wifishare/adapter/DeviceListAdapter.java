/*
 * Feeds a list view with rows built from a raw List of DeviceInfo objects. setDeviceList swaps the
 * list and asks the view to redraw. getView fills each recycled or newly inflated row with name,
 * IP and MAC.
 */
package com.lormedex.wifishare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.model.DeviceInfo;

import java.util.List;

/**
 * 已连接设备列表：每行 名称、IP、MAC
 */
public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private List deviceList; // 为 null 时列表为空

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    public void setDeviceList(List deviceList) {
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list view has none to reuse; otherwise the old row's
            // text views are overwritten.
            convertView = View.inflate(context, R.layout.item_device_list, null);
        }
        // Elements are cast to DeviceInfo, so the list must hold only that type.
        DeviceInfo device = (DeviceInfo) deviceList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.device_name_text);
        // Devices read from the ARP table carry no name, so their rows show the unknown-name
        // string.
        if (device.getName() != null) {
            name.setText(device.getName());
        } else {
            name.setText(R.string.device_unknown_name);
        }
        ((TextView) convertView.findViewById(R.id.device_ip_text)).setText(device.getIp());
        ((TextView) convertView.findViewById(R.id.device_mac_text)).setText(device.getMac());
        return convertView;
    }
}
