package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.v6.garnetro.R;

/**
 * 才艺广场: 返回, 说明, 分类标签, 各类的列表页
 */
public abstract class FragmentTalentSquareLayoutBinding extends ViewDataBinding {
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator indTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSquareDesc;

  @NonNull
  public final ViewPager2 vpTalentSquareList;

  public FragmentTalentSquareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      net.lucode.hackware.magicindicator.MagicIndicator indTitle,
      ImageView ivBack,
      ImageView ivSquareDesc,
      ViewPager2 vpTalentSquareList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indTitle = indTitle;
    this.ivBack = ivBack;
    this.ivSquareDesc = ivSquareDesc;
    this.vpTalentSquareList = vpTalentSquareList;
  }

  @NonNull
  public static FragmentTalentSquareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTalentSquareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTalentSquareLayoutBinding>inflateInternal(inflater, R.layout.fragment_talent_square_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTalentSquareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTalentSquareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTalentSquareLayoutBinding>inflateInternal(inflater, R.layout.fragment_talent_square_layout, null, false, component);
  }

  public static FragmentTalentSquareLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTalentSquareLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTalentSquareLayoutBinding)bind(component, view, R.layout.fragment_talent_square_layout);
  }
}
