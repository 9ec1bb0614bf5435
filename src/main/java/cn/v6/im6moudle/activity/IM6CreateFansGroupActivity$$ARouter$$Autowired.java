/*
 * Fills the openPhotoService field of an IM6CreateFansGroupActivity with the service found through
 * ARouter when inject is called. The target must be that activity type, or the cast throws.
 */
package cn.v6.im6moudle.activity;

import cn.v6.api.weight.OpenPhotoService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IM6CreateFansGroupActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IM6CreateFansGroupActivity substitute = (IM6CreateFansGroupActivity)target;
    substitute.openPhotoService = ARouter.getInstance().navigation(OpenPhotoService.class);
  }
}
