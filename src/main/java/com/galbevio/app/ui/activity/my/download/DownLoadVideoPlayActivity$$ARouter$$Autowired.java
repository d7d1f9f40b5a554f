/*
 * Reads the "downLoadVideo" Serializable extra from the target activity's launching Intent and
 * assigns it to its downLoadVideo field; the cast fails unless the target is a
 * DownLoadVideoPlayActivity.
 */
package com.galbevio.app.ui.activity.my.download;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.entity.DownLoadVideo;

public class DownLoadVideoPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DownLoadVideoPlayActivity substitute = (DownLoadVideoPlayActivity)target;
    // A missing extra leaves the field null.
    substitute.downLoadVideo = (DownLoadVideo)substitute.getIntent().getSerializableExtra("downLoadVideo");
  }
}
