/*
 * Gives typed access to R.layout.remain_time_view and exposes its one id-bearing TextView as
 * tvRemainTime next to the root. Fresh trees come from ViewDataBinding.inflateInternal and
 * existing ones from ViewDataBinding.bind. Overloads without a component fill in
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
 * Binding of R.layout.remain_time_view: the official room's remaining program time.
 */
public abstract class RemainTimeViewBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; the subclass fills it from bindings slot 1, which is the
   * slot its id table gives tv_remain_time.
   */
  @NonNull
  public final TextView tvRemainTime;

  /**
   * The subclass passes the TextView it found by id; the observed-field count goes to the base
   * class.
   */
  public RemainTimeViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvRemainTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRemainTime = tvRemainTime;
  }

  /**
   * Attaches to the parent only when attachToRoot is true; the parent may be null.
   */
  @NonNull
  public static RemainTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemainTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime builds the concrete binding class that matches this layout id.
    return ViewDataBinding.<RemainTimeViewBinding>inflateInternal(inflater, R.layout.remain_time_view, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is left unattached.
   */
  @NonNull
  public static RemainTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemainTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RemainTimeViewBinding>inflateInternal(inflater, R.layout.remain_time_view, null, false, component);
  }

  /**
   * Wraps an existing view that was inflated from this layout.
   */
  public static RemainTimeViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RemainTimeViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the runtime choosing the class by this layout id.
    return (RemainTimeViewBinding)bind(component, view, R.layout.remain_time_view);
  }
}
