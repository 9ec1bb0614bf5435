/*
 * Exposes the three text views of the fragment_publish_announcement_dialog layout as typed final
 * fields, and offers static factories that either inflate that layout or wrap a view that is
 * already inflated. Each factory ends in one of two library calls, inflateInternal or the
 * inherited three-argument bind, and passes this layout id to it. The non-deprecated overloads
 * only supply DataBindingUtil's default binding component and forward to the deprecated ones.
 */
package com.example.im6moudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

public abstract class FragmentPublishAnnouncementDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  /**
   * Stores the views exactly as passed, with no null checks. The subclass must pass them in this
   * parameter order: three TextViews that a swap would still compile.
   */
  public FragmentPublishAnnouncementDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, TextView confirm, TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
  }

  @NonNull
  public static FragmentPublishAnnouncementDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishAnnouncementDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPublishAnnouncementDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPublishAnnouncementDialogBinding>inflateInternal(inflater, R.layout.fragment_publish_announcement_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPublishAnnouncementDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the view comes back without parent layout params and
    // detached; the caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentPublishAnnouncementDialogBinding>inflateInternal(inflater, R.layout.fragment_publish_announcement_dialog, null, false, component);
  }

  public static FragmentPublishAnnouncementDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPublishAnnouncementDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The argument order is flipped here, with the component first and the layout id third. That
    // makes the call resolve to ViewDataBinding's own bind rather than back into this overload,
    // and the result is then cast to this type.
    return (FragmentPublishAnnouncementDialogBinding)bind(component, view, R.layout.fragment_publish_announcement_dialog);
  }
}
