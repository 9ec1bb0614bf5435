/*
 * Abstract binding for one receiver row, holding final references to its six views with ids,
 * including a V6ImageView avatar and name and rid texts. Every inflate variant ends in
 * ViewDataBinding.inflateInternal with R.layout.item_receive_user and uses DataBindingUtil's
 * default component when none is passed, while bind wraps a row that is already inflated.
 * DataBinderMapperImpl makes ItemReceiveUserBindingImpl only if the root's tag is
 * "layout/item_receive_user_0". It throws for a null or different tag.
 */
package cn.v6.giftbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.giftbox.R;

/**
 * Binding of R.layout.item_receive_user: one user of the gift box's receiver choice.
 */
public abstract class ItemReceiveUserBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.Group groupCheck;

  @NonNull
  public final android.widget.ImageView ivAllCheck;

  @NonNull
  public final com.common.base.image.V6ImageView ivUserAvatar;

  @NonNull
  public final android.widget.TextView tvCheckStr;

  @NonNull
  public final android.widget.TextView tvUserName;

  @NonNull
  public final android.widget.TextView tvUserRid;

  /**
   * _localFieldCount counts observed fields; ItemReceiveUserBindingImpl passes 0.
   */
  public ItemReceiveUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Group groupCheck,
      android.widget.ImageView ivAllCheck,
      com.common.base.image.V6ImageView ivUserAvatar,
      android.widget.TextView tvCheckStr,
      android.widget.TextView tvUserName,
      android.widget.TextView tvUserRid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupCheck = groupCheck;
    this.ivAllCheck = ivAllCheck;
    this.ivUserAvatar = ivUserAvatar;
    this.tvCheckStr = tvCheckStr;
    this.tvUserName = tvUserName;
    this.tvUserRid = tvUserRid;
  }

  @NonNull
  public static ItemReceiveUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReceiveUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent, the row gets the parent's layout params and is added to the parent only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemReceiveUserBinding>inflateInternal(inflater, R.layout.item_receive_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReceiveUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReceiveUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the caller must attach the row, for example a RecyclerView
    // adapter returning it from a view holder.
    return ViewDataBinding.<ItemReceiveUserBinding>inflateInternal(inflater, R.layout.item_receive_user, null, false, component);
  }

  public static ItemReceiveUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiveUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the row coming from item_receive_user; the mapper's tag check throws for
    // any other root tag.
    return (ItemReceiveUserBinding)bind(component, view, R.layout.item_receive_user);
  }
}
