/*
 * Binds the view_radio_bottom layout: a RelativeLayout root with eighteen required children. Among
 * them are the two ad banners bottomCenterBanner and v6AdsBanner, the iv_call image, layout and
 * Lottie views with their count, the gift icon, the lottery image, dot and time, the message,
 * private-message and more images, and several counter text views. inflate builds the tree and
 * passes its root to bind. bind resolves the children one by one in constructor-argument order and
 * either returns the filled holder or throws for the first ID it cannot find. The holder only
 * keeps these references and has no other state.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.image.hf.HFImageView;
import com.common.base.image.V6ImageView;

public final class ViewRadioBottomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final V6RoomAdsBanner bottomCenterBanner;

  @NonNull
  public final HFImageView ivCallImage;

  @NonNull
  public final FrameLayout ivCallLayout;

  @NonNull
  public final LottieAnimationView ivCallLottie;

  @NonNull
  public final GiftIconView ivGift;

  @NonNull
  public final ImageView ivInteraction;

  @NonNull
  public final ImageView ivLottery;

  @NonNull
  public final ImageView ivLotteryDot;

  @NonNull
  public final V6ImageView ivMore;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final V6ImageView ivPrivateMsg;

  @NonNull
  public final LottieAnimationView lottieGiftbox;

  @NonNull
  public final TextView tvCallCount;

  @NonNull
  public final TextView tvLotteryTime;

  @NonNull
  public final TextView tvMoreCount;

  @NonNull
  public final TextView tvMoreNew;

  @NonNull
  public final TextView tvPrivateMsgUnreadCount;

  @NonNull
  public final V6RoomAdsBanner v6AdsBanner;

  /**
   * Several parameters share a type: two V6RoomAdsBanner, two LottieAnimationView, two
   * V6ImageView, four ImageView and five TextView. Swapped arguments of the same type still
   * compile, so the order here must match the order bind passes them.
   */
  public ViewRadioBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull V6RoomAdsBanner bottomCenterBanner, @NonNull HFImageView ivCallImage,
      @NonNull FrameLayout ivCallLayout, @NonNull LottieAnimationView ivCallLottie,
      @NonNull GiftIconView ivGift, @NonNull ImageView ivInteraction, @NonNull ImageView ivLottery,
      @NonNull ImageView ivLotteryDot, @NonNull V6ImageView ivMore, @NonNull ImageView ivMsg,
      @NonNull V6ImageView ivPrivateMsg, @NonNull LottieAnimationView lottieGiftbox,
      @NonNull TextView tvCallCount, @NonNull TextView tvLotteryTime, @NonNull TextView tvMoreCount,
      @NonNull TextView tvMoreNew, @NonNull TextView tvPrivateMsgUnreadCount,
      @NonNull V6RoomAdsBanner v6AdsBanner) {
    this.rootView = rootView;
    this.bottomCenterBanner = bottomCenterBanner;
    this.ivCallImage = ivCallImage;
    this.ivCallLayout = ivCallLayout;
    this.ivCallLottie = ivCallLottie;
    this.ivGift = ivGift;
    this.ivInteraction = ivInteraction;
    this.ivLottery = ivLottery;
    this.ivLotteryDot = ivLotteryDot;
    this.ivMore = ivMore;
    this.ivMsg = ivMsg;
    this.ivPrivateMsg = ivPrivateMsg;
    this.lottieGiftbox = lottieGiftbox;
    this.tvCallCount = tvCallCount;
    this.tvLotteryTime = tvLotteryTime;
    this.tvMoreCount = tvMoreCount;
    this.tvMoreNew = tvMoreNew;
    this.tvPrivateMsgUnreadCount = tvPrivateMsgUnreadCount;
    this.v6AdsBanner = v6AdsBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadioBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps only the layout params it declares itself and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRadioBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind always receives the layout's own RelativeLayout root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_radio_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRadioBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eighteen lookups sets id before searching, so on a break id names exactly the
    // view that failed, and all later lookups are skipped. findChildViewById searches below
    // rootView, so the root's own ID is never matched.
    missingId: {
      id = R.id.bottom_center_banner;
      V6RoomAdsBanner bottomCenterBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomCenterBanner == null) {
        break missingId;
      }

      id = R.id.iv_call_image;
      HFImageView ivCallImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCallImage == null) {
        break missingId;
      }

      id = R.id.iv_call_layout;
      FrameLayout ivCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivCallLayout == null) {
        break missingId;
      }

      id = R.id.iv_call_lottie;
      LottieAnimationView ivCallLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivCallLottie == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      // GiftIconView is a custom type. A different view class under iv_gift fails with
      // ClassCastException at this assignment, not with the missing-view exception.
      GiftIconView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_interaction;
      ImageView ivInteraction = ViewBindings.findChildViewById(rootView, id);
      if (ivInteraction == null) {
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

      id = R.id.iv_more;
      V6ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_private_msg;
      V6ImageView ivPrivateMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivateMsg == null) {
        break missingId;
      }

      id = R.id.lottie_giftbox;
      LottieAnimationView lottieGiftbox = ViewBindings.findChildViewById(rootView, id);
      if (lottieGiftbox == null) {
        break missingId;
      }

      id = R.id.tv_call_count;
      TextView tvCallCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCallCount == null) {
        break missingId;
      }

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

      id = R.id.tv_more_new;
      TextView tvMoreNew = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreNew == null) {
        break missingId;
      }

      id = R.id.tv_private_msg_unread_count;
      TextView tvPrivateMsgUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateMsgUnreadCount == null) {
        break missingId;
      }

      id = R.id.v6_ads_banner;
      V6RoomAdsBanner v6AdsBanner = ViewBindings.findChildViewById(rootView, id);
      if (v6AdsBanner == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. rootView must be a RelativeLayout for the
      // cast.
      return new ViewRadioBottomBinding((RelativeLayout) rootView, bottomCenterBanner, ivCallImage,
          ivCallLayout, ivCallLottie, ivGift, ivInteraction, ivLottery, ivLotteryDot, ivMore, ivMsg,
          ivPrivateMsg, lottieGiftbox, tvCallCount, tvLotteryTime, tvMoreCount, tvMoreNew,
          tvPrivateMsgUnreadCount, v6AdsBanner);
    }
    // Example: if every view up to iv_more is found but iv_msg is not, id is R.id.iv_msg and the
    // message ends with id/iv_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
