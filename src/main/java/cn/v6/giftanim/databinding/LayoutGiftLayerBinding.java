/*
 * A ViewBinding for layout_gift_layer. inflate inflates the layout, attaches it to the parent when
 * asked, and hands the root to bind. bind casts the root to FrameLayout and looks up the
 * gift_anim_surface child, and the binding then exposes the root and the surface view.
 */
package cn.v6.giftanim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.v6.garnetro.R;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceView;

/**
 * View binding of R.layout.layout_gift_layer, the room's gift animation layer.
 */
public final class LayoutGiftLayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnimSurfaceView giftAnimSurface;

  private LayoutGiftLayerBinding(@NonNull FrameLayout rootView, @NonNull AnimSurfaceView giftAnimSurface) {
    this.rootView = rootView;
    this.giftAnimSurface = giftAnimSurface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, so the parent's layout params are applied
    // while attachment is decided just below.
    View root = inflater.inflate(R.layout.layout_gift_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftLayerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException when the root is not a FrameLayout; a missing child
    // leaves giftAnimSurface null.
    return new LayoutGiftLayerBinding((FrameLayout) rootView,
        (AnimSurfaceView) rootView.findViewById(R.id.gift_anim_surface));
  }
}
