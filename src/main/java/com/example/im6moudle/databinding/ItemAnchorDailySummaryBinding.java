/*
 * Holds the six views of the item_anchor_daily_summary layout: two ImageViews, two TextViews, a
 * RecyclerView and a plain View. Static factories either inflate that layout or bind an already
 * inflated view. Every path ends in ViewDataBinding.inflateInternal or the inherited bind, with
 * this layout id. The overloads without a component pass DataBindingUtil's default one and forward
 * to the deprecated overloads.
 */
package com.example.im6moudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.im6moudle.R;

public abstract class ItemAnchorDailySummaryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivExpendArrow;

  @NonNull
  public final ImageView ivNewUserIcon;

  @NonNull
  public final RecyclerView rvAddedUserList;

  @NonNull
  public final TextView tvAddUserCount;

  @NonNull
  public final TextView tvAddUserTypeName;

  /**
   * Typed as a plain View, so only generic View methods are available on it.
   */
  @NonNull
  public final View vDailySummaryAddedUsersExpendView;

  /**
   * Parameters follow alphabetical field order, and the subclass must match it. The two ImageViews
   * or the two TextViews could be swapped without a compile error.
   */
  public ItemAnchorDailySummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivExpendArrow, ImageView ivNewUserIcon,
      RecyclerView rvAddedUserList, TextView tvAddUserCount, TextView tvAddUserTypeName,
      View vDailySummaryAddedUsersExpendView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivExpendArrow = ivExpendArrow;
    this.ivNewUserIcon = ivNewUserIcon;
    this.rvAddedUserList = rvAddedUserList;
    this.tvAddUserCount = tvAddUserCount;
    this.tvAddUserTypeName = tvAddUserTypeName;
    this.vDailySummaryAddedUsersExpendView = vDailySummaryAddedUsersExpendView;
  }

  @NonNull
  public static ItemAnchorDailySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, then forwards to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAnchorDailySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAnchorDailySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only provides
    // layout params.
    return ViewDataBinding.<ItemAnchorDailySummaryBinding>inflateInternal(inflater, R.layout.item_anchor_daily_summary, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAnchorDailySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned detached and without parent layout
    // params.
    return ViewDataBinding.<ItemAnchorDailySummaryBinding>inflateInternal(inflater, R.layout.item_anchor_daily_summary, null, false, component);
  }

  public static ItemAnchorDailySummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAnchorDailySummaryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reorders the arguments so the call goes to ViewDataBinding's three-argument bind instead of
    // this method. That call is given the layout id, and its result is cast to this type.
    return (ItemAnchorDailySummaryBinding)bind(component, view, R.layout.item_anchor_daily_summary);
  }
}
