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
 * 群发选人列表的一项
 */
public abstract class ItemGroupMessagingSelectUsersBinding extends ViewDataBinding {
  public ItemGroupMessagingSelectUsersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemGroupMessagingSelectUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGroupMessagingSelectUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ItemGroupMessagingSelectUsersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_group_messaging_select_users, null, false, bindingComponent);
  }

  @NonNull
  public static ItemGroupMessagingSelectUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGroupMessagingSelectUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemGroupMessagingSelectUsersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_group_messaging_select_users, root, attachToRoot, bindingComponent);
  }

  public static ItemGroupMessagingSelectUsersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupMessagingSelectUsersBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemGroupMessagingSelectUsersBinding)bind(bindingComponent, view, R.layout.item_group_messaging_select_users);
  }
}
