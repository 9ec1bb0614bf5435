/*
 * Abstract binding for act_get_back_account that exposes its indicator, back image and pager as
 * final typed fields. The bind and inflate overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call ViewDataBinding's
 * bind or inflateInternal with this layout id, and the data-binding library then looks up the
 * concrete subclass for the layout, which fills the fields.
 */
package cn.v6.garnetro.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for R.layout.act_get_back_account: the views with ids as non-null fields.
 */
public abstract class ActGetBackAccountBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Only reachable from a subclass. The concrete subclass passes 0 for _localFieldCount because
   * the layout observes nothing, and passes the three views from their mapBindings slots.
   */
  protected ActGetBackAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, MagicIndicator indicator,
      ImageView ivBack, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.viewpager = viewpager;
  }

  /**
   * The view should be the root inflated from act_get_back_account, since the lookup is made by
   * that layout id.
   */
  public static ActGetBackAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters for the inflated tree; when attachToRoot is true the tree is
   * also added to root.
   */
  @NonNull
  public static ActGetBackAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflate(inflater, null, false, default component): the tree gets no parent and no
   * parent layout parameters.
   */
  @NonNull
  public static ActGetBackAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActGetBackAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is passed through unchanged; the non-deprecated overloads always supply
    // DataBindingUtil.getDefaultComponent() here.
    return (ActGetBackAccountBinding)bind(component, view, R.layout.act_get_back_account);
  }

  @Deprecated
  @NonNull
  public static ActGetBackAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, which the type argument fixes
    // as this class.
    return ViewDataBinding.<ActGetBackAccountBinding>inflateInternal(inflater, R.layout.act_get_back_account, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActGetBackAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActGetBackAccountBinding>inflateInternal(inflater, R.layout.act_get_back_account, null, false, component);
  }
}
