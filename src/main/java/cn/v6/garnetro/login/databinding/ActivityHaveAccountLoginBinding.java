/*
 * Abstract binding for activity_have_account_login that exposes its single container frame as a
 * final typed field. The component-free bind and inflate overloads pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads. Those hand this layout id
 * to ViewDataBinding's bind or inflateInternal, and the library resolves the concrete subclass
 * that fills flContainer.
 */
package cn.v6.garnetro.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

/**
 * Binding for R.layout.activity_have_account_login: the views with ids as non-null fields.
 */
public abstract class ActivityHaveAccountLoginBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;
  /**
   * Only reachable from a subclass. The concrete subclass passes 0 for _localFieldCount and the
   * frame from slot 1.
   */
  protected ActivityHaveAccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

  /**
   * The view should be the root inflated from activity_have_account_login.
   */
  public static ActivityHaveAccountLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated tree is added under root; otherwise root only provides
   * layout parameters.
   */
  @NonNull
  public static ActivityHaveAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflate(inflater, null, false, default component).
   */
  @NonNull
  public static ActivityHaveAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHaveAccountLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is passed through unchanged; the non-deprecated overloads always supply the
    // default component.
    return (ActivityHaveAccountLoginBinding)bind(component, view, R.layout.activity_have_account_login);
  }

  @Deprecated
  @NonNull
  public static ActivityHaveAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_have_account_login and returns the binding typed as this
    // class.
    return ViewDataBinding.<ActivityHaveAccountLoginBinding>inflateInternal(inflater, R.layout.activity_have_account_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityHaveAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityHaveAccountLoginBinding>inflateInternal(inflater, R.layout.activity_have_account_login, null, false, component);
  }
}
