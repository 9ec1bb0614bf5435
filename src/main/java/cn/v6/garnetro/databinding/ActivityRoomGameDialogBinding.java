/*
 * Base data binding type for activity_room_game_dialog that exposes nine of its views as public
 * final fields, along with the usual inflate and bind factories. The concrete subclass maps the
 * inflated tree and passes those views up through the constructor, which only stores them. Every
 * factory overload ends in ViewDataBinding.inflateInternal or bind with this layout's id. It fills
 * in DataBindingUtil's default component when the caller gives none.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;

/**
 * Binding of R.layout.activity_room_game_dialog: the room game page (its H5 game) with the room's small player.
 */
public abstract class ActivityRoomGameDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cardPlayer;

  @NonNull
  public final ConstraintLayout clPlayerArea;

  /**
   * A ConstraintLayout Group applies visibility changes to all the views it references at once.
   */
  @NonNull
  public final Group groupPlayer;

  @NonNull
  public final ImageView ivPlayerClose;

  @NonNull
  public final ImageView ivPutAway;

  @NonNull
  public final ImageView ivStatusBar;

  @NonNull
  public final TextView tvBackRoom;

  @NonNull
  public final TextView tvShowPlayer;

  /**
   * Set from slot 9 of the mapped views, the slot registered for R.id.web_game.
   */
  @NonNull
  public final HFCommonWebView webGame;

  /**
   * The subclass passes the views in exactly this order, taken from mapped slots 3, 2, 6, 5, 4, 1,
   * 7, 8 and 9; reordering these parameters would assign views to the wrong fields or fail the
   * casts.
   */
  public ActivityRoomGameDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cardPlayer,
      ConstraintLayout clPlayerArea,
      Group groupPlayer,
      ImageView ivPlayerClose,
      ImageView ivPutAway,
      ImageView ivStatusBar,
      TextView tvBackRoom,
      TextView tvShowPlayer,
      HFCommonWebView webGame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardPlayer = cardPlayer;
    this.clPlayerArea = clPlayerArea;
    this.groupPlayer = groupPlayer;
    this.ivPlayerClose = ivPlayerClose;
    this.ivPutAway = ivPutAway;
    this.ivStatusBar = ivStatusBar;
    this.tvBackRoom = tvBackRoom;
    this.tvShowPlayer = tvShowPlayer;
    this.webGame = webGame;
  }

  @NonNull
  public static ActivityRoomGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRoomGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRoomGameDialogBinding>inflateInternal(inflater, R.layout.activity_room_game_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRoomGameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRoomGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated detached and the layout params on its own element are
    // not applied.
    return ViewDataBinding.<ActivityRoomGameDialogBinding>inflateInternal(inflater, R.layout.activity_room_game_dialog, null, false, component);
  }

  public static ActivityRoomGameDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRoomGameDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind resolving this layout id to the concrete subclass that fills these
    // fields.
    return (ActivityRoomGameDialogBinding)bind(component, view, R.layout.activity_room_game_dialog);
  }
}
