/*
 * Exposes the views of a gift fold item as final fields, filled by the concrete subclass from the
 * inflated tree. The static inflate and bind overloads create that subclass through
 * ViewDataBinding and cast it to this type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and those with one are deprecated.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.giftbox_pop_fold_item_v3: one gift of a folded gift group.
 */
public abstract class GiftboxPopFoldItemV3Binding extends ViewDataBinding {
  /**
   * The layout's root: the subclass fills it from slot 0, so it is the view that getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout bg;

  @NonNull
  public final FrameLayout flLockBg;

  /**
   * Typed as V6ImageView, so the view in the layout must be that class or a subclass of it for the
   * cast to pass.
   */
  @NonNull
  public final com.common.base.image.V6ImageView ivGift;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftPrice;

  /**
   * Views arrive in alphabetical order of field name; the subclass maps each one to its own slot.
   * For example, ivGift comes from slot 1 and flLockBg from slot 4.
   */
  public GiftboxPopFoldItemV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bg,
      FrameLayout flLockBg,
      com.common.base.image.V6ImageView ivGift,
      TextView tvGiftName,
      TextView tvGiftPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.flLockBg = flLockBg;
    this.ivGift = ivGift;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
  }

  @NonNull
  public static GiftboxPopFoldItemV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GiftboxPopFoldItemV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GiftboxPopFoldItemV3Binding>inflateInternal(inflater, R.layout.giftbox_pop_fold_item_v3, root, attachToRoot, component);
  }

  @NonNull
  public static GiftboxPopFoldItemV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the inflated root has no layout parameters from a container.
   */
  @Deprecated
  @NonNull
  public static GiftboxPopFoldItemV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GiftboxPopFoldItemV3Binding>inflateInternal(inflater, R.layout.giftbox_pop_fold_item_v3, null, false, component);
  }

  public static GiftboxPopFoldItemV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GiftboxPopFoldItemV3Binding bind(@NonNull View view, @Nullable Object component) {
    return (GiftboxPopFoldItemV3Binding)bind(component, view, R.layout.giftbox_pop_fold_item_v3);
  }
}
