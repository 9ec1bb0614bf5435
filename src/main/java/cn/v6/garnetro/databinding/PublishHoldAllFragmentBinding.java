/*
 * Declares the typed binding for R.layout.publish_hold_all_fragment with three public view
 * references: a RecyclerView, a TextView and the LinearLayout root. A subclass passes those views
 * in through the constructor after looking them up. The static inflate and bind overloads resolve
 * the component, falling back to DataBindingUtil.getDefaultComponent(). They then call
 * ViewDataBinding with the fixed layout id, so callers reach the views through the returned
 * instance's fields.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.publish_hold_all_fragment: the anchor's tools with the time on air.
 */
public abstract class PublishHoldAllFragmentBinding extends ViewDataBinding {
  /**
   * In PublishHoldAllFragmentBindingImpl this is slot 2 of the mapped array, the view with id
   * rl_publish_tool.
   */
  @NonNull
  public final RecyclerView rlPublishTool;

  /**
   * The layout root, slot 0 of the mapped array; its tag is cleared when the binding is built.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Slot 1 of the mapped array, the view with id tv_publish_time.
   */
  @NonNull
  public final TextView tvPublishTime;

  /**
   * The parameter order is RecyclerView, root, TextView, which callers must match when passing
   * mapped slots.
   */
  public PublishHoldAllFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rlPublishTool,
      LinearLayout rootView,
      TextView tvPublishTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlPublishTool = rlPublishTool;
    this.rootView = rootView;
    this.tvPublishTime = tvPublishTime;
  }

  @NonNull
  public static PublishHoldAllFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PublishHoldAllFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic result is typed as this class; its three fields are set by the time it returns.
    return ViewDataBinding.<PublishHoldAllFragmentBinding>inflateInternal(inflater, R.layout.publish_hold_all_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PublishHoldAllFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PublishHoldAllFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent and no attachment.
    return ViewDataBinding.<PublishHoldAllFragmentBinding>inflateInternal(inflater, R.layout.publish_hold_all_fragment, null, false, component);
  }

  public static PublishHoldAllFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PublishHoldAllFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an existing view of this layout and casts it to this
    // type.
    return (PublishHoldAllFragmentBinding)bind(component, view, R.layout.publish_hold_all_fragment);
  }
}
