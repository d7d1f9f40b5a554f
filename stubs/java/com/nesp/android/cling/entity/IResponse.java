/*
 * Stand-in for the DLNA wrapper's IResponse (com.nesp.android.cling.entity); a device stack, not
 * rebuilt here: what a control action answered.
 */
package com.nesp.android.cling.entity;

public interface IResponse {

    Object getResponse();
}
