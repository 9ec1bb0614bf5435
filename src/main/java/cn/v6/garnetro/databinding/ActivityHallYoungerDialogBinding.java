/*
 * Exposes the FrameLayout of the activity_hall_younger_dialog layout as flContainer and offers the
 * data binding library's inflate and bind entry points for it. Every factory method ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id. When the caller gives no
 * component, it uses the default component.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.activity_hall_younger_dialog. No code of the app reads its views, so it holds only the root.
 */
public abstract class ActivityHallYoungerDialogBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the concrete subclass, which passes the layout's root view
   * here.
   */
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Subclasses must pass the views in this parameter order; _localFieldCount is the number of
   * observables the subclass watches.
   */
  public ActivityHallYoungerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

  @NonNull
  public static ActivityHallYoungerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHallYoungerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component form is deprecated; the data binding library uses the layout id to pick the
    // concrete class it constructs.
    return ViewDataBinding.<ActivityHallYoungerDialogBinding>inflateInternal(inflater, R.layout.activity_hall_younger_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHallYoungerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHallYoungerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHallYoungerDialogBinding>inflateInternal(inflater, R.layout.activity_hall_younger_dialog, null, false, component);
  }

  public static ActivityHallYoungerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHallYoungerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind resolving this layout id to the concrete subclass.
    return (ActivityHallYoungerDialogBinding)bind(component, view, R.layout.activity_hall_younger_dialog);
  }
}
