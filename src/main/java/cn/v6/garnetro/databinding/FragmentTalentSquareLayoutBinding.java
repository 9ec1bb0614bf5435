/*
 * Typed handle on the fragment_talent_square_layout layout. It holds ten final view references,
 * among them a MagicIndicator, two ViewPager2 instances and three TextViews, and the constructor
 * sets each one exactly once. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads cast the binding found
 * for a view already inflated from the layout, and forms without a component argument take
 * DataBindingUtil.getDefaultComponent(). A concrete subclass finds the ten views in the inflated
 * tree and passes them in the constructor's parameter order, which differs from the order of their
 * lookup slots.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.v6.garnetro.R;

/**
 * 才艺广场: 返回, 说明, 分类标签, 各类的列表页; 另一版的广场页 (ui.fragment.TalentSquareFragment) 的背景,
 * 热门/人气两个标签, 换一批和两个列表的页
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

  @NonNull
  public final LinearLayout groupChange;

  @NonNull
  public final com.common.base.image.V6ImageView ivTalentSquareBg;

  @NonNull
  public final TextView tvChangeIt;

  @NonNull
  public final TextView tvHotTalent;

  @NonNull
  public final TextView tvPopularityTalent;

  @NonNull
  public final ViewPager2 vpTalentSquare;

  /**
   * The parameter order is fixed, and the subclass pulls each view from its own array slot in this
   * order. Adding or moving a parameter therefore needs the same change in its super call, or a
   * view is cast to the wrong type.
   */
  public FragmentTalentSquareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      net.lucode.hackware.magicindicator.MagicIndicator indTitle,
      ImageView ivBack,
      ImageView ivSquareDesc,
      ViewPager2 vpTalentSquareList,
      LinearLayout groupChange,
      com.common.base.image.V6ImageView ivTalentSquareBg,
      TextView tvChangeIt,
      TextView tvHotTalent,
      TextView tvPopularityTalent,
      ViewPager2 vpTalentSquare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indTitle = indTitle;
    this.ivBack = ivBack;
    this.ivSquareDesc = ivSquareDesc;
    this.vpTalentSquareList = vpTalentSquareList;
    this.groupChange = groupChange;
    this.ivTalentSquareBg = ivTalentSquareBg;
    this.tvChangeIt = tvChangeIt;
    this.tvHotTalent = tvHotTalent;
    this.tvPopularityTalent = tvPopularityTalent;
    this.vpTalentSquare = vpTalentSquare;
  }

  @NonNull
  public static FragmentTalentSquareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTalentSquareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout params
    // from it; the data binding library then builds the concrete class for this layout id.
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
    // With no parent, the root gets no layout params until it is placed in a container.
    return ViewDataBinding.<FragmentTalentSquareLayoutBinding>inflateInternal(inflater, R.layout.fragment_talent_square_layout, null, false, component);
  }

  public static FragmentTalentSquareLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTalentSquareLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_talent_square_layout.
    return (FragmentTalentSquareLayoutBinding)bind(component, view, R.layout.fragment_talent_square_layout);
  }
}
