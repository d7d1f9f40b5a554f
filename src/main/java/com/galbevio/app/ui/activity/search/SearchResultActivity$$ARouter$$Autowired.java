package com.galbevio.app.ui.activity.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills SearchResultActivity's search word from the "search" extra. A missing extra keeps the
 * field's current value.
 */
public class SearchResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchResultActivity substitute = (SearchResultActivity)target;
    substitute.search = substitute.getIntent().getExtras() == null ? substitute.search : substitute.getIntent().getExtras().getString("search", substitute.search);
  }
}
