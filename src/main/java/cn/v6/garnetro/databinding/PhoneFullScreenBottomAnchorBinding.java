/*
 * Holds typed references to the views of the phone_full_screen_bottom_anchor layout so callers
 * need not look them up by id. Both inflate overloads build the view tree and hand it to bind.
 * bind looks up each required child by id and passes them all to the constructor; it can also be
 * called directly on a tree inflated elsewhere. Every field is final and set once in the
 * constructor. rlMenuDown is the same object as rootView, because the layout root fills that role.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.view.SofaHeadSwitchView;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.image.V6ImageView;
import com.common.base.image.glide.GlideImageView;

/**
 * Immutable after construction: views are looked up only in bind, so a child removed or replaced
 * later is still the one referenced here.
 */
public final class PhoneFullScreenBottomAnchorBinding implements ViewBinding {

  /**
   * Root of the inflated layout; getRoot returns it, and bind requires it to be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final V6RoomAdsBanner bottomCenter2Banner;

  @NonNull
  public final ImageView bottomIvPk;

  @NonNull
  public final GiftIconView ivGift;

  @NonNull
  public final ImageView ivLottery;

  @NonNull
  public final ImageView ivLotteryDot;

  @NonNull
  public final ImageView ivMicIcon;

  @NonNull
  public final V6ImageView ivMore;

  @NonNull
  public final ImageView ivMoreDot;

  @NonNull
  public final TextView ivMsg;

  @NonNull
  public final V6ImageView ivPrivateMsg;

  @NonNull
  public final SofaHeadSwitchView ivSofaCrownHead;

  @NonNull
  public final LottieAnimationView lottieGiftbox;

  /**
   * Not found by a child lookup: bind assigns the root view here, so rlMenuDown and rootView refer
   * to one object.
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

  /**
   * Stores each reference as given; within this class only bind calls it, and only after every
   * lookup has returned non-null.
   */
  public PhoneFullScreenBottomAnchorBinding(@NonNull RelativeLayout rootView,
      @NonNull V6RoomAdsBanner bottomCenter2Banner, @NonNull ImageView bottomIvPk,
      @NonNull GiftIconView ivGift, @NonNull ImageView ivLottery, @NonNull ImageView ivLotteryDot,
      @NonNull ImageView ivMicIcon, @NonNull V6ImageView ivMore, @NonNull ImageView ivMoreDot,
      @NonNull TextView ivMsg, @NonNull V6ImageView ivPrivateMsg,
      @NonNull SofaHeadSwitchView ivSofaCrownHead, @NonNull LottieAnimationView lottieGiftbox,
      @NonNull RelativeLayout rlMenuDown, @NonNull TextView tvLotteryTime,
      @NonNull TextView tvMoreCount, @NonNull GlideImageView tvMoreTopSmall,
      @NonNull TextView tvPrivateMsgUnreadCount) {
    this.rootView = rootView;
    this.bottomCenter2Banner = bottomCenter2Banner;
    this.bottomIvPk = bottomIvPk;
    this.ivGift = ivGift;
    this.ivLottery = ivLottery;
    this.ivLotteryDot = ivLotteryDot;
    this.ivMicIcon = ivMicIcon;
    this.ivMore = ivMore;
    this.ivMoreDot = ivMoreDot;
    this.ivMsg = ivMsg;
    this.ivPrivateMsg = ivPrivateMsg;
    this.ivSofaCrownHead = ivSofaCrownHead;
    this.lottieGiftbox = lottieGiftbox;
    this.rlMenuDown = rlMenuDown;
    this.tvLotteryTime = tvLotteryTime;
    this.tvMoreCount = tvMoreCount;
    this.tvMoreTopSmall = tvMoreTopSmall;
    this.tvPrivateMsgUnreadCount = tvPrivateMsgUnreadCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static PhoneFullScreenBottomAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneFullScreenBottomAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than the parent,
    // which bind needs; parent still supplies layout params when non-null.
    View root = inflater.inflate(R.layout.phone_full_screen_bottom_anchor, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneFullScreenBottomAnchorBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it identifies the view that was not
    // found.
    int id;
    // Each missing view breaks out of this labeled block to the error path below; reaching the
    // return means every lookup succeeded. Lookups run in the listed order, so only the first
    // missing id is reported: if both iv_gift and iv_msg are absent, the message names iv_gift.
    missingId: {
      id = R.id.bottom_center_2_banner;
      // findChildViewById searches beneath rootView and returns null when no view with that id
      // exists.
      V6RoomAdsBanner bottomCenter2Banner = ViewBindings.findChildViewById(rootView, id);
      if (bottomCenter2Banner == null) {
        break missingId;
      }

      id = R.id.bottom_iv_pk;
      ImageView bottomIvPk = ViewBindings.findChildViewById(rootView, id);
      if (bottomIvPk == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      GiftIconView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_lottery;
      ImageView ivLottery = ViewBindings.findChildViewById(rootView, id);
      if (ivLottery == null) {
        break missingId;
      }

      id = R.id.iv_lottery_dot;
      ImageView ivLotteryDot = ViewBindings.findChildViewById(rootView, id);
      if (ivLotteryDot == null) {
        break missingId;
      }

      id = R.id.iv_mic_icon;
      ImageView ivMicIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMicIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      V6ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_more_dot;
      ImageView ivMoreDot = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreDot == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      TextView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_private_msg;
      V6ImageView ivPrivateMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivateMsg == null) {
        break missingId;
      }

      id = R.id.iv_sofa_crown_head;
      SofaHeadSwitchView ivSofaCrownHead = ViewBindings.findChildViewById(rootView, id);
      if (ivSofaCrownHead == null) {
        break missingId;
      }

      id = R.id.lottie_giftbox;
      LottieAnimationView lottieGiftbox = ViewBindings.findChildViewById(rootView, id);
      if (lottieGiftbox == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout; no id
      // lookup happens for this field.
      RelativeLayout rlMenuDown = (RelativeLayout) rootView;

      id = R.id.tv_lottery_time;
      TextView tvLotteryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLotteryTime == null) {
        break missingId;
      }

      id = R.id.tv_more_count;
      TextView tvMoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCount == null) {
        break missingId;
      }

      id = R.id.tv_more_top_small;
      GlideImageView tvMoreTopSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTopSmall == null) {
        break missingId;
      }

      id = R.id.tv_private_msg_unread_count;
      TextView tvPrivateMsgUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateMsgUnreadCount == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object passed as rlMenuDown.
      return new PhoneFullScreenBottomAnchorBinding((RelativeLayout) rootView, bottomCenter2Banner,
          bottomIvPk, ivGift, ivLottery, ivLotteryDot, ivMicIcon, ivMore, ivMoreDot, ivMsg,
          ivPrivateMsg, ivSofaCrownHead, lottieGiftbox, rlMenuDown, tvLotteryTime, tvMoreCount,
          tvMoreTopSmall, tvPrivateMsgUnreadCount);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads like one ending in id/iv_gift.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required view therefore fails when it is bound, not later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
