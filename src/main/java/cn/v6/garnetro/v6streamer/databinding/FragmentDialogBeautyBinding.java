/*
 * Typed binding for R.layout.fragment_dialog_beauty on top of androidx ViewDataBinding. It exposes
 * the tab indicator, the page pager and the save text as final fields. The concrete binding sets
 * these fields once through the constructor. The inflate overloads create the view tree and its
 * binding, and the bind overloads attach to an inflated view. Each overload without a component
 * argument forwards with DataBindingUtil.getDefaultComponent().
 */
package cn.v6.garnetro.v6streamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.v6.garnetro.v6streamer.R;

/**
 * Binding of R.layout.fragment_dialog_beauty: the beauty settings' tabs, pages and switch.
 */
public abstract class FragmentDialogBeautyBinding extends ViewDataBinding {
  /**
   * Tab strip from the MagicIndicator library; it is the view with id indicator_beauty.
   */
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator indicatorBeauty;

  /**
   * The view with id save_beauty.
   */
  @NonNull
  public final TextView saveBeauty;

  /**
   * The pager with id vp_beauty that holds the beauty pages.
   */
  @NonNull
  public final ViewPager2 vpBeauty;

  /**
   * The three views arrive already looked up from the layout; the argument order differs from the
   * slot numbers used by the concrete binding.
   */
  public FragmentDialogBeautyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      net.lucode.hackware.magicindicator.MagicIndicator indicatorBeauty,
      TextView saveBeauty,
      ViewPager2 vpBeauty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorBeauty = indicatorBeauty;
    this.saveBeauty = saveBeauty;
    this.vpBeauty = vpBeauty;
  }

  @NonNull
  public static FragmentDialogBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and is the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit component; the others reach this one with the
    // default component.
    return ViewDataBinding.<FragmentDialogBeautyBinding>inflateInternal(inflater, R.layout.fragment_dialog_beauty, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, with no parent layout params.
    return ViewDataBinding.<FragmentDialogBeautyBinding>inflateInternal(inflater, R.layout.fragment_dialog_beauty, null, false, component);
  }

  public static FragmentDialogBeautyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogBeautyBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding looks up or creates the binding for this view and layout id; the cast
    // assumes the view came from fragment_dialog_beauty.
    return (FragmentDialogBeautyBinding)bind(component, view, R.layout.fragment_dialog_beauty);
  }
}
