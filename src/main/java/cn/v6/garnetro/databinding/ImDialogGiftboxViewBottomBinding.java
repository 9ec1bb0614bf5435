/*
 * Holds typed references to the views of the IM gift box's bottom part, filled by the concrete
 * subclass from the inflated tree and kept in final fields. The static inflate overloads go
 * through ViewDataBinding.inflateInternal, and the bind overloads go through ViewDataBinding.bind;
 * each casts the result to this type. Overloads with no component argument supply
 * DataBindingUtil.getDefaultComponent(). Callers drive the views directly, because the binding
 * declares no variables.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.im_dialog_giftbox_view_bottom: the IM gift box's pages, its recharge bar, the gift count and the send button.
 */
public abstract class ImDialogGiftboxViewBottomBinding extends ViewDataBinding {
  @NonNull
  public final TextView giftSend;

  /**
   * The layout's root: the subclass fills it from slot 0, so it is also the view that getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout llGiftboxContent;

  /**
   * Typed as plain View, like vGiftCountBg and vSendCountArrow, so any view class in the layout
   * passes the cast.
   */
  @NonNull
  public final View nullBoxgift;

  @NonNull
  public final ViewPager2 pagerGift;

  /**
   * Custom views from the giftbox package; the layout's elements must be these classes or
   * subclasses of them.
   */
  @NonNull
  public final cn.v6.giftbox.view.GiftBoxRechargeView rlPayBoxgift;

  @NonNull
  public final cn.v6.giftbox.view.ThinNumView tnvSendGiftCount;

  @NonNull
  public final View vGiftCountBg;

  @NonNull
  public final View vSendCountArrow;

  /**
   * Views arrive in alphabetical order of field name, not layout order, and the subclass picks
   * each one from its own slot. For example, giftSend comes from slot 3 and pagerGift from slot 1.
   */
  public ImDialogGiftboxViewBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView giftSend,
      LinearLayout llGiftboxContent,
      View nullBoxgift,
      ViewPager2 pagerGift,
      cn.v6.giftbox.view.GiftBoxRechargeView rlPayBoxgift,
      cn.v6.giftbox.view.ThinNumView tnvSendGiftCount,
      View vGiftCountBg,
      View vSendCountArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftSend = giftSend;
    this.llGiftboxContent = llGiftboxContent;
    this.nullBoxgift = nullBoxgift;
    this.pagerGift = pagerGift;
    this.rlPayBoxgift = rlPayBoxgift;
    this.tnvSendGiftCount = tnvSendGiftCount;
    this.vGiftCountBg = vGiftCountBg;
    this.vSendCountArrow = vSendCountArrow;
  }

  @NonNull
  public static ImDialogGiftboxViewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImDialogGiftboxViewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImDialogGiftboxViewBottomBinding>inflateInternal(inflater, R.layout.im_dialog_giftbox_view_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static ImDialogGiftboxViewBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflating with no parent leaves the root without layout parameters from a container.
   */
  @Deprecated
  @NonNull
  public static ImDialogGiftboxViewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImDialogGiftboxViewBottomBinding>inflateInternal(inflater, R.layout.im_dialog_giftbox_view_bottom, null, false, component);
  }

  public static ImDialogGiftboxViewBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImDialogGiftboxViewBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImDialogGiftboxViewBottomBinding)bind(component, view, R.layout.im_dialog_giftbox_view_bottom);
  }
}
