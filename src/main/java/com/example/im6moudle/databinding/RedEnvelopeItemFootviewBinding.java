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
 * 贝壳红包详情的底部: 规则说明
 */
public abstract class RedEnvelopeItemFootviewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView rule;

  public RedEnvelopeItemFootviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView rule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rule = rule;
  }

  @NonNull
  public static RedEnvelopeItemFootviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RedEnvelopeItemFootviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (RedEnvelopeItemFootviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.red_envelope_item_footview, null, false, bindingComponent);
  }

  @NonNull
  public static RedEnvelopeItemFootviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RedEnvelopeItemFootviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (RedEnvelopeItemFootviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.red_envelope_item_footview, root, attachToRoot, bindingComponent);
  }

  public static RedEnvelopeItemFootviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedEnvelopeItemFootviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (RedEnvelopeItemFootviewBinding)bind(bindingComponent, view, R.layout.red_envelope_item_footview);
  }
}
