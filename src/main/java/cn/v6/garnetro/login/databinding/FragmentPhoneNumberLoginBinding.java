/*
 * Abstract binding for the phone-number login fragment layout: it holds one final field for each
 * view with an id, and it has static factories that build a concrete binding from a new or
 * existing view tree. The overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads that take one. Those overloads give
 * R.layout.fragment_phone_number_login to ViewDataBinding's bind or inflateInternal.
 * FragmentPhoneNumberLoginBindingImpl resolves each view and passes it to the protected
 * constructor. The fields are set once there and never change.
 */
package cn.v6.garnetro.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;
import cn.v6.garnetro.v6library.widget.PhoneNumberEditText;
import com.common.base.image.V6ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

/**
 * Binding for R.layout.fragment_phone_number_login: the views with ids as non-null fields.
 */
public abstract class FragmentPhoneNumberLoginBinding extends ViewDataBinding {
  /**
   * Fields are in alphabetical order of their names, not in the slot order used in
   * FragmentPhoneNumberLoginBindingImpl, so look up a view's slot in that class's id table.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final EditText idEtIdentifying;

  @NonNull
  public final PhoneNumberEditText idEtPhoneNumber;

  @NonNull
  public final GetVerificationCodeView idViewGetVerificationCode;

  @NonNull
  public final V6ImageView ivGiftEvent;

  @NonNull
  public final TextView lastLoginTipsView;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final Button login;

  @NonNull
  public final Button qqLoginButton;

  @NonNull
  public final Button thirdLoginButton;

  @NonNull
  public final LinearLayout thirdLoginLl;

  @NonNull
  public final TextView thirdLoginTitle;

  @NonNull
  public final Button weiboLoginButton;

  @NonNull
  public final Button weixinLoginButton;

  /**
   * Parameters are assigned by position, so their order must match the arguments the subclass
   * passes. Swapping two parameters of the same type, such as two Buttons, would still compile but
   * would bind the wrong views. The subclass passes 0 for _localFieldCount because nothing in this
   * layout is observed.
   */
  protected FragmentPhoneNumberLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomContainer, EditText idEtIdentifying, PhoneNumberEditText idEtPhoneNumber, GetVerificationCodeView idViewGetVerificationCode, V6ImageView ivGiftEvent, TextView lastLoginTipsView, LinearLayout llAgreement, Button login, Button qqLoginButton, Button thirdLoginButton, LinearLayout thirdLoginLl, TextView thirdLoginTitle, Button weiboLoginButton, Button weixinLoginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.idEtIdentifying = idEtIdentifying;
    this.idEtPhoneNumber = idEtPhoneNumber;
    this.idViewGetVerificationCode = idViewGetVerificationCode;
    this.ivGiftEvent = ivGiftEvent;
    this.lastLoginTipsView = lastLoginTipsView;
    this.llAgreement = llAgreement;
    this.login = login;
    this.qqLoginButton = qqLoginButton;
    this.thirdLoginButton = thirdLoginButton;
    this.thirdLoginLl = thirdLoginLl;
    this.thirdLoginTitle = thirdLoginTitle;
    this.weiboLoginButton = weiboLoginButton;
    this.weixinLoginButton = weixinLoginButton;
  }

  /**
   * The view must be the root of an already inflated fragment_phone_number_login. This overload
   * fills in the default component and forwards.
   */
  public static FragmentPhoneNumberLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the parent for inflation, and attachToRoot decides whether the inflated tree is
   * added to it.
   */
  @NonNull
  public static FragmentPhoneNumberLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent through the component overload, so the new tree is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentPhoneNumberLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneNumberLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning this layout's binding type for the layout
    // id passed here.
    return (FragmentPhoneNumberLoginBinding)bind(component, view, R.layout.fragment_phone_number_login);
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneNumberLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it.
    return ViewDataBinding.<FragmentPhoneNumberLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_number_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneNumberLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneNumberLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_number_login, null, false, component);
  }
}
