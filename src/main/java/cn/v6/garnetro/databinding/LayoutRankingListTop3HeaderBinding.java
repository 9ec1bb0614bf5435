/*
 * Exposes factory methods that inflate this layout, or bind a view already built from it, and
 * return its typed binding. Overloads lacking a component insert DataBindingUtil's default and
 * forward to deprecated variants, which pass the layout id to ViewDataBinding's inflateInternal or
 * bind.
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
 * Binding of R.layout.layout_ranking_list_top3_header. No code of the app reads its views, so it holds only the root.
 */
public abstract class LayoutRankingListTop3HeaderBinding extends ViewDataBinding {
  public LayoutRankingListTop3HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The local field count sizes the base class's list of watched observable fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutRankingListTop3HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to the four-argument form with the default component, which is null unless one
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRankingListTop3HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the view is not added to root, which only provides layout
    // parameters.
    return ViewDataBinding.<LayoutRankingListTop3HeaderBinding>inflateInternal(inflater, R.layout.layout_ranking_list_top3_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRankingListTop3HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRankingListTop3HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutRankingListTop3HeaderBinding>inflateInternal(inflater, R.layout.layout_ranking_list_top3_header, null, false, component);
  }

  public static LayoutRankingListTop3HeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRankingListTop3HeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library hands back this class for this layout id.
    return (LayoutRankingListTop3HeaderBinding)bind(component, view, R.layout.layout_ranking_list_top3_header);
  }
}
