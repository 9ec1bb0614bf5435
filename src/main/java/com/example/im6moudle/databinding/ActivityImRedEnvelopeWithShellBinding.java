/*
 * Exposes ten views of the shell red envelope layout as final typed fields, built through static
 * inflate and bind factories. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_im_red_envelope_with_shell. Those calls construct
 * the concrete subclass, which passes the views it found in the tree to the constructor here, so
 * the fields are ready when a factory returns. The layout binds no values. Reading the two input
 * fields and filling the text views is left to whatever code holds the binding.
 */
package com.example.im6moudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

/**
 * 发贝壳红包页: 额度、总数与个数的输入、手续费与发送按钮
 */
public abstract class ActivityImRedEnvelopeWithShellBinding extends ViewDataBinding {
  /**
   * Like every view field here, tvAvailableCredit is final and written only by the constructor.
   */
  @NonNull
  public final android.widget.TextView tvAvailableCredit;

  @NonNull
  public final android.widget.TextView tvRemainingShells;

  /**
   * etTotalConchNum and etTotalSendNum are the two EditText inputs; their current text is read
   * through these references.
   */
  @NonNull
  public final android.widget.EditText etTotalConchNum;

  @NonNull
  public final android.widget.EditText etTotalSendNum;

  @NonNull
  public final android.widget.ImageView ivPinIcon;

  /**
   * llGroupLayout is typed as a LinearLayout, so it can be shown or hidden as a whole through this
   * reference.
   */
  @NonNull
  public final android.widget.LinearLayout llGroupLayout;

  @NonNull
  public final android.widget.TextView tvGroupSize;

  @NonNull
  public final android.widget.TextView tvShellNum;

  @NonNull
  public final android.widget.TextView tvServiceCharge;

  @NonNull
  public final android.widget.TextView btSedRedEnvelope;

  /**
   * The parameter order must match the order in which the subclass passes array slots 1 to 10.
   * Swapping two views of the same type, such as the two EditTexts, would still compile but would
   * wire the wrong view to each field.
   */
  public ActivityImRedEnvelopeWithShellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvAvailableCredit,
      android.widget.TextView tvRemainingShells,
      android.widget.EditText etTotalConchNum,
      android.widget.EditText etTotalSendNum,
      android.widget.ImageView ivPinIcon,
      android.widget.LinearLayout llGroupLayout,
      android.widget.TextView tvGroupSize,
      android.widget.TextView tvShellNum,
      android.widget.TextView tvServiceCharge,
      android.widget.TextView btSedRedEnvelope) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAvailableCredit = tvAvailableCredit;
    this.tvRemainingShells = tvRemainingShells;
    this.etTotalConchNum = etTotalConchNum;
    this.etTotalSendNum = etTotalSendNum;
    this.ivPinIcon = ivPinIcon;
    this.llGroupLayout = llGroupLayout;
    this.tvGroupSize = tvGroupSize;
    this.tvShellNum = tvShellNum;
    this.tvServiceCharge = tvServiceCharge;
    this.btSedRedEnvelope = btSedRedEnvelope;
  }

  /**
   * This entry point uses the default component; it inflates with no parent and returns the
   * unattached binding.
   */
  @NonNull
  public static ActivityImRedEnvelopeWithShellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImRedEnvelopeWithShellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, layout params on the root element are not applied
    // until the caller attaches the view or sets it as content.
    return (ActivityImRedEnvelopeWithShellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_im_red_envelope_with_shell, null, false, bindingComponent);
  }

  /**
   * Passing the parent lets layout params resolve, and attachToRoot true also adds the inflated
   * root to that parent.
   */
  @NonNull
  public static ActivityImRedEnvelopeWithShellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImRedEnvelopeWithShellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because inflateInternal builds the binding class registered for this layout
    // id.
    return (ActivityImRedEnvelopeWithShellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_im_red_envelope_with_shell, root, attachToRoot, bindingComponent);
  }

  /**
   * This wraps a view already inflated from this layout; the view passed in must be that tree's
   * root.
   */
  public static ActivityImRedEnvelopeWithShellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImRedEnvelopeWithShellBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The component is only forwarded to ViewDataBinding.bind together with this layout's id.
    return (ActivityImRedEnvelopeWithShellBinding)bind(bindingComponent, view, R.layout.activity_im_red_envelope_with_shell);
  }
}
