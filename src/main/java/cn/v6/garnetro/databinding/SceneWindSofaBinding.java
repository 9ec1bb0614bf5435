/*
 * Binds the scene_wind_sofa layout, whose RelativeLayout root holds a message image, a
 * DraweeTextView for the message and a plain TextView for tv_send_alias. inflate creates the tree
 * and hands its root to bind. bind resolves the three children in order and throws on the first
 * one it cannot find.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.common.base.image.V6ImageView;

public final class SceneWindSofaBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final V6ImageView ivMessageImage;

  /**
   * Typed as DraweeTextView, so the view under tv_msg_text must be that class or a subclass. The
   * generic lookup result is cast on assignment, and a different class fails with
   * ClassCastException.
   */
  @NonNull
  public final DraweeTextView tvMsgText;

  @NonNull
  public final TextView tvSendAlias;

  public SceneWindSofaBinding(@NonNull RelativeLayout rootView,
      @NonNull V6ImageView ivMessageImage, @NonNull DraweeTextView tvMsgText,
      @NonNull TextView tvSendAlias) {
    this.rootView = rootView;
    this.ivMessageImage = ivMessageImage;
    this.tvMsgText = tvMsgText;
    this.tvSendAlias = tvSendAlias;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneWindSofaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWindSofaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. Attaching by hand below keeps the inflated root, not the parent, as the
    // argument to bind.
    View root = inflater.inflate(R.layout.scene_wind_sofa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWindSofaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_message_image;
      V6ImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImage == null) {
        break missingId;
      }

      id = R.id.tv_msg_text;
      DraweeTextView tvMsgText = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgText == null) {
        break missingId;
      }

      id = R.id.tv_send_alias;
      // Plain TextView, unlike tvMsgText, so any TextView subclass under this ID is accepted.
      TextView tvSendAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAlias == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new SceneWindSofaBinding((RelativeLayout) rootView, ivMessageImage, tvMsgText,
          tvSendAlias);
    }
    // getResourceName turns the failing id into package:id/name form. For example, when only the
    // alias view is absent, the result ends in id/tv_send_alias.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
