/*
 * View binding for the voice-connecting dialog. inflate builds the layout and passes its root to
 * bind. bind finds every required child view by id, stops at the first one that is missing and
 * reports its resource name. Once bind returns, every field is non-null and getRoot returns the
 * LinearLayout root.
 */
package cn.v6.callv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.callv2.R;

import com.common.base.image.V6ImageView;

/**
 * Holds the views of layout connect_dialog_voice_connecting: the two heads and names, the sound
 * switch and the hang-up button.
 */
public final class ConnectDialogVoiceConnectingBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final V6ImageView ivHeadAnchor;

  @NonNull
  public final V6ImageView ivHeadUser;

  @NonNull
  public final TextView tvCancelCall;

  @NonNull
  public final TextView tvNameAnchor;

  @NonNull
  public final TextView tvNameUser;

  /**
   * Only stores the views. bind is the path that checks each view exists before calling this
   * constructor.
   */
  public ConnectDialogVoiceConnectingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAudio,
      @NonNull V6ImageView ivHeadAnchor, @NonNull V6ImageView ivHeadUser, @NonNull TextView tvCancelCall,
      @NonNull TextView tvNameAnchor, @NonNull TextView tvNameUser) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.ivHeadAnchor = ivHeadAnchor;
    this.ivHeadUser = ivHeadUser;
    this.tvCancelCall = tvCancelCall;
    this.tvNameAnchor = tvNameAnchor;
    this.tvNameUser = tvNameUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectDialogVoiceConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectDialogVoiceConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent's layout params still apply while the root
    // itself is returned, then adds the root by hand. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.connect_dialog_voice_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectDialogVoiceConnectingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. Any break leaves id holding the first
    // missing view's id, which the code after the block turns into the error message.
    missingId: {
      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_head_anchor;
      V6ImageView ivHeadAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAnchor == null) {
        break missingId;
      }

      id = R.id.iv_head_user;
      V6ImageView ivHeadUser = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadUser == null) {
        break missingId;
      }

      id = R.id.tv_cancel_call;
      TextView tvCancelCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelCall == null) {
        break missingId;
      }

      id = R.id.tv_name_anchor;
      TextView tvNameAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAnchor == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      TextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root is another type throws
      // ClassCastException instead of returning a binding.
      return new ConnectDialogVoiceConnectingBinding((LinearLayout) rootView, ivAudio, ivHeadAnchor,
          ivHeadUser, tvCancelCall, tvNameAnchor, tvNameUser);
    }
    // Reached only after a break. getResourceName gives the id's full name, for example a name
    // ending in "id/tv_name_user" when that TextView is absent, and the NullPointerException
    // carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
