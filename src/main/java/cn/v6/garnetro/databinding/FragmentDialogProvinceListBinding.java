/*
 * Typed handle on R.layout.fragment_dialog_province_list, exposing its RecyclerView and TextView
 * so callers skip findViewById. The views arrive through the constructor from the implementation's
 * slot array, and the static inflate and bind overloads route through ViewDataBinding with this
 * layout id, the plain ones supplying DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.fragment_dialog_province_list: the hall's province list and the dimmed area below it that closes it.
 */
public abstract class FragmentDialogProvinceListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvProvince;

  @NonNull
  public final TextView tvBg;

  /**
   * Stores the two views as given; both are final, so they cannot be swapped after construction.
   */
  public FragmentDialogProvinceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvProvince,
      TextView tvBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProvince = rvProvince;
    this.tvBg = tvBg;
  }

  @NonNull
  public static FragmentDialogProvinceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogProvinceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogProvinceListBinding>inflateInternal(inflater, R.layout.fragment_dialog_province_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogProvinceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogProvinceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller adds the returned root to a container itself.
    return ViewDataBinding.<FragmentDialogProvinceListBinding>inflateInternal(inflater, R.layout.fragment_dialog_province_list, null, false, component);
  }

  public static FragmentDialogProvinceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogProvinceListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class; a view from any other layout makes the cast fail.
    return (FragmentDialogProvinceListBinding)bind(component, view, R.layout.fragment_dialog_province_list);
  }
}
