/*
 * Exposes five views of the truth-or-dare dialog layout as typed final fields. A subclass resolves
 * those views from the inflated layout and hands them to the constructor. The static inflate and
 * bind overloads produce that subclass through the data binding runtime for
 * R.layout.dialog_truth_or_dare. The deprecated overloads accept an explicit binding component,
 * and the rest use DataBindingUtil's default.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.dialog_truth_or_dare: the truth-or-dare card with its title, countdown, task and close button.
 */
public abstract class DialogTruthOrDareBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, so each field keeps pointing at the same view for the
   * life of the binding.
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * Both image fields use V6ImageView from com.common.base.image rather than a plain ImageView, so
   * callers get that class's API directly.
   */
  @NonNull
  public final com.common.base.image.V6ImageView ivDialogTitle;

  @NonNull
  public final com.common.base.image.V6ImageView ivTruthOrDareBg;

  @NonNull
  public final TextView tvGameIntro;

  @NonNull
  public final TextView tvGameNameAndCountdown;

  /**
   * Views arrive in field order, not in the order of their slots in the layout. The subclass picks
   * each one by slot index before calling here.
   */
  public DialogTruthOrDareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      com.common.base.image.V6ImageView ivDialogTitle,
      com.common.base.image.V6ImageView ivTruthOrDareBg,
      TextView tvGameIntro,
      TextView tvGameNameAndCountdown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivDialogTitle = ivDialogTitle;
    this.ivTruthOrDareBg = ivTruthOrDareBg;
    this.tvGameIntro = tvGameIntro;
    this.tvGameNameAndCountdown = tvGameNameAndCountdown;
  }

  @NonNull
  public static DialogTruthOrDareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTruthOrDareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogTruthOrDareBinding>inflateInternal(inflater, R.layout.dialog_truth_or_dare, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTruthOrDareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTruthOrDareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout as above but with no parent, so the caller must attach the returned root view
    // itself.
    return ViewDataBinding.<DialogTruthOrDareBinding>inflateInternal(inflater, R.layout.dialog_truth_or_dare, null, false, component);
  }

  public static DialogTruthOrDareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTruthOrDareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the runtime returns a binding for this layout. The view should therefore
    // come from dialog_truth_or_dare.
    return (DialogTruthOrDareBinding)bind(component, view, R.layout.dialog_truth_or_dare);
  }
}
