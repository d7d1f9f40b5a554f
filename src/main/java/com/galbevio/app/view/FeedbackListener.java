/*
 * Reports the result of a feedback request: a success response with code 100 shows a confirmation
 * toast, and any other code is ignored.
 */
package com.galbevio.app.view;

import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.ToastUtil;

/**
 * 反馈接口回调
 */
class FeedbackListener implements RequestDataListen {
    final SampleControlVideo sampleControlVideo;

    FeedbackListener(SampleControlVideo sampleControlVideo) {
        this.sampleControlVideo = sampleControlVideo;
    }

    @Override
    public void onSuccess(String json, int code) {
        if (code == 100) {
            ToastUtil.show("反馈成功");
        }

    }

    /**
     * Failures do nothing here, so the user sees no message when the request fails.
     */
    @Override
    public void error(Throwable e) {

    }

    @Override
    public void errorMessage(String errorMsg) {

    }
}
