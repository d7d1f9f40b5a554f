/*
 * Shows each cast device in a list row by its friendly name and colours the row whose name equals
 * the name given at construction. Items come in through ArrayAdapter's add methods.
 */
package com.galbevio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galbevio.app.R;
import com.nesp.android.cling.entity.ClingDevice;

/**
 * Lists the renderer devices found for casting by their friendly name; the device the player is
 * casting to is highlighted.
 */
public class DeviceAdapter extends ArrayAdapter<ClingDevice> {

    /**
     * This is fixed at construction. A null value highlights no row, because equals on a name
     * never matches null.
     */
    private final String currentFriendlyName;

    public DeviceAdapter(Context context, String currentFriendlyName) {
        super(context, R.layout.item_device);
        this.currentFriendlyName = currentFriendlyName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_device, parent, false);
        }
        TextView tvDeviceName = convertView.findViewById(R.id.tv_device_name);
        String friendlyName = getItem(position).getDevice().getDetails().getFriendlyName();
        tvDeviceName.setText(friendlyName);
        // Both branches set a colour, so a recycled row that was highlighted before is reset to
        // black.
        tvDeviceName.setTextColor(getContext().getResources().getColor(
                friendlyName.equals(currentFriendlyName) ? R.color.movie_filter_select : R.color.black));
        return convertView;
    }
}
