/*
 * Gives typed, non-null references to four views of the fragment_im6_msg layout: two FrameLayouts
 * and two views typed only as View. An instance comes from an inflate overload, which inflates
 * that layout, or from bind, which wraps a tree already inflated from it. Both paths go through
 * ViewDataBinding, which creates the concrete subclass and supplies the views. The fields are
 * final, so each keeps its view while the binding lives.
 */
package com.example.im6moudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

@SuppressWarnings("unchecked")
public abstract class FragmentIm6MsgBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final View loginContainer;

  @NonNull
  public final View notificationContainer;

  /**
   * Receives the views already located by the subclass. _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  public FragmentIm6MsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flEmpty, FrameLayout frameContent, View loginContainer,
      View notificationContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flEmpty = flEmpty;
    this.frameContent = frameContent;
    this.loginContainer = loginContainer;
    this.notificationContainer = notificationContainer;
  }

  /**
   * Inflates with a null parent and without attaching, so the returned root has no parent and its
   * XML layout parameters wait until a caller adds it to a container.
   */
  @NonNull
  public static FragmentIm6MsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIm6MsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentIm6MsgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_im6_msg, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentIm6MsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIm6MsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentIm6MsgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_im6_msg, root, attachToRoot, bindingComponent);
  }

  /**
   * Expects the root of a tree inflated from fragment_im6_msg, because that layout id selects the
   * binding class.
   */
  public static FragmentIm6MsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIm6MsgBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentIm6MsgBinding)bind(bindingComponent, view, R.layout.fragment_im6_msg);
  }
}
