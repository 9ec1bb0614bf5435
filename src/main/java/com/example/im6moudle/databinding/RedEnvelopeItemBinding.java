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
 * 贝壳红包领取记录的一项: 领取人与领到的贝壳
 */
public abstract class RedEnvelopeItemBinding extends ViewDataBinding {
  @NonNull
  public final com.common.base.image.V6ImageView itemAvatar;

  @NonNull
  public final android.widget.TextView itemName;

  @NonNull
  public final android.widget.TextView itemTime;

  @NonNull
  public final android.widget.TextView itemConch;

  public RedEnvelopeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.common.base.image.V6ImageView itemAvatar,
      android.widget.TextView itemName,
      android.widget.TextView itemTime,
      android.widget.TextView itemConch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAvatar = itemAvatar;
    this.itemName = itemName;
    this.itemTime = itemTime;
    this.itemConch = itemConch;
  }

  @NonNull
  public static RedEnvelopeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RedEnvelopeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (RedEnvelopeItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.red_envelope_item, null, false, bindingComponent);
  }

  @NonNull
  public static RedEnvelopeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RedEnvelopeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (RedEnvelopeItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.red_envelope_item, root, attachToRoot, bindingComponent);
  }

  public static RedEnvelopeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedEnvelopeItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (RedEnvelopeItemBinding)bind(bindingComponent, view, R.layout.red_envelope_item);
  }
}
