/*
 * Creates the add-window fragment's binding, giving typed access to its edit text and commit
 * button. A subclass looks up both views and passes them to the constructor, which stores them in
 * final fields. The inflate and bind overloads all resolve to R.layout.fragment_add_window through
 * ViewDataBinding. The short forms supply DataBindingUtil's default component, and the deprecated
 * ones take it explicitly.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Base type exposing the views of R.layout.fragment_add_window: the small window's text and its
 * submit button.
 */
public abstract class FragmentAddWindowBinding extends ViewDataBinding {
  /**
   * Holds the user's typed content; callers read it when tvCommit is pressed.
   */
  @NonNull
  public final EditText etAddContent;

  /**
   * A TextView used as the submit control.
   */
  @NonNull
  public final TextView tvCommit;

  public FragmentAddWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAddContent, TextView tvCommit) {
    // The field count passed on is the number of observable fields; the subclass uses 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddContent = etAddContent;
    this.tvCommit = tvCommit;
  }

  @NonNull
  public static FragmentAddWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, via the component overload with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the returned binding's root is already a child of root.
    return ViewDataBinding.<FragmentAddWindowBinding>inflateInternal(inflater, R.layout.fragment_add_window, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAddWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddWindowBinding>inflateInternal(inflater, R.layout.fragment_add_window, null, false, component);
  }

  public static FragmentAddWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it; the view should come from
    // fragment_add_window.
    return (FragmentAddWindowBinding)bind(component, view, R.layout.fragment_add_window);
  }
}
