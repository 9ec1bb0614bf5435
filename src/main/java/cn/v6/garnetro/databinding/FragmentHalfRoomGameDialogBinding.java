/*
 * Typed binding for the half-room game dialog layout that exposes its HFCommonWebView as webGame.
 * It also provides static factories that inflate the layout or attach to a view already inflated
 * from it. The web view reaches this class only through the constructor, which the implementing
 * subclass fills from its bindings array.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;

/**
 * Binding of R.layout.fragment_half_room_game_dialog: the half-screen room game page.
 */
public abstract class FragmentHalfRoomGameDialogBinding extends ViewDataBinding {
  @NonNull
  public final HFCommonWebView webGame;

  public FragmentHalfRoomGameDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HFCommonWebView webGame) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final and set once, so it stays tied to the view found at construction;
    // inflating again yields a new binding and a new web view.
    this.webGame = webGame;
  }

  @NonNull
  public static FragmentHalfRoomGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHalfRoomGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation creates the HFCommonWebView along with the rest of the layout, under the given
    // parent when one is passed.
    return ViewDataBinding.<FragmentHalfRoomGameDialogBinding>inflateInternal(inflater, R.layout.fragment_half_room_game_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHalfRoomGameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHalfRoomGameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHalfRoomGameDialogBinding>inflateInternal(inflater, R.layout.fragment_half_room_game_dialog, null, false, component);
  }

  public static FragmentHalfRoomGameDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHalfRoomGameDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base result to this layout's type; the view should be the root inflated
    // from this layout.
    return (FragmentHalfRoomGameDialogBinding)bind(component, view, R.layout.fragment_half_room_game_dialog);
  }
}
