/*
 * Fills the service-provider fields of a FullScreenRoomFragment by looking up each interface type
 * through ARouter's navigation, so the fragment can use those services without creating them
 * itself.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.api.room.RoomPlayAttentionLottieSerivce;
import cn.v6.garnetro.share.ShareDialogHandleProvider;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.v6.room.api.DressHandleProvider;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.GiftLoveHandleProvider;
import com.v6.room.api.PkHandleProvider;
import com.v6.room.api.ProgramHandleProvider;
import com.v6.room.api.RemainTimeHandleProvider;
import com.v6.room.api.RoomGestureHandleProvider;

public class FullScreenRoomFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * target must be a FullScreenRoomFragment or the cast throws ClassCastException; each call
   * overwrites every field with whatever ARouter returns for that interface.
   */
  @Override
  public void inject(Object target) {
    // Looked up again on each inject call and stored on this injector, not on the fragment.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FullScreenRoomFragment substitute = (FullScreenRoomFragment)target;
    substitute.shareDialogHandleProvider = ARouter.getInstance().navigation(ShareDialogHandleProvider.class);
    substitute.pkHandleProvider = ARouter.getInstance().navigation(PkHandleProvider.class);
    substitute.dressHandleProvider = ARouter.getInstance().navigation(DressHandleProvider.class);
    substitute.mRemainTimeHandleProvider = ARouter.getInstance().navigation(RemainTimeHandleProvider.class);
    substitute.roomGestureHandleProvider = ARouter.getInstance().navigation(RoomGestureHandleProvider.class);
    substitute.programHandleProvider = ARouter.getInstance().navigation(ProgramHandleProvider.class);
    substitute.giftLayerHandleProvider = ARouter.getInstance().navigation(GiftLayerHandleProvider.class);
    substitute.giftLoveHandleProvider = ARouter.getInstance().navigation(GiftLoveHandleProvider.class);
    substitute.mPlayAttentionLottieSerivce = ARouter.getInstance().navigation(RoomPlayAttentionLottieSerivce.class);
  }
}
