/*
 * Injects the "rid" route argument into IMInviteFriendsListActivity from its intent extras,
 * keeping the field's current value when there are no extras or no such key.
 */
package cn.v6.im6moudle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IMInviteFriendsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IMInviteFriendsListActivity substitute = (IMInviteFriendsListActivity)target;
    substitute.rid = substitute.getIntent().getExtras() == null ? substitute.rid : substitute.getIntent().getExtras().getString("rid", substitute.rid);
  }
}
