/*
 * Stand-in for the DLNA wrapper's ClingDeviceList (com.nesp.android.cling.entity); a device stack,
 * not rebuilt here: the app-wide list of the renderers last shown.
 */
package com.nesp.android.cling.entity;

import java.util.Collection;

public class ClingDeviceList {

    private static final ClingDeviceList INSTANCE = new ClingDeviceList();

    private Collection<ClingDevice> clingDeviceList;

    public static ClingDeviceList getInstance() {
        return INSTANCE;
    }

    public void setClingDeviceList(Collection<ClingDevice> list) {
        clingDeviceList = list;
    }

    public void destroy() {
        clingDeviceList = null;
    }
}
