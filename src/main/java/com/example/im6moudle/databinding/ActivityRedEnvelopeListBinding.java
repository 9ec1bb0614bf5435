/*
 * Exposes the four id-bearing views of the shell red envelope detail layout and provides factories
 * that inflate R.layout.activity_red_envelope_list or bind an existing tree of it. Both paths go
 * through ViewDataBinding, which constructs the concrete subclass. That subclass passes the found
 * views to the constructor here, so the fields are filled once a factory returns.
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
 * 贝壳红包领取详情页
 */
public abstract class ActivityRedEnvelopeListBinding extends ViewDataBinding {
  /**
   * Both redEnvelopeBg and redShells are typed as V6ImageView, so only that class's API applies to
   * them through these fields.
   */
  @NonNull
  public final com.common.base.image.V6ImageView redEnvelopeBg;

  @NonNull
  public final com.common.base.image.V6ImageView redShells;

  @NonNull
  public final android.widget.ImageView redEnvelopBack;

  /**
   * The binding sets neither a layout manager nor an adapter on this RecyclerView. It shows no
   * items until the caller sets both.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycleViewContact;

  /**
   * Called only by subclasses. The four view arguments must arrive in the same order as the
   * fields, matching array slots 1 to 4.
   */
  public ActivityRedEnvelopeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.common.base.image.V6ImageView redEnvelopeBg,
      com.common.base.image.V6ImageView redShells,
      android.widget.ImageView redEnvelopBack,
      androidx.recyclerview.widget.RecyclerView recycleViewContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.redEnvelopeBg = redEnvelopeBg;
    this.redShells = redShells;
    this.redEnvelopBack = redEnvelopBack;
    this.recycleViewContact = recycleViewContact;
  }

  /**
   * This factory uses the default component and inflates without a parent, so the returned root is
   * unattached.
   */
  @NonNull
  public static ActivityRedEnvelopeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRedEnvelopeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null parent, layout params on the root element are not applied until the view is
    // attached.
    return (ActivityRedEnvelopeListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_red_envelope_list, null, false, bindingComponent);
  }

  /**
   * Passing the parent lets layout params resolve; attachToRoot true also adds the root to it.
   */
  @NonNull
  public static ActivityRedEnvelopeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRedEnvelopeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityRedEnvelopeListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_red_envelope_list, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of a tree inflated from this layout, or the cast to this type cannot
   * hold.
   */
  public static ActivityRedEnvelopeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is only passed through to ViewDataBinding.bind with this layout id.
   */
  @Deprecated
  public static ActivityRedEnvelopeListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityRedEnvelopeListBinding)bind(bindingComponent, view, R.layout.activity_red_envelope_list);
  }
}
