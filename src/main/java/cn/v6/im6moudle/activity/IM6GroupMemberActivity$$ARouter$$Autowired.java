/*
 * When ARouter injects the activity, this copies the boolean extra "key_group_is_mention" from the
 * launching intent into isMention. If the extra is absent, the field keeps its current value.
 */
package cn.v6.im6moudle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IM6GroupMemberActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        IM6GroupMemberActivity substitute = (IM6GroupMemberActivity)target;
        substitute.isMention = substitute.getIntent().getBooleanExtra("key_group_is_mention", substitute.isMention);

    }
}
