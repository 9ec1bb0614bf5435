/*
 * Abstract view binding for the recharge dialog layout: it holds one final field per view with an
 * id and offers static inflate and bind factories. Next to the page binding, it has no backIv,
 * banlanceIv, eventRl, eventNameTv, protocalTv or warnInfoTv, and its balance text field is named
 * balanceTv. Each overload that takes no component passes DataBindingUtil.getDefaultComponent() to
 * one of the two deprecated overloads, which inflate or bind
 * R.layout.v6_recharge_multi_dialog_fragment. V6RechargeMultiDialogFragmentBindingImpl supplies
 * the fourteen views.
 */
package cn.v6.frameworks.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.frameworks.recharge.R;

/**
 * Binding of R.layout.v6_recharge_multi_dialog_fragment (MultiRechargeDialogFragment): balance, the user recharged for, amounts, pay ways, recharge button.
 */
public abstract class V6RechargeMultiDialogFragmentBinding extends ViewDataBinding {
  /**
   * aliPayIv, wxPayIv and customServiceIv are typed as TextView, not ImageView, so callers reach
   * them only through TextView methods.
   */
  @NonNull
  public final TextView aliPayIv;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView customServiceIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final TextView nickTv;

  /**
   * portraitVl is a Fresco SimpleDraweeView, so the portrait can be loaded from a URI.
   */
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView portraitVl;

  @NonNull
  public final TextView rechargeBtn;

  @NonNull
  public final RelativeLayout rechargeObjInfoRl;

  @NonNull
  public final RelativeLayout rechargeObjRl;

  @NonNull
  public final RelativeLayout rechargeTypeRl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView ridTv;

  @NonNull
  public final TextView wxPayIv;

  /**
   * The fourteen view arguments come in the alphabetical order of the field names, not in slot
   * order, so a subclass has to pass them in exactly this order; _localFieldCount goes to the base
   * class unchanged.
   */
  public V6RechargeMultiDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aliPayIv,
      TextView balanceTv,
      LinearLayout container,
      TextView customServiceIv,
      ImageView deleteIv,
      TextView nickTv,
      com.facebook.drawee.view.SimpleDraweeView portraitVl,
      TextView rechargeBtn,
      RelativeLayout rechargeObjInfoRl,
      RelativeLayout rechargeObjRl,
      RelativeLayout rechargeTypeRl,
      RecyclerView recyclerView,
      TextView ridTv,
      TextView wxPayIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliPayIv = aliPayIv;
    this.balanceTv = balanceTv;
    this.container = container;
    this.customServiceIv = customServiceIv;
    this.deleteIv = deleteIv;
    this.nickTv = nickTv;
    this.portraitVl = portraitVl;
    this.rechargeBtn = rechargeBtn;
    this.rechargeObjInfoRl = rechargeObjInfoRl;
    this.rechargeObjRl = rechargeObjRl;
    this.rechargeTypeRl = rechargeTypeRl;
    this.recyclerView = recyclerView;
    this.ridTv = ridTv;
    this.wxPayIv = wxPayIv;
  }

  /**
   * Inflates under root with the default component; when attachToRoot is false, root only supplies
   * layout params.
   */
  @NonNull
  public static V6RechargeMultiDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the overload without a parent; inflateInternal inflates the
   * layout and returns its binding.
   */
  @Deprecated
  @NonNull
  public static V6RechargeMultiDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<V6RechargeMultiDialogFragmentBinding>inflateInternal(inflater, R.layout.v6_recharge_multi_dialog_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view is not attached and gets no parent layout params.
   */
  @NonNull
  public static V6RechargeMultiDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V6RechargeMultiDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<V6RechargeMultiDialogFragmentBinding>inflateInternal(inflater, R.layout.v6_recharge_multi_dialog_fragment, null, false, component);
  }

  /**
   * Wraps a view of this dialog layout that is already inflated, using the default component.
   */
  public static V6RechargeMultiDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6RechargeMultiDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (V6RechargeMultiDialogFragmentBinding)bind(component, view, R.layout.v6_recharge_multi_dialog_fragment);
  }
}
