/*
 * Exposes five views of the CP sign dialog layout as final fields and offers factories that
 * inflate R.layout.dialog_cp_sign or wrap an existing tree of it. Both paths pass through
 * ViewDataBinding, which builds the concrete subclass. That subclass passes in the views it found,
 * so the fields are usable as soon as a factory returns.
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
 * CP 签约成功弹窗
 */
public abstract class DialogCpSignBinding extends ViewDataBinding {
  /**
   * ivBg, ivTitle and ivContent are typed as V6ImageView. Only that class's API applies to them
   * through these references.
   */
  @NonNull
  public final com.common.base.image.V6ImageView ivBg;

  @NonNull
  public final com.common.base.image.V6ImageView ivTitle;

  @NonNull
  public final com.common.base.image.V6ImageView ivContent;

  @NonNull
  public final android.widget.TextView tvContent;

  /**
   * tvBtn is a TextView, and any behaviour on it comes from code outside the binding, because the
   * layout binds nothing.
   */
  @NonNull
  public final android.widget.TextView tvBtn;

  /**
   * Subclasses pass the five views in field order, matching array slots 1 to 5. Swapping the two
   * TextViews would still compile but mix them up.
   */
  public DialogCpSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.common.base.image.V6ImageView ivBg,
      com.common.base.image.V6ImageView ivTitle,
      com.common.base.image.V6ImageView ivContent,
      android.widget.TextView tvContent,
      android.widget.TextView tvBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivTitle = ivTitle;
    this.ivContent = ivContent;
    this.tvContent = tvContent;
    this.tvBtn = tvBtn;
  }

  /**
   * This uses the default component and inflates without a parent, which suits handing the root to
   * a dialog.
   */
  @NonNull
  public static DialogCpSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCpSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the root's layout params are ignored until the
    // view is attached.
    return (DialogCpSignBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cp_sign, null, false, bindingComponent);
  }

  /**
   * A parent lets layout params resolve; attachToRoot true also adds the root to that parent.
   */
  @NonNull
  public static DialogCpSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCpSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (DialogCpSignBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cp_sign, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of a tree inflated from this layout for the cast to hold.
   */
  public static DialogCpSignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is only forwarded along with the layout id.
   */
  @Deprecated
  public static DialogCpSignBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (DialogCpSignBinding)bind(bindingComponent, view, R.layout.dialog_cp_sign);
  }
}
