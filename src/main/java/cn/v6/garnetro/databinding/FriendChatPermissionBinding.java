/*
 * Holds typed references to the views of the chat-permission layout, so callers need no
 * findViewById. The concrete subclass collects the views from the inflated tree and passes them to
 * the constructor, which keeps them in final fields. The static inflate and bind overloads create
 * that subclass through ViewDataBinding and cast the result to this type. Overloads that take no
 * component use DataBindingUtil.getDefaultComponent().
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.friend_chat_permission: the live mode sheet (public or friend chat with a password).
 */
public abstract class FriendChatPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatFriends;

  @NonNull
  public final LinearLayout chatFriendsLayout;

  @NonNull
  public final TextView chatOvert;

  @NonNull
  public final TextView describe;

  @NonNull
  public final TextView determine;

  /**
   * Root of the layout: the subclass fills it from slot 0, so it is the same view that getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout friendChatLayout;

  /**
   * Text box found by its id in the layout; the binding itself neither reads nor writes its
   * contents.
   */
  @NonNull
  public final EditText friendChatPassword;

  /**
   * Parameters come in alphabetical order of field name, not layout order, so the subclass must
   * match each one to its own slot. For example, chatOvert comes from slot 1 and chatFriends from
   * slot 2.
   */
  public FriendChatPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatFriends,
      LinearLayout chatFriendsLayout,
      TextView chatOvert,
      TextView describe,
      TextView determine,
      RelativeLayout friendChatLayout,
      EditText friendChatPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatFriends = chatFriends;
    this.chatFriendsLayout = chatFriendsLayout;
    this.chatOvert = chatOvert;
    this.describe = describe;
    this.determine = determine;
    this.friendChatLayout = friendChatLayout;
    this.friendChatPassword = friendChatPassword;
  }

  @NonNull
  public static FriendChatPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FriendChatPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FriendChatPermissionBinding>inflateInternal(inflater, R.layout.friend_chat_permission, root, attachToRoot, component);
  }

  @NonNull
  public static FriendChatPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflating with no parent leaves the root without layout parameters from a container.
   */
  @Deprecated
  @NonNull
  public static FriendChatPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FriendChatPermissionBinding>inflateInternal(inflater, R.layout.friend_chat_permission, null, false, component);
  }

  public static FriendChatPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FriendChatPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FriendChatPermissionBinding)bind(component, view, R.layout.friend_chat_permission);
  }
}
