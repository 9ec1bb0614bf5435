/*
 * Base binding for R.layout.item_talent_more, exposing three TextViews: tvFoldName, tvLine and
 * tvRed. Callers reach it through the inflate overloads, which inflate that layout via
 * ViewDataBinding.inflateInternal, or the bind overloads, which wrap a view already inflated from
 * it; overloads that take no component use DataBindingUtil.getDefaultComponent().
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
 * Binding of R.layout.item_talent_more: one entry of the talent "more" menu.
 */
public abstract class ItemTalentMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFoldName;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvRed;

  /**
   * The view arguments arrive in field order, not in the order of their slots in the bindings
   * array; the Impl subclass reorders them.
   */
  public ItemTalentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFoldName,
      TextView tvLine,
      TextView tvRed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFoldName = tvFoldName;
    this.tvLine = tvLine;
    this.tvRed = tvRed;
  }

  @NonNull
  public static ItemTalentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTalentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, root still supplies layout params for the new
    // view's root.
    return ViewDataBinding.<ItemTalentMoreBinding>inflateInternal(inflater, R.layout.item_talent_more, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTalentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTalentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTalentMoreBinding>inflateInternal(inflater, R.layout.item_talent_more, null, false, component);
  }

  public static ItemTalentMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTalentMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from item_talent_more, since the library builds the
    // binding by that layout id.
    return (ItemTalentMoreBinding)bind(component, view, R.layout.item_talent_more);
  }
}
