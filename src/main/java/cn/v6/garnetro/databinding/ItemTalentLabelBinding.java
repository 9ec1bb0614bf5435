/*
 * Base binding for R.layout.item_talent_label, holding its one TextView, tvLabelName. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and each bind overload
 * maps an existing view through ViewDataBinding.bind; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
 * 才艺广场热门列表的一个标签
 */
public abstract class ItemTalentLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLabelName;

  public ItemTalentLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLabelName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLabelName = tvLabelName;
  }

  @NonNull
  public static ItemTalentLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTalentLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTalentLabelBinding>inflateInternal(inflater, R.layout.item_talent_label, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTalentLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTalentLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root's layout_ attributes are not turned into layout
    // params and the view is left unattached.
    return ViewDataBinding.<ItemTalentLabelBinding>inflateInternal(inflater, R.layout.item_talent_label, null, false, component);
  }

  public static ItemTalentLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTalentLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding by layout id, so the view must be the root inflated from
    // item_talent_label.
    return (ItemTalentLabelBinding)bind(component, view, R.layout.item_talent_label);
  }
}
