/*
 * Abstract binding for item_account_login with five view fields: one V6ImageView, two ImageViews
 * and two TextViews. The factory overloads without a component fill in DataBindingUtil's default
 * component. They delegate to the deprecated overloads, which pass R.layout.item_account_login to
 * ViewDataBinding. ItemAccountLoginBindingImpl casts slots 1 to 5 of its mapped array and passes
 * them to the constructor in order.
 */
package cn.v6.garnetro.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.common.base.image.V6ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

/**
 * Binding for R.layout.item_account_login: the views with ids as non-null fields.
 */
public abstract class ItemAccountLoginBinding extends ViewDataBinding {
  /**
   * These fields are not in alphabetical order; ivSelected comes before ivDel. They match the
   * constructor's parameter order, which matches slots 1 to 5 in ItemAccountLoginBindingImpl.
   */
  @NonNull
  public final V6ImageView ivAvatar;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountNow;
  /**
   * ivSelected and ivDel are both ImageViews, so swapping their arguments would compile but would
   * put each view in the other's field.
   */
  protected ItemAccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, V6ImageView ivAvatar, ImageView ivSelected, ImageView ivDel, TextView tvAccountName, TextView tvAccountNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivSelected = ivSelected;
    this.ivDel = ivDel;
    this.tvAccountName = tvAccountName;
    this.tvAccountNow = tvAccountNow;
  }

  /**
   * The view must be the root of an inflated item_account_login. This overload forwards with the
   * default component.
   */
  public static ItemAccountLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root is the parent used for inflation, and attachToRoot decides whether the new tree is added
   * to it.
   */
  @NonNull
  public static ItemAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning this binding type for
    // R.layout.item_account_login.
    return (ItemAccountLoginBinding)bind(component, view, R.layout.item_account_login);
  }

  @Deprecated
  @NonNull
  public static ItemAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAccountLoginBinding>inflateInternal(inflater, R.layout.item_account_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and without attaching the tree.
    return ViewDataBinding.<ItemAccountLoginBinding>inflateInternal(inflater, R.layout.item_account_login, null, false, component);
  }
}
