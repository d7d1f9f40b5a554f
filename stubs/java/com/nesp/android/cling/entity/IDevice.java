/*
 * Stand-in for the DLNA wrapper's IDevice (com.nesp.android.cling.entity); a device stack, not
 * rebuilt here: a found device.
 */
package com.nesp.android.cling.entity;

public interface IDevice {

    Object getDevice();
}
