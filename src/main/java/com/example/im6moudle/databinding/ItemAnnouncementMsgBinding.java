/*
 * Wraps the item_announcement_msg layout in seven typed final fields: two TextViews, three
 * ImageViews and two plain Views. Static inflate factories create the layout, and bind factories
 * attach to an existing view. The plain overloads forward with DataBindingUtil's default component
 * to the deprecated ones, and those make the single library call with the layout id.
 */
package com.example.im6moudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

public abstract class ItemAnnouncementMsgBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView leftTraingle;

  @NonNull
  public final ImageView rightTraingle;

  @NonNull
  public final TextView title;

  /**
   * Both vBottomDivider and vItemBg are plain Views, so only View methods apply without a cast.
   */
  @NonNull
  public final View vBottomDivider;

  @NonNull
  public final View vItemBg;

  /**
   * Views must be passed in alphabetical field order. Three ImageView parameters sit next to each
   * other, so a swapped pair would compile and bind the wrong view.
   */
  public ItemAnnouncementMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, ImageView icon, ImageView leftTraingle, ImageView rightTraingle,
      TextView title, View vBottomDivider, View vItemBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.icon = icon;
    this.leftTraingle = leftTraingle;
    this.rightTraingle = rightTraingle;
    this.title = title;
    this.vBottomDivider = vBottomDivider;
    this.vItemBg = vItemBg;
  }

  @NonNull
  public static ItemAnnouncementMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAnnouncementMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAnnouncementMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. With false, root only lends its layout params.
    return ViewDataBinding.<ItemAnnouncementMsgBinding>inflateInternal(inflater, R.layout.item_announcement_msg, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAnnouncementMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root itself.
    return ViewDataBinding.<ItemAnnouncementMsgBinding>inflateInternal(inflater, R.layout.item_announcement_msg, null, false, component);
  }

  public static ItemAnnouncementMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAnnouncementMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // Component comes first and the layout id third, so this resolves to ViewDataBinding.bind
    // rather than recursing into this method.
    return (ItemAnnouncementMsgBinding)bind(component, view, R.layout.item_announcement_msg);
  }
}
