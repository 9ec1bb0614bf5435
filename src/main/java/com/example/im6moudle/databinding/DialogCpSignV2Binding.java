/*
 * Gives typed, non-null references to the seven views of the dialog_cp_sign_v2 layout: one
 * LinearLayout container, four V6ImageView images and two TextViews. Callers get an instance from
 * an inflate overload, which inflates that layout, or from bind, which wraps a view tree already
 * inflated from it. Both paths go through ViewDataBinding, which builds the concrete subclass and
 * passes it the located views. The fields are final and set once in the constructor, so they point
 * at the same views for the binding's whole lifetime.
 */
package com.example.im6moudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

@SuppressWarnings("unchecked")
public abstract class DialogCpSignV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final V6ImageView ivBg;

  @NonNull
  public final V6ImageView ivContent1;

  @NonNull
  public final V6ImageView ivContent2;

  @NonNull
  public final V6ImageView ivTitle;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvContent;

  /**
   * Called by the concrete subclass with every view already found. _localFieldCount is the number
   * of observable fields the subclass tracks and goes to ViewDataBinding unchanged.
   */
  public DialogCpSignV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentContainer, V6ImageView ivBg, V6ImageView ivContent1,
      V6ImageView ivContent2, V6ImageView ivTitle, TextView tvBtn, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.ivBg = ivBg;
    this.ivContent1 = ivContent1;
    this.ivContent2 = ivContent2;
    this.ivTitle = ivTitle;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
  }

  /**
   * Uses no parent and does not attach. The returned root therefore has no parent, and the layout
   * parameters from its XML are not applied until a caller adds it to a container.
   */
  @NonNull
  public static DialogCpSignV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCpSignV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogCpSignV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cp_sign_v2, null, false, bindingComponent);
  }

  @NonNull
  public static DialogCpSignV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCpSignV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (DialogCpSignV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cp_sign_v2, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of a tree inflated from dialog_cp_sign_v2, because the layout id
   * passed below tells ViewDataBinding which binding class to build.
   */
  public static DialogCpSignV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCpSignV2Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (DialogCpSignV2Binding)bind(bindingComponent, view, R.layout.dialog_cp_sign_v2);
  }
}
