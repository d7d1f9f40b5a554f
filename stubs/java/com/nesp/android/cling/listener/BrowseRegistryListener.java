/*
 * Stand-in for the DLNA wrapper's BrowseRegistryListener (com.nesp.android.cling.listener); a
 * device stack, not rebuilt here: hears the registry's renderers and passes them on to the
 * screen's listener.
 */
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.ClingDevice;

public class BrowseRegistryListener {

    private DeviceListChangedListener onDeviceListChangedListener;

    public void setOnDeviceListChangedListener(DeviceListChangedListener listener) {
        onDeviceListChangedListener = listener;
    }

    public void deviceAdded(ClingDevice device) {
        if (onDeviceListChangedListener != null) {
            onDeviceListChangedListener.onDeviceAdded(device);
        }
    }
}
