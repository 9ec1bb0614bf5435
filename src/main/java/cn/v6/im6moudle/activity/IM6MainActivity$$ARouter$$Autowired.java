/*
 * Fills IM6MainActivity.module from the launching intent's "module" extra, and keeps the field's
 * current value when there are no extras or the key is absent.
 */
package cn.v6.im6moudle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IM6MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IM6MainActivity substitute = (IM6MainActivity)target;
    // getString with a default returns the existing field value when the key is missing.
    substitute.module = substitute.getIntent().getExtras() == null ? substitute.module : substitute.getIntent().getExtras().getString("module", substitute.module);
  }
}
