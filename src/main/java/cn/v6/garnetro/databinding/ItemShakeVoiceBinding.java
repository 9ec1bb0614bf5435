/*
 * Gives typed access to the item_shake_voice layout. The inflate overloads without a component,
 * and the bind overload without one, add DataBindingUtil's default component. The overloads that
 * take a component call ViewDataBinding's inflate and bind helpers with R.layout.item_shake_voice
 * and return the result cast to this type. No view fields exist beyond the inherited root.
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
 * Binding of R.layout.item_shake_voice. No code of the app reads its views, so it holds only the root.
 */
public abstract class ItemShakeVoiceBinding extends ViewDataBinding {
  /**
   * Takes the values the concrete subclass computes and passes them unchanged to ViewDataBinding.
   */
  public ItemShakeVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemShakeVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShakeVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attaching under root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ItemShakeVoiceBinding>inflateInternal(inflater, R.layout.item_shake_voice, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShakeVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShakeVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is detached and its layout_* attributes wait until a parent
    // adds it.
    return ViewDataBinding.<ItemShakeVoiceBinding>inflateInternal(inflater, R.layout.item_shake_voice, null, false, component);
  }

  public static ItemShakeVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShakeVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view inflated from item_shake_voice; any other view fails the cast.
    return (ItemShakeVoiceBinding)bind(component, view, R.layout.item_shake_voice);
  }
}
