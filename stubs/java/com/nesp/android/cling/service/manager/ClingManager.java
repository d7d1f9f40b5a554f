/*
 * Stand-in for the DLNA wrapper's ClingManager (com.nesp.android.cling.service.manager); a device
 * stack, not rebuilt here: the app-wide entry to the bound service, its registry and the chosen
 * renderer. registerAVTransport subscribes a context to the renderer's transport events: from
 * then on each state change is sent as the context broadcast
 * "com.zane.androidupnpdemo.action." + the state in lower case ("playing", "stopped"), the current
 * state first, as a subscription does.
 */
package com.nesp.android.cling.service.manager;

import android.content.Context;
import android.content.Intent;

import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.service.ClingUpnpService;

import java.util.Collection;
import java.util.Locale;

public class ClingManager {

    private static final ClingManager INSTANCE = new ClingManager();

    private ClingUpnpService upnpService;
    private DeviceManager deviceManager;
    private Context transportSubscriber;

    public static ClingManager getInstance() {
        return INSTANCE;
    }

    public void setUpnpService(ClingUpnpService service) {
        upnpService = service;
    }

    public void setDeviceManager(DeviceManager manager) {
        deviceManager = manager;
    }

    public ClingUpnpService.Registry getRegistry() {
        return upnpService.getRegistry();
    }

    public void searchDevices() {
        if (upnpService != null) {
            upnpService.search();
        }
    }

    /** The renderers found so far, or null without a service. */
    public Collection<ClingDevice> getDmrDevices() {
        return upnpService == null ? null : upnpService.getRegistry().getDevices();
    }

    public void setSelectedDevice(ClingDevice device) {
        if (deviceManager != null) {
            deviceManager.setSelectedDevice(device);
        }
    }

    public ClingDevice getSelectedDevice() {
        return deviceManager == null ? null : deviceManager.getSelectedDevice();
    }

    public void registerAVTransport(Context context) {
        transportSubscriber = context.getApplicationContext();
        ClingDevice device = getSelectedDevice();
        if (device != null) {
            transportStateChanged(device.getDevice().getTransportState());
        }
    }

    /** Volume events: the stand-in renderer has none to send. */
    public void registerRenderingControl(Context context) {
    }

    public void transportStateChanged(String state) {
        if (transportSubscriber != null) {
            transportSubscriber.sendBroadcast(new Intent("com.zane.androidupnpdemo.action." + state.toLowerCase(Locale.ROOT))
                    .setPackage(transportSubscriber.getPackageName()));
        }
    }

    public void destroy() {
        upnpService = null;
        deviceManager = null;
        transportSubscriber = null;
    }
}
