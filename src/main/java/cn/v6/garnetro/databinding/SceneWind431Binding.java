/*
 * Binds the scene_wind_431 layout, a ConstraintLayout root with one message image and one text
 * view. Views are created by inflate and collected by bind, which throws if either child is
 * absent.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.garnetro.R;

import com.common.base.image.V6ImageView;

public final class SceneWind431Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final V6ImageView ivMessageImage;

  @NonNull
  public final TextView tvMsgText;

  public SceneWind431Binding(@NonNull ConstraintLayout rootView,
      @NonNull V6ImageView ivMessageImage, @NonNull TextView tvMsgText) {
    this.rootView = rootView;
    this.ivMessageImage = ivMessageImage;
    this.tvMsgText = tvMsgText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneWind431Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneWind431Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. A true attachToParent adds the root afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_wind_431, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneWind431Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run image first, then text. The first null breaks out with id still set to that
    // lookup, so only that view is named in the exception.
    missingId: {
      id = R.id.iv_message_image;
      V6ImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImage == null) {
        break missingId;
      }

      id = R.id.tv_msg_text;
      TextView tvMsgText = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires the bound view to be a
      // ConstraintLayout.
      return new SceneWind431Binding((ConstraintLayout) rootView, ivMessageImage, tvMsgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
