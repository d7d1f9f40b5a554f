/*
 * Stand-in for the DLNA wrapper's ClingDevice (com.nesp.android.cling.entity); a device stack, not
 * rebuilt here: a found renderer. Its Device keeps what a renderer holds: the media address it was
 * given and its transport state (STOPPED, PLAYING).
 */
package com.nesp.android.cling.entity;

public class ClingDevice implements IDevice {

    private final Device device;

    public ClingDevice(String friendlyName) {
        device = new Device(friendlyName);
    }

    @Override
    public Device getDevice() {
        return device;
    }

    public static class Device {
        private final Details details;
        private String avTransportUri;
        private String transportState = "STOPPED";

        Device(String friendlyName) {
            details = new Details(friendlyName);
        }

        public Details getDetails() {
            return details;
        }

        public void setAVTransportURI(String uri) {
            this.avTransportUri = uri;
        }

        public String getAVTransportURI() {
            return avTransportUri;
        }

        public String getTransportState() {
            return transportState;
        }

        public void setTransportState(String state) {
            transportState = state;
        }
    }

    public static class Details {
        private final String friendlyName;

        Details(String friendlyName) {
            this.friendlyName = friendlyName;
        }

        public String getFriendlyName() {
            return friendlyName;
        }
    }
}
