/*
 * Base binding for R.layout.layout_card holding two views, the V6ImageView imBottomTask and the
 * TextView imBottomTaskRedPot. The constructor only stores them; inflate overloads build the
 * layout through ViewDataBinding.inflateInternal and bind overloads wrap a view already inflated
 * from it, with DataBindingUtil.getDefaultComponent() used when no component is passed.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.layout_card: the hall's task card with its unread count.
 */
public abstract class LayoutCardBinding extends ViewDataBinding {
  @NonNull
  public final com.common.base.image.V6ImageView imBottomTask;

  /**
   * Declared as a TextView, so setText works on it directly.
   */
  @NonNull
  public final TextView imBottomTaskRedPot;

  /**
   * Views are passed in field order; each must be the one with its matching id in layout_card.
   */
  public LayoutCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.common.base.image.V6ImageView imBottomTask,
      TextView imBottomTaskRedPot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imBottomTask = imBottomTask;
    this.imBottomTaskRedPot = imBottomTaskRedPot;
  }

  @NonNull
  public static LayoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCardBinding>inflateInternal(inflater, R.layout.layout_card, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the view comes back detached and without layout params from its
    // root attributes.
    return ViewDataBinding.<LayoutCardBinding>inflateInternal(inflater, R.layout.layout_card, null, false, component);
  }

  public static LayoutCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCardBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of layout_card, as the library selects the binding by layout id.
    return (LayoutCardBinding)bind(component, view, R.layout.layout_card);
  }
}
