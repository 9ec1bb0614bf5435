/*
 * Abstract binding for fragment_account_login that exposes the close icon, account list, login
 * text, other-login text and agreement view as final typed fields. The component-free bind and
 * inflate overloads pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads.
 * Those pass this layout id to ViewDataBinding's bind or inflateInternal, and the data-binding
 * library then resolves the concrete subclass that fills the five fields.
 */
package cn.v6.garnetro.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import cn.v6.garnetro.login.widget.LoginAgreeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

/**
 * Binding for R.layout.fragment_account_login: the views with ids as non-null fields.
 */
public abstract class FragmentAccountLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvAccountList;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final LoginAgreeView agreeView;
  /**
   * Only reachable from a subclass. The concrete subclass passes 0 for _localFieldCount and the
   * five views in slot order 1 to 5, matching this parameter order.
   */
  protected FragmentAccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, RecyclerView rvAccountList, TextView tvLogin, TextView tvOtherLogin, LoginAgreeView agreeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvAccountList = rvAccountList;
    this.tvLogin = tvLogin;
    this.tvOtherLogin = tvOtherLogin;
    this.agreeView = agreeView;
  }

  /**
   * The view should be the root inflated from fragment_account_login, because the binding is found
   * by that layout id.
   */
  public static FragmentAccountLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root provides layout parameters; when attachToRoot is true the inflated tree is also added
   * under it.
   */
  @NonNull
  public static FragmentAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflate(inflater, null, false, default component): no parent, and no parent layout
   * parameters.
   */
  @NonNull
  public static FragmentAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is passed through unchanged; the non-deprecated overloads always supply
    // DataBindingUtil.getDefaultComponent() here.
    return (FragmentAccountLoginBinding)bind(component, view, R.layout.fragment_account_login);
  }

  @Deprecated
  @NonNull
  public static FragmentAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_account_login and returns the binding typed as this class.
    return ViewDataBinding.<FragmentAccountLoginBinding>inflateInternal(inflater, R.layout.fragment_account_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountLoginBinding>inflateInternal(inflater, R.layout.fragment_account_login, null, false, component);
  }
}
