/*
 * Holds typed references to the three child views of the scene_wind_139 layout, whose root must be
 * a RelativeLayout. The inflate overloads build the tree and pass it to bind. bind looks up each
 * child by id in turn and throws NullPointerException naming the first id it cannot find.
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

public final class SceneWind139Binding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final V6ImageView ivMessageImage;

  @NonNull
  public final DraweeTextView tvMsgText;

  @NonNull
  public final TextView tvSendAlias;

  public SceneWind139Binding(@NonNull RelativeLayout rootView, @NonNull V6ImageView ivMessageImage,
      @NonNull DraweeTextView tvMsgText, @NonNull TextView tvSendAlias) {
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
  public static SceneWind139Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWind139Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root itself is returned; layout params still come from
    // parent when one is given.
    View root = inflater.inflate(R.layout.scene_wind_139, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWind139Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here and skips the return, reaching the error path with id
    // still set to the missing view.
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
      TextView tvSendAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAlias == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new SceneWind139Binding((RelativeLayout) rootView, ivMessageImage, tvMsgText,
          tvSendAlias);
    }
    // Converts the id to its resource name, so the message names the view, ending for example in
    // id/tv_send_alias.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
