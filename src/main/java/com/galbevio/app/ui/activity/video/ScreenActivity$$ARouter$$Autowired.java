/*
 * Copies the intent extras into ScreenActivity's fields by key. inject casts its argument to
 * ScreenActivity and reads url, name, projection and projectionUrl as strings, and id as an int.
 * Each read uses the field's current value as the default, so a missing key leaves that field as
 * it was.
 */
package com.galbevio.app.ui.activity.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills ScreenActivity fields from the extras the player sends to "/app/screen". A missing extra
 * keeps the field's current value.
 */
public class ScreenActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScreenActivity substitute = (ScreenActivity)target;
    // The null check on getExtras keeps an intent that has no extras at all from throwing. Each
    // string field then falls back to its own value.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.name = substitute.getIntent().getExtras() == null ? substitute.name : substitute.getIntent().getExtras().getString("name", substitute.name);
    // getIntExtra takes the current id as its default, so no null check is needed here.
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
    substitute.projection = substitute.getIntent().getExtras() == null ? substitute.projection : substitute.getIntent().getExtras().getString("projection", substitute.projection);
    substitute.projectionUrl = substitute.getIntent().getExtras() == null ? substitute.projectionUrl : substitute.getIntent().getExtras().getString("projectionUrl", substitute.projectionUrl);
  }
}
