/*
 * Stand-in for the DLNA wrapper's DeviceListChangedListener (com.nesp.android.cling.listener); a
 * device stack, not rebuilt here.
 */
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.IDevice;

public interface DeviceListChangedListener {

    void onDeviceAdded(IDevice device);

    void onDeviceRemoved(IDevice device);
}
