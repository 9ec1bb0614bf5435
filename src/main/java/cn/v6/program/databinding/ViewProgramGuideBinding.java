/*
 * Declares the guide card's three views as fields filled by its subclass, and provides the inflate
 * and bind factories for R.layout.view_program_guide. Each non-deprecated factory forwards to the
 * deprecated one of the same shape with DataBindingUtil's default component. Those in turn call
 * into ViewDataBinding to inflate the layout or look up the binding.
 */
package cn.v6.program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.program.R;

/**
 * Guide card to a program room: its background, the tip, the go-to button.
 */
public abstract class ViewProgramGuideBinding extends ViewDataBinding {
  @NonNull
  public final com.common.base.image.V6ImageView ivBackground;

  @NonNull
  public final TextView tvGuideToProgramRoom;

  @NonNull
  public final TextView tvTipContent;

  /**
   * The argument order is ivBackground, tvGuideToProgramRoom, tvTipContent; the subclass must pass
   * its slots in this order, not in slot-number order.
   */
  public ViewProgramGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.common.base.image.V6ImageView ivBackground,
      TextView tvGuideToProgramRoom,
      TextView tvTipContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.tvGuideToProgramRoom = tvGuideToProgramRoom;
    this.tvTipContent = tvTipContent;
  }

  @NonNull
  public static ViewProgramGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProgramGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewProgramGuideBinding>inflateInternal(inflater, R.layout.view_program_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProgramGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProgramGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the card is inflated detached and without parent layout parameters, so the
    // caller must add the returned root to a container itself.
    return ViewDataBinding.<ViewProgramGuideBinding>inflateInternal(inflater, R.layout.view_program_guide, null, false, component);
  }

  public static ViewProgramGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProgramGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the mapper returns this layout's binding for the view.
    return (ViewProgramGuideBinding)bind(component, view, R.layout.view_program_guide);
  }
}
