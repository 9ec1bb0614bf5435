/*
 * Abstract data-binding class for the share-options layout. It holds final references to the
 * layout's root ConstraintLayout, close ImageView, share RecyclerView and title TextView. It also
 * provides static factories that either inflate that layout or bind a view that has already been
 * inflated. The factories without a component argument pass DataBindingUtil's default component to
 * the deprecated overloads, which call the ViewDataBinding helpers with the fixed
 * fragment_share_opt resource. The concrete subclass finds the views and passes the four
 * references in through the constructor.
 */
package cn.v6.garnetro.v6library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.R;

public abstract class FragmentShareOptBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views that the subclass has already located. The local field count goes straight to
   * ViewDataBinding, which sizes its observable-field tracking from it.
   */
  public FragmentShareOptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, ImageView ivClose, RecyclerView rvShare, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.rvShare = rvShare;
    this.tvTitle = tvTitle;
  }

  public static FragmentShareOptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShareOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShareOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is only measured against root's layout parameters
    // and is not added to root.
    return ViewDataBinding.<FragmentShareOptBinding>inflateInternal(inflater, R.layout.fragment_share_opt, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentShareOptBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_share_opt, because bind looks up the
    // generated binding for that layout id.
    return (FragmentShareOptBinding)bind(component, view, R.layout.fragment_share_opt);
  }

  @NonNull
  public static FragmentShareOptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShareOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root has no parent, so the caller must add it to a
    // container.
    return ViewDataBinding.<FragmentShareOptBinding>inflateInternal(inflater, R.layout.fragment_share_opt, null, false, component);
  }
}
