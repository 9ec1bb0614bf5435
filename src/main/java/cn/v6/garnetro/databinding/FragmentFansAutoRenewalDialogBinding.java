/*
 * Declares four text views of the auto-renewal layout, cancel, confirm, content and rule, as
 * non-null final fields. It also offers static entry points that inflate the layout or bind a view
 * already inflated from it. The implementing subclass finds the views and passes them to the
 * constructor, so each field is set once and stays fixed for the life of the binding.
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
 * Binding of R.layout.fragment_fans_auto_renewal_dialog: the fans-club auto-renewal prompt.
 */
public abstract class FragmentFansAutoRenewalDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView rule;

  public FragmentFansAutoRenewalDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel,
      TextView confirm,
      TextView content,
      TextView rule) {
    super(_bindingComponent, _root, _localFieldCount);
    // The views arrive in the order cancel, confirm, content, rule. All four share the type
    // TextView, so a caller that passes them in a different order still compiles, and the fields
    // then point at the wrong views.
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
    this.rule = rule;
  }

  @NonNull
  public static FragmentFansAutoRenewalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFansAutoRenewalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFansAutoRenewalDialogBinding>inflateInternal(inflater, R.layout.fragment_fans_auto_renewal_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFansAutoRenewalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFansAutoRenewalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFansAutoRenewalDialogBinding>inflateInternal(inflater, R.layout.fragment_fans_auto_renewal_dialog, null, false, component);
  }

  public static FragmentFansAutoRenewalDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFansAutoRenewalDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the cast narrows it to this layout's type;
    // the view should be the root of this layout.
    return (FragmentFansAutoRenewalDialogBinding)bind(component, view, R.layout.fragment_fans_auto_renewal_dialog);
  }
}
