/*
 * Declares the abstract data-binding type for the follow_list_item layout, which exposes twelve
 * views as final fields. The static factories pass the layout id to ViewDataBinding's
 * inflateInternal or bind helpers, which build the concrete subclass that fills the fields.
 * Overloads without a component use the default one from DataBindingUtil.
 */
package cn.v6.garnetro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.user.R;

import com.common.base.image.V6ImageView;

/**
 * Fields are set only through the constructor, which the generated subclass calls with views taken
 * from the mapped bindings array.
 */
public abstract class FollowListItemBinding extends ViewDataBinding {
  @NonNull
  public final View divLine;

  @NonNull
  public final ImageView ivFollowMore;

  @NonNull
  public final ImageView ivFollowNotify;

  @NonNull
  public final ImageView ivGuard;

  /**
   * Typed as the project's V6ImageView rather than a plain ImageView, so the layout must use that
   * class for this id.
   */
  @NonNull
  public final V6ImageView ivIdentity;

  @NonNull
  public final ImageView ivManager;

  @NonNull
  public final ImageView livingFlag;

  /**
   * This is the layout's root view, taken from slot 0 of the bindings array.
   */
  @NonNull
  public final ConstraintLayout swipeLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvUserDesc;

  @NonNull
  public final View viewBgLive;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The views are
   * stored unchanged.
   */
  public FollowListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divLine, ImageView ivFollowMore, ImageView ivFollowNotify, ImageView ivGuard,
      V6ImageView ivIdentity, ImageView ivManager, ImageView livingFlag,
      ConstraintLayout swipeLayout, TextView tvName, TextView tvNum, TextView tvUserDesc,
      View viewBgLive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divLine = divLine;
    this.ivFollowMore = ivFollowMore;
    this.ivFollowNotify = ivFollowNotify;
    this.ivGuard = ivGuard;
    this.ivIdentity = ivIdentity;
    this.ivManager = ivManager;
    this.livingFlag = livingFlag;
    this.swipeLayout = swipeLayout;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvUserDesc = tvUserDesc;
    this.viewBgLive = viewBgLive;
  }

  @NonNull
  public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and leaves the view unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and otherwise keeps the caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates follow_list_item and returns the binding the library built for it.
    return ViewDataBinding.<FollowListItemBinding>inflateInternal(inflater, R.layout.follow_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach set to false leaves placing the view to the caller.
    return ViewDataBinding.<FollowListItemBinding>inflateInternal(inflater, R.layout.follow_list_item, null, false, component);
  }

  public static FollowListItemBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FollowListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through the layout id, then narrows the general ViewDataBinding result
    // to this type.
    return (FollowListItemBinding)bind(component, view, R.layout.follow_list_item);
  }
}
