/*
 * Binding for fragment_find_v3 that exposes one FrameLayout, findContainer, together with the
 * static inflate and bind entry points for that layout. The implementation passes the layout's
 * root view as findContainer, so this field and getRoot() refer to the same view. Overloads
 * without a component use DataBindingUtil's default component.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.fragment_find_v3. No code of the app reads its views, so it holds only the root.
 */
public abstract class FragmentFindV3Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout findContainer;

  public FragmentFindV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout findContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is set once from the constructor argument; it is final and marked non-null, so the
    // caller must supply the view.
    this.findContainer = findContainer;
  }

  @NonNull
  public static FragmentFindV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFindV3Binding>inflateInternal(inflater, R.layout.fragment_find_v3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFindV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without attaching; the caller adds getRoot(), which is findContainer itself, to its
    // own hierarchy.
    return ViewDataBinding.<FragmentFindV3Binding>inflateInternal(inflater, R.layout.fragment_find_v3, null, false, component);
  }

  public static FragmentFindV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFindV3Binding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding built for a view that already exists; the view should be the root of
    // this layout.
    return (FragmentFindV3Binding)bind(component, view, R.layout.fragment_find_v3);
  }
}
