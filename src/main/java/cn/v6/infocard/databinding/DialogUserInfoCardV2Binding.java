/*
 * Holds a typed reference to each view in the dialog_user_info_card_v2 layout, plus static
 * factories that either inflate that layout or attach to a view tree that has already been
 * inflated. Every inflate overload ends in ViewDataBinding.inflateInternal, and every bind
 * overload ends in ViewDataBinding.bind, both with R.layout.dialog_user_info_card_v2. The concrete
 * instance they return fills the final view fields once, through the constructor. Callers then
 * reach each view directly instead of searching the tree by id.
 */
package cn.v6.infocard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.infocard.R;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.MarqueeText;

import com.common.base.image.V6ImageView;
import com.common.base.image.hf.HFImageView;

/**
 * Abstract, so the concrete binding created for this layout supplies the rebind logic; this type
 * declares only the view fields and the entry points.
 */
public abstract class DialogUserInfoCardV2Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnAt;

  @NonNull
  public final TextView btnAttention;

  @NonNull
  public final TextView btnConnect;

  @NonNull
  public final TextView btnPrivateChat;

  @NonNull
  public final TextView btnReserve;

  @NonNull
  public final TextView btnSendGift;

  @NonNull
  public final TextView btnToLiveRoom;

  @NonNull
  public final ConstraintLayout csAdditionArea;

  @NonNull
  public final ConstraintLayout csAdditionFirstLine;

  @NonNull
  public final ConstraintLayout csAdditionSecondLine;

  @NonNull
  public final ConstraintLayout csAdditionThirdLine;

  @NonNull
  public final ConstraintLayout csBottomArea;

  @NonNull
  public final ConstraintLayout csInfoContent;

  @NonNull
  public final ConstraintLayout csWealthArea;

  @NonNull
  public final HFImageView ivAnchorLevel;

  @NonNull
  public final HFImageView ivCardInfoFrame;

  @NonNull
  public final ImageView ivCopyNumber;

  @NonNull
  public final ImageView ivEditRemark;

  @NonNull
  public final HFImageView ivEnterStar;

  @NonNull
  public final ImageView ivGoldAnchor;

  @NonNull
  public final V6ImageView ivLiveGif;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final V6ImageView ivMount;

  @NonNull
  public final HFImageView ivSmallUserBorder;

  @NonNull
  public final V6ImageView ivSmallUserIcon;

  @NonNull
  public final HFImageView ivTailLight;

  @NonNull
  public final HFImageView ivUserBorder;

  @NonNull
  public final V6ImageView ivUserIcon;

  @NonNull
  public final HFImageView ivWealthLevel;

  @NonNull
  public final LinearLayout llDetailInfo;

  @NonNull
  public final LinearLayout llLivePreview;

  @NonNull
  public final LinearLayout llNameContent;

  /**
   * Typed as ConstraintLayout, unlike the other ll-prefixed fields, which are LinearLayout; code
   * that uses this field must treat it as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llNickName;

  @NonNull
  public final LinearLayout llStartBadges;

  @NonNull
  public final LinearLayout llToLiveRoom;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvLiveStatus;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMood;

  /**
   * A MarqueeText rather than a plain TextView, so callers get that widget's own API for the
   * nickname line.
   */
  @NonNull
  public final MarqueeText tvNickNameMarq;

  @NonNull
  public final TextView tvRemark;

  /**
   * A DraweeTextView rather than a plain TextView, the only field of that type here.
   */
  @NonNull
  public final DraweeTextView tvRoomNumber;

  @NonNull
  public final TextView tvRoomNumberTag;

  /**
   * Declared as a bare View, so callers only get the base View API on it.
   */
  @NonNull
  public final View viewEmpty;

  /**
   * The view parameters must arrive in the same order as the field declarations, because each one
   * is assigned to the same-named field. _localFieldCount is passed straight to ViewDataBinding;
   * the concrete subclass passes 0.
   */
  public DialogUserInfoCardV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAt, TextView btnAttention, TextView btnConnect, TextView btnPrivateChat,
      TextView btnReserve, TextView btnSendGift, TextView btnToLiveRoom,
      ConstraintLayout csAdditionArea, ConstraintLayout csAdditionFirstLine,
      ConstraintLayout csAdditionSecondLine, ConstraintLayout csAdditionThirdLine,
      ConstraintLayout csBottomArea, ConstraintLayout csInfoContent, ConstraintLayout csWealthArea,
      HFImageView ivAnchorLevel, HFImageView ivCardInfoFrame, ImageView ivCopyNumber,
      ImageView ivEditRemark, HFImageView ivEnterStar, ImageView ivGoldAnchor,
      V6ImageView ivLiveGif, ImageView ivMore, V6ImageView ivMount,
      HFImageView ivSmallUserBorder, V6ImageView ivSmallUserIcon, HFImageView ivTailLight,
      HFImageView ivUserBorder, V6ImageView ivUserIcon, HFImageView ivWealthLevel,
      LinearLayout llDetailInfo, LinearLayout llLivePreview, LinearLayout llNameContent,
      ConstraintLayout llNickName, LinearLayout llStartBadges, LinearLayout llToLiveRoom,
      TextView tvFansNum, TextView tvLiveStatus, TextView tvLiveTime, TextView tvLocation,
      TextView tvMood, MarqueeText tvNickNameMarq, TextView tvRemark, DraweeTextView tvRoomNumber,
      TextView tvRoomNumberTag, View viewEmpty) {
    // The Java language requires the superclass call before any field assignment; the views are
    // not usable until the assignments below finish.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAt = btnAt;
    this.btnAttention = btnAttention;
    this.btnConnect = btnConnect;
    this.btnPrivateChat = btnPrivateChat;
    this.btnReserve = btnReserve;
    this.btnSendGift = btnSendGift;
    this.btnToLiveRoom = btnToLiveRoom;
    this.csAdditionArea = csAdditionArea;
    this.csAdditionFirstLine = csAdditionFirstLine;
    this.csAdditionSecondLine = csAdditionSecondLine;
    this.csAdditionThirdLine = csAdditionThirdLine;
    this.csBottomArea = csBottomArea;
    this.csInfoContent = csInfoContent;
    this.csWealthArea = csWealthArea;
    this.ivAnchorLevel = ivAnchorLevel;
    this.ivCardInfoFrame = ivCardInfoFrame;
    this.ivCopyNumber = ivCopyNumber;
    this.ivEditRemark = ivEditRemark;
    this.ivEnterStar = ivEnterStar;
    this.ivGoldAnchor = ivGoldAnchor;
    this.ivLiveGif = ivLiveGif;
    this.ivMore = ivMore;
    this.ivMount = ivMount;
    this.ivSmallUserBorder = ivSmallUserBorder;
    this.ivSmallUserIcon = ivSmallUserIcon;
    this.ivTailLight = ivTailLight;
    this.ivUserBorder = ivUserBorder;
    this.ivUserIcon = ivUserIcon;
    this.ivWealthLevel = ivWealthLevel;
    this.llDetailInfo = llDetailInfo;
    this.llLivePreview = llLivePreview;
    this.llNameContent = llNameContent;
    this.llNickName = llNickName;
    this.llStartBadges = llStartBadges;
    this.llToLiveRoom = llToLiveRoom;
    this.tvFansNum = tvFansNum;
    this.tvLiveStatus = tvLiveStatus;
    this.tvLiveTime = tvLiveTime;
    this.tvLocation = tvLocation;
    this.tvMood = tvMood;
    this.tvNickNameMarq = tvNickNameMarq;
    this.tvRemark = tvRemark;
    this.tvRoomNumber = tvRoomNumber;
    this.tvRoomNumberTag = tvRoomNumberTag;
    this.viewEmpty = viewEmpty;
  }

  /**
   * Inflates without a parent, using the default binding component set in DataBindingUtil. The
   * call delegates to the deprecated two-argument overload, which passes a null root and
   * attachToRoot false.
   */
  @NonNull
  public static DialogUserInfoCardV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot follow LayoutInflater rules: with true the inflated tree is added to
   * root; with false, root only supplies layout params and the caller must add the view itself.
   */
  @NonNull
  public static DialogUserInfoCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the component differs from the four-argument overload; the default one is filled in
    // here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUserInfoCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this binding class is always paired with dialog_user_info_card_v2
    // whatever inflater or component is passed.
    return ViewDataBinding.<DialogUserInfoCardV2Binding>inflateInternal(inflater, R.layout.dialog_user_info_card_v2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogUserInfoCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false means the returned root view has no parent and no layout params
    // until the caller adds it somewhere.
    return ViewDataBinding.<DialogUserInfoCardV2Binding>inflateInternal(inflater, R.layout.dialog_user_info_card_v2, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout; it uses the default component just as the
   * one-argument inflate does.
   */
  public static DialogUserInfoCardV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUserInfoCardV2Binding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id and the given view, and the
    // result is cast to this abstract type.
    return (DialogUserInfoCardV2Binding)bind(component, view, R.layout.dialog_user_info_card_v2);
  }
}
