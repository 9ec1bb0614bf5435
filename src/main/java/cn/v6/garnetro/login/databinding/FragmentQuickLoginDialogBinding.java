/*
 * Gives typed access to the nine views of the quick-login dialog layout, each held in a final
 * field that the constructor sets once. The static bind and inflate overloads without a component
 * fetch the default binding component and forward to the overloads that take one. Those overloads
 * pass the layout resource to ViewDataBinding's bind or inflate routines and cast the result. A
 * concrete subclass supplies the actual views to the constructor.
 */
package cn.v6.garnetro.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

/**
 * Each public field is marked non-null, so a subclass must pass a real view for every constructor
 * argument.
 */
public abstract class FragmentQuickLoginDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout agreeView;

  @NonNull
  public final ImageView btnLogin;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView loginOtherWay;

  @NonNull
  public final ImageView registerSelectTag;

  @NonNull
  public final TextView textIAgreed;

  @NonNull
  public final TextView textPrivacy;

  @NonNull
  public final TextView textUserAgreement;

  @NonNull
  public final TextView title;

  /**
   * Views are matched to fields only by argument position, so callers must pass them in exactly
   * this order; the first three arguments go unchanged to ViewDataBinding.
   */
  public FragmentQuickLoginDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout agreeView, ImageView btnLogin, ImageView close, TextView loginOtherWay,
      ImageView registerSelectTag, TextView textIAgreed, TextView textPrivacy,
      TextView textUserAgreement, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeView = agreeView;
    this.btnLogin = btnLogin;
    this.close = close;
    this.loginOtherWay = loginOtherWay;
    this.registerSelectTag = registerSelectTag;
    this.textIAgreed = textIAgreed;
    this.textPrivacy = textPrivacy;
    this.textUserAgreement = textUserAgreement;
    this.title = title;
  }

  public static FragmentQuickLoginDialogBinding bind(@NonNull View view) {
    // Uses the default component so callers that need no custom binding component can bind an
    // already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentQuickLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuickLoginDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base routine which layout the view came from, and the base result is
    // cast to this type.
    return (FragmentQuickLoginDialogBinding)bind(component, view, R.layout.fragment_quick_login_dialog);
  }

  @Deprecated
  @NonNull
  public static FragmentQuickLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentQuickLoginDialogBinding>inflateInternal(inflater, R.layout.fragment_quick_login_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuickLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuickLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view detached and without parent
    // layout parameters, so the caller must add it somewhere.
    return ViewDataBinding.<FragmentQuickLoginDialogBinding>inflateInternal(inflater, R.layout.fragment_quick_login_dialog, null, false, component);
  }
}
