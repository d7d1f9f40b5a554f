/*
 * Injector that copies navigation extras from a VideoPlayActivity's launching Intent into its
 * fields. Each read passes the field's current value as the default, so a missing extra leaves
 * that field unchanged.
 */
package com.galbevio.app.ui.activity.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoPlayActivity substitute = (VideoPlayActivity)target;
    substitute.continuePosition = substitute.getIntent().getIntExtra("continuePosition", substitute.continuePosition);
    substitute.currentPositionWhenPlaying = substitute.getIntent().getIntExtra("currentPositionWhenPlaying", substitute.currentPositionWhenPlaying);
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
    substitute.typeId = substitute.getIntent().getIntExtra("typeId", substitute.typeId);
    // getExtras returns null when the Intent carries no extras at all; the check keeps the current
    // name in that case instead of calling getString on null.
    substitute.name = substitute.getIntent().getExtras() == null ? substitute.name : substitute.getIntent().getExtras().getString("name", substitute.name);
    substitute.isDownload = substitute.getIntent().getIntExtra("isDownload", substitute.isDownload);
  }
}
