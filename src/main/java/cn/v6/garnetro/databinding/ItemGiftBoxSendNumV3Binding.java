/*
 * Typed binding for R.layout.item_gift_box_send_num_v3 that exposes three child views as final
 * fields, each set once in the constructor. The inflate and bind overloads without a component
 * supply DataBindingUtil's default one and forward to the deprecated variants, which pass the
 * layout id to ViewDataBinding. The concrete subclass finds the three views and passes them in
 * here.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.item_gift_box_send_num_v3: one send count of the gift box.
 */
public abstract class ItemGiftBoxSendNumV3Binding extends ViewDataBinding {
  /**
   * Filled by the subclass from slot 2 of its mapped views.
   */
  @NonNull
  public final TextView bg;

  @NonNull
  public final View leftSpace;

  @NonNull
  public final TextView tvSendNumStr;

  /**
   * The parameter order is bg, leftSpace, tvSendNumStr; a subclass passing them in another order
   * would swap bg and tvSendNumStr, both TextViews, without any error.
   */
  public ItemGiftBoxSendNumV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bg,
      View leftSpace,
      TextView tvSendNumStr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.leftSpace = leftSpace;
    this.tvSendNumStr = tvSendNumStr;
  }

  @NonNull
  public static ItemGiftBoxSendNumV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGiftBoxSendNumV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the parent lets the inflater generate layout params for the root, and attachToRoot
    // decides whether the root is added to it.
    return ViewDataBinding.<ItemGiftBoxSendNumV3Binding>inflateInternal(inflater, R.layout.item_gift_box_send_num_v3, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGiftBoxSendNumV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGiftBoxSendNumV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGiftBoxSendNumV3Binding>inflateInternal(inflater, R.layout.item_gift_box_send_num_v3, null, false, component);
  }

  public static ItemGiftBoxSendNumV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGiftBoxSendNumV3Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGiftBoxSendNumV3Binding)bind(component, view, R.layout.item_gift_box_send_num_v3);
  }
}
