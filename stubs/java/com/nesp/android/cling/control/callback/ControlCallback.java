/*
 * Stand-in for the DLNA wrapper's ControlCallback (com.nesp.android.cling.control.callback); a
 * device stack, not rebuilt here: the outcome of a control action.
 */
package com.nesp.android.cling.control.callback;

import com.nesp.android.cling.entity.IResponse;

public interface ControlCallback {

    void success(IResponse response);

    void fail(IResponse response);
}
