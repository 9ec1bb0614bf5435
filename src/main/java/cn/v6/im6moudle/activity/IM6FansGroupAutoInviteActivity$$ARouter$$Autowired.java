/*
 * Fills the @Autowired field of the fans-group activity: inject first looks up a
 * SerializationService through ARouter, then casts the target to that activity and sets its
 * openPhotoService to whatever ARouter's navigation returns for that interface.
 */
package cn.v6.im6moudle.activity;

import cn.v6.api.weight.OpenPhotoService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IM6FansGroupAutoInviteActivity$$ARouter$$Autowired  implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        IM6FansGroupAutoInviteActivity substitute = (IM6FansGroupAutoInviteActivity)target;
        substitute.openPhotoService = ARouter.getInstance().navigation(OpenPhotoService.class);
    }
}
