/*
 * Gives typed access to the item_talent_hot_foot layout and exposes its iv_banner image view as
 * ivBanner. The concrete subclass finds that view while mapping and passes it up through the
 * constructor. Every inflate and bind overload without a component adds DataBindingUtil's default
 * component, then calls ViewDataBinding's helpers with R.layout.item_talent_hot_foot.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.item_talent_hot_foot: the banner below the talent square list.
 */
public abstract class ItemTalentHotFootBinding extends ViewDataBinding {
  /**
   * Marked non-null; filled from the mapped array of the concrete binding, at slot 1.
   */
  @NonNull
  public final com.common.base.image.V6ImageView ivBanner;

  /**
   * The banner view arrives already cast by the subclass, so a wrong view type fails there, not
   * here.
   */
  public ItemTalentHotFootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.common.base.image.V6ImageView ivBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
  }

  @NonNull
  public static ItemTalentHotFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTalentHotFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and resolves ivBanner during mapping; the view attaches to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ItemTalentHotFootBinding>inflateInternal(inflater, R.layout.item_talent_hot_foot, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTalentHotFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTalentHotFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters.
    return ViewDataBinding.<ItemTalentHotFootBinding>inflateInternal(inflater, R.layout.item_talent_hot_foot, null, false, component);
  }

  public static ItemTalentHotFootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTalentHotFootBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast and the banner lookup both rely on the view coming from item_talent_hot_foot.
    return (ItemTalentHotFootBinding)bind(component, view, R.layout.item_talent_hot_foot);
  }
}
