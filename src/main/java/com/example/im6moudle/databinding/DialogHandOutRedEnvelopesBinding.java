/*
 * Gives typed, non-null references to five views of the dialog_hand_out_red_envelopes layout: two
 * Buttons and three TextViews. An instance comes from an inflate overload, which inflates that
 * layout, or from bind, which wraps a tree already inflated from it. Both paths go through
 * ViewDataBinding, which creates the concrete subclass and hands it the views. The fields are
 * final, so each keeps the same view for the binding's lifetime.
 */
package com.example.im6moudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

@SuppressWarnings("unchecked")
public abstract class DialogHandOutRedEnvelopesBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGroupShare;

  @NonNull
  public final Button btnGroupShareCancle;

  @NonNull
  public final TextView tvGroupNum;

  @NonNull
  public final TextView tvServiceCharge;

  @NonNull
  public final TextView tvShellNum;

  /**
   * Receives the views already located by the subclass. _localFieldCount is the number of
   * observable fields tracked and goes to ViewDataBinding unchanged.
   */
  public DialogHandOutRedEnvelopesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnGroupShare, Button btnGroupShareCancle, TextView tvGroupNum,
      TextView tvServiceCharge, TextView tvShellNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGroupShare = btnGroupShare;
    this.btnGroupShareCancle = btnGroupShareCancle;
    this.tvGroupNum = tvGroupNum;
    this.tvServiceCharge = tvServiceCharge;
    this.tvShellNum = tvShellNum;
  }

  /**
   * Inflates with a null parent and without attaching. The returned root has no parent, so its XML
   * layout parameters take effect only once a caller adds it to a container.
   */
  @NonNull
  public static DialogHandOutRedEnvelopesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogHandOutRedEnvelopesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogHandOutRedEnvelopesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_hand_out_red_envelopes, null, false, bindingComponent);
  }

  @NonNull
  public static DialogHandOutRedEnvelopesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the overload above, but the caller chooses the parent and whether the inflated tree
    // is attached to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogHandOutRedEnvelopesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (DialogHandOutRedEnvelopesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_hand_out_red_envelopes, root, attachToRoot, bindingComponent);
  }

  /**
   * Expects the root of a tree inflated from dialog_hand_out_red_envelopes, since that layout id
   * selects the binding class.
   */
  public static DialogHandOutRedEnvelopesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHandOutRedEnvelopesBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogHandOutRedEnvelopesBinding)bind(bindingComponent, view, R.layout.dialog_hand_out_red_envelopes);
  }
}
