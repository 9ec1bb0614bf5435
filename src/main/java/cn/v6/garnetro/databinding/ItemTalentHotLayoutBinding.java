/*
 * Gives typed access to the eight views of the item_talent_hot_layout layout: a ConstraintLayout
 * Group, two V6ImageViews, an ImageView and four TextViews. The concrete subclass finds each view
 * by id while mapping and passes them in through the constructor, where they are stored in final
 * non-null fields. The overloads without a component add DataBindingUtil's default component. They
 * then call ViewDataBinding's inflate or bind with R.layout.item_talent_hot_layout.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.item_talent_hot_layout: one talent of the square list.
 */
public abstract class ItemTalentHotLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Group groupPerform;

  @NonNull
  public final com.common.base.image.V6ImageView ivAnchorAvatar;

  @NonNull
  public final ImageView ivHotTag;

  @NonNull
  public final com.common.base.image.V6ImageView ivPerforming;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvGoWatch;

  @NonNull
  public final TextView tvHotNum;

  @NonNull
  public final TextView tvTalentName;

  /**
   * Parameters come in field order, not slot order. The subclass reorders the mapped array to
   * match, so a new view must be added both here and in that call.
   */
  public ItemTalentHotLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupPerform,
      com.common.base.image.V6ImageView ivAnchorAvatar,
      ImageView ivHotTag,
      com.common.base.image.V6ImageView ivPerforming,
      TextView tvAnchorName,
      TextView tvGoWatch,
      TextView tvHotNum,
      TextView tvTalentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupPerform = groupPerform;
    this.ivAnchorAvatar = ivAnchorAvatar;
    this.ivHotTag = ivHotTag;
    this.ivPerforming = ivPerforming;
    this.tvAnchorName = tvAnchorName;
    this.tvGoWatch = tvGoWatch;
    this.tvHotNum = tvHotNum;
    this.tvTalentName = tvTalentName;
  }

  @NonNull
  public static ItemTalentHotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTalentHotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All eight views are resolved while inflating; the tree attaches to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemTalentHotLayoutBinding>inflateInternal(inflater, R.layout.item_talent_hot_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTalentHotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTalentHotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the tree comes back detached.
    return ViewDataBinding.<ItemTalentHotLayoutBinding>inflateInternal(inflater, R.layout.item_talent_hot_layout, null, false, component);
  }

  public static ItemTalentHotLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTalentHotLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails the cast, or yields mismatched views, if the view was not inflated from
    // item_talent_hot_layout.
    return (ItemTalentHotLayoutBinding)bind(component, view, R.layout.item_talent_hot_layout);
  }
}
