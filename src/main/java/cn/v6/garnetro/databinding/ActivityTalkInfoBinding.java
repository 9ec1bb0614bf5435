/*
 * Typed entry points for the activity_talk_info binding. Inflating with a parent, inflating
 * detached and binding an existing view each add DataBindingUtil's default component and call a
 * deprecated overload. That overload passes R.layout.activity_talk_info to ViewDataBinding, which
 * inflates or maps the views.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.activity_talk_info. No code of the app reads its views, so it holds only the root.
 */
public abstract class ActivityTalkInfoBinding extends ViewDataBinding {
  /**
   * Passes its arguments straight up; _localFieldCount tells ViewDataBinding how many observables
   * the subclass will watch.
   */
  public ActivityTalkInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTalkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTalkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding of the inflated layout, not of root, even when attachToRoot is true.
    return ViewDataBinding.<ActivityTalkInfoBinding>inflateInternal(inflater, R.layout.activity_talk_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTalkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTalkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params on the root element are not applied and nothing is
    // attached.
    return ViewDataBinding.<ActivityTalkInfoBinding>inflateInternal(inflater, R.layout.activity_talk_info, null, false, component);
  }

  public static ActivityTalkInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTalkInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTalkInfoBinding)bind(component, view, R.layout.activity_talk_info);
  }
}
