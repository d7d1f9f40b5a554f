/*
 * Stand-in for the DLNA wrapper's ClingPlayControl (com.nesp.android.cling.control); a device
 * stack, not rebuilt here: sends play and stop to the chosen renderer. Each action succeeds when
 * a renderer is chosen (and, for play, holds a media address), sets the renderer's transport
 * state (reported through ClingManager's transport events) and answers through the callback
 * at once. currentState is the caller's record: 1 playing, 2 paused, 3 stopped (the start).
 */
package com.nesp.android.cling.control;

import android.text.TextUtils;

import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.service.manager.ClingManager;

public class ClingPlayControl {

    private int currentState = 3;

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int state) {
        currentState = state;
    }

    /** Gives the renderer a new media address, then plays it. */
    public void playNew(String url, String id, String title, String parentId, ControlCallback callback) {
        ClingDevice device = ClingManager.getInstance().getSelectedDevice();
        if (device == null || TextUtils.isEmpty(url)) {
            callback.fail(response("SetAVTransportURI failed: " + (device == null ? "no renderer" : "no address")));
            return;
        }
        device.getDevice().setAVTransportURI(url);
        play(callback);
    }

    public void play(ControlCallback callback) {
        ClingDevice device = ClingManager.getInstance().getSelectedDevice();
        if (device == null || device.getDevice().getAVTransportURI() == null) {
            callback.fail(response("Play failed: " + (device == null ? "no renderer" : "no media")));
            return;
        }
        change(device, "PLAYING", "Play", callback);
    }

    public void stop(ControlCallback callback) {
        ClingDevice device = ClingManager.getInstance().getSelectedDevice();
        if (device == null) {
            callback.fail(response("Stop failed: no renderer"));
            return;
        }
        change(device, "STOPPED", "Stop", callback);
    }

    private static void change(ClingDevice device, String state, String action, ControlCallback callback) {
        device.getDevice().setTransportState(state);
        ClingManager.getInstance().transportStateChanged(state);
        callback.success(response(action + " OK on " + device.getDevice().getDetails().getFriendlyName()));
    }

    private static IResponse response(String text) {
        return new IResponse() {
            @Override
            public Object getResponse() {
                return text;
            }

            @Override
            public String toString() {
                return text;
            }
        };
    }
}
