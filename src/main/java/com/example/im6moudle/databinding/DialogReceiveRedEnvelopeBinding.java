/*
 * Gives typed, non-null references to the eleven views of the dialog_receive_red_envelope layout:
 * a RelativeLayout, three LinearLayouts, three V6ImageViews and four TextViews. An instance comes
 * from an inflate overload, which inflates that layout, or from bind, which wraps a view tree
 * already inflated from it. Either path goes through ViewDataBinding, which creates the concrete
 * subclass and passes in the located views. Every field is final and set once in the constructor,
 * so each keeps pointing at the same view while the binding lives.
 */
package com.example.im6moudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

@SuppressWarnings("unchecked")
public abstract class DialogReceiveRedEnvelopeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout grabRedEnvelope;

  @NonNull
  public final TextView grabRedEnvelopeContent;

  @NonNull
  public final V6ImageView grabRedEnvelopeImage;

  @NonNull
  public final LinearLayout grabRedEnvelopeLayout;

  @NonNull
  public final TextView redEnvelopAccount;

  @NonNull
  public final LinearLayout redEnvelopAccountLayout;

  @NonNull
  public final V6ImageView redEnvelopBg;

  @NonNull
  public final TextView redEnvelopContent;

  @NonNull
  public final V6ImageView redEnvelopIcon;

  @NonNull
  public final TextView redEnvelopName;

  @NonNull
  public final LinearLayout redEnvelopToDetail;

  /**
   * Receives the views from the subclass in alphabetical field order rather than layout order.
   * _localFieldCount, the number of observable fields tracked, goes to ViewDataBinding unchanged.
   */
  public DialogReceiveRedEnvelopeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout grabRedEnvelope, TextView grabRedEnvelopeContent,
      V6ImageView grabRedEnvelopeImage, LinearLayout grabRedEnvelopeLayout,
      TextView redEnvelopAccount, LinearLayout redEnvelopAccountLayout, V6ImageView redEnvelopBg,
      TextView redEnvelopContent, V6ImageView redEnvelopIcon, TextView redEnvelopName,
      LinearLayout redEnvelopToDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grabRedEnvelope = grabRedEnvelope;
    this.grabRedEnvelopeContent = grabRedEnvelopeContent;
    this.grabRedEnvelopeImage = grabRedEnvelopeImage;
    this.grabRedEnvelopeLayout = grabRedEnvelopeLayout;
    this.redEnvelopAccount = redEnvelopAccount;
    this.redEnvelopAccountLayout = redEnvelopAccountLayout;
    this.redEnvelopBg = redEnvelopBg;
    this.redEnvelopContent = redEnvelopContent;
    this.redEnvelopIcon = redEnvelopIcon;
    this.redEnvelopName = redEnvelopName;
    this.redEnvelopToDetail = redEnvelopToDetail;
  }

  /**
   * Inflates with a null parent and without attaching. The root returned has no parent, so its XML
   * layout parameters apply only after a caller adds it to a container.
   */
  @NonNull
  public static DialogReceiveRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes bindingComponent through unchanged to ViewDataBinding.inflateInternal.
   */
  @Deprecated
  @NonNull
  public static DialogReceiveRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogReceiveRedEnvelopeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_receive_red_envelope, null, false, bindingComponent);
  }

  @NonNull
  public static DialogReceiveRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as above, but the caller supplies the parent and chooses whether the inflated tree is
    // attached to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogReceiveRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (DialogReceiveRedEnvelopeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_receive_red_envelope, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of a tree inflated from dialog_receive_red_envelope, since that
   * layout id selects which binding class is built.
   */
  public static DialogReceiveRedEnvelopeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReceiveRedEnvelopeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogReceiveRedEnvelopeBinding)bind(bindingComponent, view, R.layout.dialog_receive_red_envelope);
  }
}
