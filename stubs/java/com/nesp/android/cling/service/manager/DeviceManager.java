/*
 * Stand-in for the DLNA wrapper's DeviceManager (com.nesp.android.cling.service.manager); a
 * device stack, not rebuilt here: keeps the renderer the user chose.
 */
package com.nesp.android.cling.service.manager;

import com.nesp.android.cling.entity.ClingDevice;

public class DeviceManager {

    private ClingDevice selectedDevice;

    public ClingDevice getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(ClingDevice device) {
        selectedDevice = device;
    }
}
