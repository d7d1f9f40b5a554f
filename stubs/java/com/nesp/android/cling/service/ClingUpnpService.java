/*
 * Stand-in for the DLNA wrapper's ClingUpnpService (com.nesp.android.cling.service); a device
 * stack, not rebuilt here: the bound service behind device search. Its network holds one
 * renderer, "Stand-in Renderer", which a search finds and adds to the registry, whose listeners
 * hear of it.
 */
package com.nesp.android.cling.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.listener.BrowseRegistryListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClingUpnpService extends Service {

    public static final String RENDERER_NAME = "Stand-in Renderer";

    private final LocalBinder binder = new LocalBinder();
    private final Registry registry = new Registry();
    private final ClingDevice renderer = new ClingDevice(RENDERER_NAME);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public Registry getRegistry() {
        return registry;
    }

    public void search() {
        registry.addDevice(renderer);
    }

    public class LocalBinder extends Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }

    public static class Registry {
        private final List<BrowseRegistryListener> listeners = new ArrayList<>();
        private final List<ClingDevice> devices = new ArrayList<>();

        public void addListener(BrowseRegistryListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        void addDevice(ClingDevice device) {
            if (!devices.contains(device)) {
                devices.add(device);
                for (BrowseRegistryListener listener : listeners) {
                    listener.deviceAdded(device);
                }
            }
        }

        public Collection<ClingDevice> getDevices() {
            return new ArrayList<>(devices);
        }
    }
}
