/*
 * Gives typed access to fourteen views of the im_conversation_group_menu layout: four
 * ConstraintLayouts, two LinearLayouts, image and text views, a plain View and one V6ImageView.
 * Static factories either inflate the layout or wrap an existing view. The plain overloads add
 * DataBindingUtil's default component and forward to deprecated overloads, and those make the
 * library call with this layout id. All fields are final and are set once in the constructor, so a
 * binding never points at a different view later.
 */
package com.example.im6moudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

public abstract class ImConversationGroupMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView announcement;

  /**
   * Typed only as View, so only generic View methods are reachable without a cast.
   */
  @NonNull
  public final View announcementRedDot;

  @NonNull
  public final ConstraintLayout announcementWrap;

  @NonNull
  public final V6ImageView game;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final ConstraintLayout gameWrap;

  @NonNull
  public final LinearLayout imGroupMenuContainer;

  @NonNull
  public final LinearLayout imGroupNewpartymsgContainer;

  @NonNull
  public final AppCompatTextView imGroupNewpartymsgTv;

  @NonNull
  public final ImageView signIn;

  @NonNull
  public final TextView signInTitle;

  @NonNull
  public final ConstraintLayout signInWrap;

  @NonNull
  public final ImageView welfare;

  @NonNull
  public final ConstraintLayout welfareWrap;

  /**
   * The fourteen views arrive in alphabetical field order, and the subclass must pass them in that
   * order. Swapping two arguments of the same type, such as announcementWrap and gameWrap, would
   * still compile and silently point a field at the wrong view.
   */
  public ImConversationGroupMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView announcement, View announcementRedDot,
      ConstraintLayout announcementWrap, V6ImageView game, TextView gameTitle,
      ConstraintLayout gameWrap, LinearLayout imGroupMenuContainer,
      LinearLayout imGroupNewpartymsgContainer, AppCompatTextView imGroupNewpartymsgTv,
      ImageView signIn, TextView signInTitle, ConstraintLayout signInWrap, ImageView welfare,
      ConstraintLayout welfareWrap) {
    // _localFieldCount goes to the library for observable-field bookkeeping. The subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.announcement = announcement;
    this.announcementRedDot = announcementRedDot;
    this.announcementWrap = announcementWrap;
    this.game = game;
    this.gameTitle = gameTitle;
    this.gameWrap = gameWrap;
    this.imGroupMenuContainer = imGroupMenuContainer;
    this.imGroupNewpartymsgContainer = imGroupNewpartymsgContainer;
    this.imGroupNewpartymsgTv = imGroupNewpartymsgTv;
    this.signIn = signIn;
    this.signInTitle = signInTitle;
    this.signInWrap = signInWrap;
    this.welfare = welfare;
    this.welfareWrap = welfareWrap;
  }

  @NonNull
  public static ImConversationGroupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwarding DataBindingUtil.getDefaultComponent() keeps any app-wide binding component in
    // effect for callers who do not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImConversationGroupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImConversationGroupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters. When attachToRoot is true, root also becomes the parent
    // that the inflated view is added to.
    return ViewDataBinding.<ImConversationGroupMenuBinding>inflateInternal(inflater, R.layout.im_conversation_group_menu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImConversationGroupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.<ImConversationGroupMenuBinding>inflateInternal(inflater, R.layout.im_conversation_group_menu, null, false, component);
  }

  public static ImConversationGroupMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImConversationGroupMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // With the component first and the layout id third, this resolves to the inherited
    // ViewDataBinding.bind, not to this two-argument overload.
    return (ImConversationGroupMenuBinding)bind(component, view, R.layout.im_conversation_group_menu);
  }
}
