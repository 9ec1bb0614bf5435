/*
 * Base binding for R.layout.item_talent_ordered, keeping nine views: an avatar V6ImageView, seven
 * TextViews and a ConstraintLayout Group named groupAgreeOrRefuse. The constructor just stores
 * them; the Impl subclass supplies them from its mapped bindings array. The inflate overloads
 * inflate that layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view
 * already inflated from it, using DataBindingUtil.getDefaultComponent() when no component is
 * given.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.item_talent_ordered: one talent order with its state or its agree and refuse buttons.
 */
public abstract class ItemTalentOrderedBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so changing this
   * one shows or hides all of them at once.
   */
  @NonNull
  public final Group groupAgreeOrRefuse;

  @NonNull
  public final com.common.base.image.V6ImageView ivAvatar;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderUser;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvStatus;

  /**
   * Parameters come in field-name order; each must be the view of that id, since the fields are
   * final and set only here.
   */
  public ItemTalentOrderedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupAgreeOrRefuse,
      com.common.base.image.V6ImageView ivAvatar,
      TextView tvAgree,
      TextView tvName,
      TextView tvOrderTime,
      TextView tvOrderUser,
      TextView tvPrice,
      TextView tvRefuse,
      TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupAgreeOrRefuse = groupAgreeOrRefuse;
    this.ivAvatar = ivAvatar;
    this.tvAgree = tvAgree;
    this.tvName = tvName;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderUser = tvOrderUser;
    this.tvPrice = tvPrice;
    this.tvRefuse = tvRefuse;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static ItemTalentOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTalentOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTalentOrderedBinding>inflateInternal(inflater, R.layout.item_talent_ordered, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTalentOrderedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are dropped and the view stays unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTalentOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTalentOrderedBinding>inflateInternal(inflater, R.layout.item_talent_ordered, null, false, component);
  }

  public static ItemTalentOrderedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTalentOrderedBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding from the layout id, so view must be the root of
    // item_talent_ordered.
    return (ItemTalentOrderedBinding)bind(component, view, R.layout.item_talent_ordered);
  }
}
