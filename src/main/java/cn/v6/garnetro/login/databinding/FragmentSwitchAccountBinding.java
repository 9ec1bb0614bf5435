/*
 * Abstract binding for fragment_switch_account; its only view with an id is the
 * BaseSwitchAccountView held in switchAccountView. The overloads without a component fill in
 * DataBindingUtil's default component. They delegate to the deprecated overloads, which pass
 * R.layout.fragment_switch_account to ViewDataBinding. FragmentSwitchAccountBindingImpl supplies
 * the view from slot 1 of its mapped array.
 */
package cn.v6.garnetro.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import cn.v6.garnetro.login.widget.BaseSwitchAccountView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

/**
 * Binding for R.layout.fragment_switch_account: the views with ids as non-null fields.
 */
public abstract class FragmentSwitchAccountBinding extends ViewDataBinding {
  @NonNull
  public final BaseSwitchAccountView switchAccountView;
  /**
   * Only a subclass can call this constructor. FragmentSwitchAccountBindingImpl passes 0 local
   * fields and the view cast from slot 1.
   */
  protected FragmentSwitchAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, BaseSwitchAccountView switchAccountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchAccountView = switchAccountView;
  }

  /**
   * The view must be the root of an inflated fragment_switch_account. This overload forwards with
   * the default component.
   */
  public static FragmentSwitchAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root is the parent used for inflation, and attachToRoot decides whether the new tree is added
   * to it.
   */
  @NonNull
  public static FragmentSwitchAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSwitchAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind producing this layout's binding type for the given
    // id.
    return (FragmentSwitchAccountBinding)bind(component, view, R.layout.fragment_switch_account);
  }

  @Deprecated
  @NonNull
  public static FragmentSwitchAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSwitchAccountBinding>inflateInternal(inflater, R.layout.fragment_switch_account, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSwitchAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is not attached to any parent.
    return ViewDataBinding.<FragmentSwitchAccountBinding>inflateInternal(inflater, R.layout.fragment_switch_account, null, false, component);
  }
}
