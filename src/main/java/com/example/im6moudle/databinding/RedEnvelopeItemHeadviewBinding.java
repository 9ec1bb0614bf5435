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
 * 贝壳红包详情的头部: 发红包的人、贝壳数与领取进度
 */
public abstract class RedEnvelopeItemHeadviewBinding extends ViewDataBinding {
  @NonNull
  public final com.common.base.image.V6ImageView headAvatar;

  @NonNull
  public final android.widget.TextView headName;

  @NonNull
  public final android.widget.TextView headConch;

  @NonNull
  public final android.widget.TextView headSummary;

  public RedEnvelopeItemHeadviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.common.base.image.V6ImageView headAvatar,
      android.widget.TextView headName,
      android.widget.TextView headConch,
      android.widget.TextView headSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headAvatar = headAvatar;
    this.headName = headName;
    this.headConch = headConch;
    this.headSummary = headSummary;
  }

  @NonNull
  public static RedEnvelopeItemHeadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RedEnvelopeItemHeadviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (RedEnvelopeItemHeadviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.red_envelope_item_headview, null, false, bindingComponent);
  }

  @NonNull
  public static RedEnvelopeItemHeadviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RedEnvelopeItemHeadviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (RedEnvelopeItemHeadviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.red_envelope_item_headview, root, attachToRoot, bindingComponent);
  }

  public static RedEnvelopeItemHeadviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedEnvelopeItemHeadviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (RedEnvelopeItemHeadviewBinding)bind(bindingComponent, view, R.layout.red_envelope_item_headview);
  }
}
