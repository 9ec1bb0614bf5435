/*
 * Used by ARouter's injection step: inject casts the target to MultiShareDialog and fills its
 * shareProvider field with the IShareManagerProvider service looked up by class. It also fetches
 * the serialization service into its own field.
 */
package cn.v6.garnetro.widgets;

import cn.v6.garnetro.share.IShareManagerProvider;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MultiShareDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MultiShareDialog substitute = (MultiShareDialog)target;
    substitute.shareProvider = ARouter.getInstance().navigation(IShareManagerProvider.class);
  }
}
