/*
 * Abstract binding for activity_account_bind_phone that exposes its container frame and progress
 * bar as final typed fields. The component-free bind and inflate overloads add
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads. Those pass this
 * layout id to ViewDataBinding's bind or inflateInternal, and the data-binding library resolves
 * the concrete subclass that fills the two fields.
 */
package cn.v6.garnetro.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

/**
 * Binding for R.layout.activity_account_bind_phone: the views with ids as non-null fields.
 */
public abstract class ActivityAccountBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bindContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only reachable from a subclass. The concrete subclass passes 0 for _localFieldCount and the
   * two views taken from slots 1 and 2.
   */
  protected ActivityAccountBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bindContainer,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindContainer = bindContainer;
    this.progressBar = progressBar;
  }

  /**
   * The view should be the root inflated from activity_account_bind_phone, because the binding is
   * resolved by that layout id.
   */
  public static ActivityAccountBindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root only lends layout parameters unless attachToRoot is true, in which case the inflated tree
   * is also added under it.
   */
  @NonNull
  public static ActivityAccountBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflate(inflater, null, false, default component): the tree is created without a
   * parent.
   */
  @NonNull
  public static ActivityAccountBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountBindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is passed through unchanged; the non-deprecated overloads always supply the
    // default component.
    return (ActivityAccountBindPhoneBinding)bind(component, view, R.layout.activity_account_bind_phone);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_account_bind_phone and returns the binding typed as this
    // class.
    return ViewDataBinding.<ActivityAccountBindPhoneBinding>inflateInternal(inflater, R.layout.activity_account_bind_phone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountBindPhoneBinding>inflateInternal(inflater, R.layout.activity_account_bind_phone, null, false, component);
  }
}
