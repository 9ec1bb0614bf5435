/*
 * Abstract view binding for the recharge page layout: it holds one final field per view that has
 * an id, and it offers static inflate and bind factories. The inflate overloads build the view
 * tree from R.layout.v6_recharge_multi_activity and wrap it, while bind wraps a tree that already
 * exists. Each overload that takes no component passes DataBindingUtil.getDefaultComponent(), so
 * every call ends in one of the two deprecated overloads. V6RechargeMultiActivityBindingImpl
 * supplies the twenty views to the constructor.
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
 * Binding of R.layout.v6_recharge_multi_activity (MultiRechargeActivity): balance, the user recharged for, amounts, pay ways, event, recharge button, agreement.
 */
public abstract class V6RechargeMultiActivityBinding extends ViewDataBinding {
  /**
   * aliPayIv, wxPayIv and customServiceIv are typed as TextView, not ImageView, so callers reach
   * them only through TextView methods.
   */
  @NonNull
  public final TextView aliPayIv;

  @NonNull
  public final ImageView backIv;

  /**
   * banlanceIv is a Fresco SimpleDraweeView, like portraitVl, so it can load its image from a URI.
   */
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView banlanceIv;

  @NonNull
  public final TextView banlanceTv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView customServiceIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final TextView eventNameTv;

  @NonNull
  public final RelativeLayout eventRl;

  @NonNull
  public final TextView nickTv;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView portraitVl;

  @NonNull
  public final TextView protocalTv;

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
  public final TextView warnInfoTv;

  @NonNull
  public final TextView wxPayIv;

  /**
   * The view arguments come in the alphabetical order of the field names, so a subclass has to
   * pass them in exactly this order. _localFieldCount goes to the base class as the number of
   * observed local fields.
   */
  public V6RechargeMultiActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aliPayIv,
      ImageView backIv,
      com.facebook.drawee.view.SimpleDraweeView banlanceIv,
      TextView banlanceTv,
      LinearLayout container,
      TextView customServiceIv,
      ImageView deleteIv,
      TextView eventNameTv,
      RelativeLayout eventRl,
      TextView nickTv,
      com.facebook.drawee.view.SimpleDraweeView portraitVl,
      TextView protocalTv,
      TextView rechargeBtn,
      RelativeLayout rechargeObjInfoRl,
      RelativeLayout rechargeObjRl,
      RelativeLayout rechargeTypeRl,
      RecyclerView recyclerView,
      TextView ridTv,
      TextView warnInfoTv,
      TextView wxPayIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliPayIv = aliPayIv;
    this.backIv = backIv;
    this.banlanceIv = banlanceIv;
    this.banlanceTv = banlanceTv;
    this.container = container;
    this.customServiceIv = customServiceIv;
    this.deleteIv = deleteIv;
    this.eventNameTv = eventNameTv;
    this.eventRl = eventRl;
    this.nickTv = nickTv;
    this.portraitVl = portraitVl;
    this.protocalTv = protocalTv;
    this.rechargeBtn = rechargeBtn;
    this.rechargeObjInfoRl = rechargeObjInfoRl;
    this.rechargeObjRl = rechargeObjRl;
    this.rechargeTypeRl = rechargeTypeRl;
    this.recyclerView = recyclerView;
    this.ridTv = ridTv;
    this.warnInfoTv = warnInfoTv;
    this.wxPayIv = wxPayIv;
  }

  /**
   * Inflates under root with the default component; as with LayoutInflater, when attachToRoot is
   * false root only supplies layout params.
   */
  @NonNull
  public static V6RechargeMultiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the overload without a parent; inflateInternal inflates the
   * layout and returns its binding.
   */
  @Deprecated
  @NonNull
  public static V6RechargeMultiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<V6RechargeMultiActivityBinding>inflateInternal(inflater, R.layout.v6_recharge_multi_activity, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view is not attached and gets no parent layout params.
   */
  @NonNull
  public static V6RechargeMultiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V6RechargeMultiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<V6RechargeMultiActivityBinding>inflateInternal(inflater, R.layout.v6_recharge_multi_activity, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated, using the default component.
   */
  public static V6RechargeMultiActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6RechargeMultiActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (V6RechargeMultiActivityBinding)bind(component, view, R.layout.v6_recharge_multi_activity);
  }
}
