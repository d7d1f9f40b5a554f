/*
 * Copies the "url" string extra into VideoWebActivity, leaving the field unchanged when the intent
 * has no extras or no such key.
 */
package com.galbevio.app.ui.activity.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills VideoWebActivity's url from the intent extras. A missing extra keeps the field's value.
 */
public class VideoWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoWebActivity substitute = (VideoWebActivity)target;
    // If the extra is absent, url keeps its prior value, which may be null when the page is
    // loaded.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
  }
}
