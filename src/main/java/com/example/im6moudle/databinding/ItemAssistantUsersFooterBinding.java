/*
 * Binding for a footer layout with no id-bearing views, so it declares no view fields. It only
 * provides factories that inflate R.layout.item_assistant_users_footer or wrap an existing tree of
 * it. The root view returned by getRoot is the one part a caller works with.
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
 * 六六助手用户列表的底部
 */
public abstract class ItemAssistantUsersFooterBinding extends ViewDataBinding {
  /**
   * No view parameters are needed because the layout names no views. Subclasses pass only the
   * component, root and field count.
   */
  public ItemAssistantUsersFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component and inflates with no parent, returning the unattached footer.
   */
  @NonNull
  public static ItemAssistantUsersFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAssistantUsersFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null parent, layout params on the footer's root are not applied until it is attached.
    return (ItemAssistantUsersFooterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_assistant_users_footer, null, false, bindingComponent);
  }

  /**
   * In a RecyclerView adapter, pass the parent with attachToRoot false, since the RecyclerView
   * adds item views itself.
   */
  @NonNull
  public static ItemAssistantUsersFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAssistantUsersFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemAssistantUsersFooterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_assistant_users_footer, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of this footer layout for the cast to hold.
   */
  public static ItemAssistantUsersFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is only forwarded to ViewDataBinding.bind with this layout id.
   */
  @Deprecated
  public static ItemAssistantUsersFooterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemAssistantUsersFooterBinding)bind(bindingComponent, view, R.layout.item_assistant_users_footer);
  }
}
