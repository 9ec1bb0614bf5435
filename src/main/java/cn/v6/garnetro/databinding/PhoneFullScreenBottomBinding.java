/*
 * Declares the data-binding base for the phone_full_screen_bottom layout, a ViewDataBinding that
 * exposes the layout's views as final typed fields. Each static bind and inflate overload
 * delegates to ViewDataBinding.bind or ViewDataBinding.inflateInternal with that layout id and
 * casts the result to this type. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). PhoneFullScreenBottomBindingImpl feeds the mapped views
 * into the constructor by position, so its argument order must match the parameter order here.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.view.SofaHeadSwitchView;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.widgets.QuickGiftGroupView;
import cn.v6.garnetro.widgets.QuickSendGiftNumView;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.image.glide.GlideImageView;
import com.common.base.image.hf.HFImageViewGroup;

/**
 * 全屏底部View的databinding实体类<P/>
 * 修改底部View内容：请到根目录layout -> phone_full_screen_bottom.xml文件中修改
 */
public abstract class PhoneFullScreenBottomBinding extends ViewDataBinding {

  @NonNull
  public final V6RoomAdsBanner bottomCenter2Banner;

  @NonNull
  public final V6RoomAdsBanner bottomCenterBanner;

  @NonNull
  public final LinearLayout bottomCenterBannerLayout;

  @NonNull
  public final GiftIconView ivGift;

  @NonNull
  public final ImageView ivLottery;

  @NonNull
  public final ImageView ivLotteryDot;

  @NonNull
  public final ImageView ivMicIcon;

  /**
   * A GlideImageView here, unlike the V6ImageView of the same name in
   * PhoneFullScreenBottomAnchorBinding; code shared between the two layouts cannot assume one
   * type.
   */
  @NonNull
  public final GlideImageView ivMore;

  @NonNull
  public final ImageView ivMoreDot;

  @NonNull
  public final TextView ivMsg;

  @NonNull
  public final ConstraintLayout ivMsgContainer;

  @NonNull
  public final ImageView ivMsgIcon;

  /**
   * An HFImageViewGroup in this layout, not an ImageView subclass as in the anchor binding.
   */
  @NonNull
  public final HFImageViewGroup ivPrivateMsg;

  @NonNull
  public final SofaHeadSwitchView ivSofaCrownHead;

  @NonNull
  public final GlideImageView ivTalent;

  @NonNull
  public final ImageView ivTalentDot;

  @NonNull
  public final LottieAnimationView lottieGiftbox;

  @NonNull
  public final ConstraintLayout loveGiftContainer;

  @NonNull
  public final QuickSendGiftNumView quickContinuousNumView;

  @NonNull
  public final QuickGiftGroupView quickGiftView;

  /**
   * Receives the layout root (slot 0 in the implementation), not a child view.
   */
  @NonNull
  public final RelativeLayout rlMenuDown;

  @NonNull
  public final TextView tvLotteryTime;

  @NonNull
  public final TextView tvMoreCount;

  @NonNull
  public final GlideImageView tvMoreTopSmall;

  @NonNull
  public final TextView tvPrivateMsgUnreadCount;

  @NonNull
  public final View viewGiftBackground;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the implementation
   * passes 0. Views are positional, so swapping two arguments of the same type, such as the
   * several ImageView or TextView parameters, compiles but wires the wrong views.
   */
  public PhoneFullScreenBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      V6RoomAdsBanner bottomCenter2Banner, V6RoomAdsBanner bottomCenterBanner,
      LinearLayout bottomCenterBannerLayout, GiftIconView ivGift, ImageView ivLottery,
      ImageView ivLotteryDot, ImageView ivMicIcon, GlideImageView ivMore, ImageView ivMoreDot,
      TextView ivMsg, ConstraintLayout ivMsgContainer, ImageView ivMsgIcon,
      HFImageViewGroup ivPrivateMsg, SofaHeadSwitchView ivSofaCrownHead, GlideImageView ivTalent,
      ImageView ivTalentDot, LottieAnimationView lottieGiftbox,
      ConstraintLayout loveGiftContainer, QuickSendGiftNumView quickContinuousNumView,
      QuickGiftGroupView quickGiftView, RelativeLayout rlMenuDown, TextView tvLotteryTime,
      TextView tvMoreCount, GlideImageView tvMoreTopSmall, TextView tvPrivateMsgUnreadCount,
      View viewGiftBackground) {
    // The superclass keeps _root as the view returned by getRoot().
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomCenter2Banner = bottomCenter2Banner;
    this.bottomCenterBanner = bottomCenterBanner;
    this.bottomCenterBannerLayout = bottomCenterBannerLayout;
    this.ivGift = ivGift;
    this.ivLottery = ivLottery;
    this.ivLotteryDot = ivLotteryDot;
    this.ivMicIcon = ivMicIcon;
    this.ivMore = ivMore;
    this.ivMoreDot = ivMoreDot;
    this.ivMsg = ivMsg;
    this.ivMsgContainer = ivMsgContainer;
    this.ivMsgIcon = ivMsgIcon;
    this.ivPrivateMsg = ivPrivateMsg;
    this.ivSofaCrownHead = ivSofaCrownHead;
    this.ivTalent = ivTalent;
    this.ivTalentDot = ivTalentDot;
    this.lottieGiftbox = lottieGiftbox;
    this.loveGiftContainer = loveGiftContainer;
    this.quickContinuousNumView = quickContinuousNumView;
    this.quickGiftView = quickGiftView;
    this.rlMenuDown = rlMenuDown;
    this.tvLotteryTime = tvLotteryTime;
    this.tvMoreCount = tvMoreCount;
    this.tvMoreTopSmall = tvMoreTopSmall;
    this.tvPrivateMsgUnreadCount = tvPrivateMsgUnreadCount;
    this.viewGiftBackground = viewGiftBackground;
  }

  /**
   * Binds an already inflated view tree using the default binding component.
   */
  public static PhoneFullScreenBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneFullScreenBottomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from phone_full_screen_bottom, so
    // ViewDataBinding.bind yields a binding of this type.
    return (PhoneFullScreenBottomBinding)ViewDataBinding.bind(component, view, R.layout.phone_full_screen_bottom);
  }

  @NonNull
  public static PhoneFullScreenBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneFullScreenBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhoneFullScreenBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the new tree gets no parent layout params.
    return (PhoneFullScreenBottomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.phone_full_screen_bottom, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PhoneFullScreenBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Reached from the three-argument inflate; root and attachToRoot go to inflateInternal
    // unchanged.
    return (PhoneFullScreenBottomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.phone_full_screen_bottom, root, attachToRoot, component);
  }
}
