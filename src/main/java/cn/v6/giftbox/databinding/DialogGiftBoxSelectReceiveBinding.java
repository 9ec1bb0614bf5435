/*
 * Abstract binding for the receiver-choice dialog layout, holding final references to its five
 * views with ids. Every inflate variant ends in ViewDataBinding.inflateInternal with this layout
 * id and uses DataBindingUtil's default component when none is passed, while bind wraps a view
 * that is already inflated. DataBinderMapperImpl builds DialogGiftBoxSelectReceiveBindingImpl only
 * if the root's tag is "layout/dialog_gift_box_select_receive_0". It throws for any other tag or
 * for a null tag.
 */
package cn.v6.giftbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.giftbox.R;

/**
 * Binding of R.layout.dialog_gift_box_select_receive: the voice room gift box's receiver choice.
 */
public abstract class DialogGiftBoxSelectReceiveBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.Group groupBottom;

  @NonNull
  public final android.widget.ImageView ivAllCheck;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvReceive;

  @NonNull
  public final android.widget.TextView tvCheckStr;

  @NonNull
  public final android.widget.TextView tvOk;

  /**
   * _localFieldCount is the number of observed fields; the concrete binding passes 0.
   */
  public DialogGiftBoxSelectReceiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Group groupBottom,
      android.widget.ImageView ivAllCheck,
      androidx.recyclerview.widget.RecyclerView rvReceive,
      android.widget.TextView tvCheckStr,
      android.widget.TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupBottom = groupBottom;
    this.ivAllCheck = ivAllCheck;
    this.rvReceive = rvReceive;
    this.tvCheckStr = tvCheckStr;
    this.tvOk = tvOk;
  }

  @NonNull
  public static DialogGiftBoxSelectReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGiftBoxSelectReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root is added to the given parent, which also supplies layout
    // params in either case.
    return ViewDataBinding.<DialogGiftBoxSelectReceiveBinding>inflateInternal(inflater, R.layout.dialog_gift_box_select_receive, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGiftBoxSelectReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGiftBoxSelectReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root to a view tree itself.
    return ViewDataBinding.<DialogGiftBoxSelectReceiveBinding>inflateInternal(inflater, R.layout.dialog_gift_box_select_receive, null, false, component);
  }

  public static DialogGiftBoxSelectReceiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGiftBoxSelectReceiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from this layout; the mapper's tag check throws for any
    // other root tag.
    return (DialogGiftBoxSelectReceiveBinding)bind(component, view, R.layout.dialog_gift_box_select_receive);
  }
}
