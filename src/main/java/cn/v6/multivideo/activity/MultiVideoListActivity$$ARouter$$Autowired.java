/*
 * Fills MultiVideoListActivity.fromModule from its launching intent when ARouter injects it. The
 * "fromModule" string extra wins; the field keeps its current value when the intent has no extras
 * or no such key.
 */
package cn.v6.multivideo.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MultiVideoListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MultiVideoListActivity substitute = (MultiVideoListActivity)target;
    substitute.fromModule = substitute.getIntent().getExtras() == null ? substitute.fromModule : substitute.getIntent().getExtras().getString("fromModule", substitute.fromModule);
  }
}
