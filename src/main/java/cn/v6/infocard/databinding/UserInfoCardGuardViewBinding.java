/*
 * Binds the guard view layout: inflate inflates without attaching and adds the root to parent only
 * when asked, and bind looks up both required children by id and throws with the missing one's
 * resource name if either is absent.
 */
package cn.v6.infocard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.base.image.V6ImageView;

import cn.v6.infocard.R;

/**
 * Binding for user_info_card_guard_view: the guard badge and guard count of the info card.
 */
public final class UserInfoCardGuardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final V6ImageView ivGuard;

  @NonNull
  public final TextView tvGuardCount;

  private UserInfoCardGuardViewBinding(@NonNull ConstraintLayout rootView, @NonNull V6ImageView ivGuard, @NonNull TextView tvGuardCount) {
    this.rootView = rootView;
    this.ivGuard = ivGuard;
    this.tvGuardCount = tvGuardCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoCardGuardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_info_card_guard_view, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoCardGuardViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that child's id, so a single throw
    // serves both lookups.
    missingId: {
      id = R.id.iv_guard;
      V6ImageView ivGuard = ViewBindings.findChildViewById(rootView, id);
      if (ivGuard == null) {
        break missingId;
      }

      id = R.id.tv_guard_count;
      TextView tvGuardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardCount == null) {
        break missingId;
      }

      return new UserInfoCardGuardViewBinding((ConstraintLayout) rootView, ivGuard, tvGuardCount);
    }
    // Example: if iv_guard is found but tv_guard_count is not, id is R.id.tv_guard_count and its
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
