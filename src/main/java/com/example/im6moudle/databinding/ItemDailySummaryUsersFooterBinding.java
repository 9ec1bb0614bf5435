/*
 * Binding for a footer layout that has no id-bearing views, so it has no view fields. Its static
 * factories inflate R.layout.item_daily_summary_users_footer or wrap an existing tree of it
 * through ViewDataBinding. Callers use only the root view from getRoot.
 */
package com.example.im6moudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

/**
 * 主播日报用户列表的底部
 */
public abstract class ItemDailySummaryUsersFooterBinding extends ViewDataBinding {
  /**
   * The constructor takes no view arguments because the layout names no views; subclasses pass the
   * component, root and field count.
   */
  public ItemDailySummaryUsersFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component and inflates with no parent; the footer is returned unattached.
   */
  @NonNull
  public static ItemDailySummaryUsersFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDailySummaryUsersFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null parent, layout params on the footer root are not applied until it is attached.
    return (ItemDailySummaryUsersFooterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_daily_summary_users_footer, null, false, bindingComponent);
  }

  /**
   * In a RecyclerView adapter, give the parent and attachToRoot false, because the list adds the
   * item view itself.
   */
  @NonNull
  public static ItemDailySummaryUsersFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDailySummaryUsersFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemDailySummaryUsersFooterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_daily_summary_users_footer, root, attachToRoot, bindingComponent);
  }

  /**
   * The view passed in must be the root of this footer layout, or the cast fails.
   */
  public static ItemDailySummaryUsersFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is only forwarded to ViewDataBinding.bind together with this layout id.
   */
  @Deprecated
  public static ItemDailySummaryUsersFooterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemDailySummaryUsersFooterBinding)bind(bindingComponent, view, R.layout.item_daily_summary_users_footer);
  }
}
