/*
 * Binds the views of the scene_wind_1707 layout: a ConstraintLayout root holding a message image,
 * a text view and two avatar images, each paired with a border ImageView. The inflate overloads
 * create the view tree and hand its root to bind. bind looks up all six children by ID in a fixed
 * order and builds the holder only when every one is found; otherwise it throws.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.garnetro.R;

import com.common.base.image.V6ImageView;

public final class SceneWind1707Binding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts the view it receives to ConstraintLayout, so a
   * layout with another root type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final V6ImageView ivMessageImage;

  @NonNull
  public final V6ImageView ivTavatarIcon;

  @NonNull
  public final ImageView ivTavatarIconBorder;

  @NonNull
  public final V6ImageView ivUavatarIcon;

  @NonNull
  public final ImageView ivUavatarIconBorder;

  @NonNull
  public final TextView tvMsgText;

  public SceneWind1707Binding(@NonNull ConstraintLayout rootView,
      @NonNull V6ImageView ivMessageImage, @NonNull V6ImageView ivTavatarIcon,
      @NonNull ImageView ivTavatarIconBorder, @NonNull V6ImageView ivUavatarIcon,
      @NonNull ImageView ivUavatarIconBorder, @NonNull TextView tvMsgText) {
    this.rootView = rootView;
    this.ivMessageImage = ivMessageImage;
    this.ivTavatarIcon = ivTavatarIcon;
    this.ivTavatarIconBorder = ivTavatarIconBorder;
    this.ivUavatarIcon = ivUavatarIcon;
    this.ivUavatarIconBorder = ivUavatarIconBorder;
    this.tvMsgText = tvMsgText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneWind1707Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWind1707Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params.
    // Attaching is done by hand below, so bind always gets the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.scene_wind_1707, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWind1707Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to the single error path below. id always holds
    // the ID tried last, so only the first missing view is reported.
    missingId: {
      id = R.id.iv_message_image;
      V6ImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImage == null) {
        break missingId;
      }

      id = R.id.iv_tavatar_icon;
      V6ImageView ivTavatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTavatarIcon == null) {
        break missingId;
      }

      id = R.id.iv_tavatar_icon_border;
      ImageView ivTavatarIconBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivTavatarIconBorder == null) {
        break missingId;
      }

      id = R.id.iv_uavatar_icon;
      V6ImageView ivUavatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUavatarIcon == null) {
        break missingId;
      }

      id = R.id.iv_uavatar_icon_border;
      ImageView ivUavatarIconBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivUavatarIconBorder == null) {
        break missingId;
      }

      id = R.id.tv_msg_text;
      TextView tvMsgText = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgText == null) {
        break missingId;
      }

      return new SceneWind1707Binding((ConstraintLayout) rootView, ivMessageImage, ivTavatarIcon,
          ivTavatarIconBorder, ivUavatarIcon, ivUavatarIconBorder, tvMsgText);
    }
    // Example: if iv_message_image is found but iv_tavatar_icon is not, id still equals
    // R.id.iv_tavatar_icon here, and the message ends with id/iv_tavatar_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
