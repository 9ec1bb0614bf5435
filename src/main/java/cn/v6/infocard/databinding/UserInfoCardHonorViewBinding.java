/*
 * Binds the honor view layout: inflate inflates with attach false, then adds the root to parent
 * itself when asked; bind finds the two required children by id and throws naming the first one
 * missing.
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
 * Binding for user_info_card_honor_view: the match honor icon and count of the info card.
 */
public final class UserInfoCardHonorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final V6ImageView ivHonor;

  @NonNull
  public final TextView tvHonorCount;

  private UserInfoCardHonorViewBinding(@NonNull ConstraintLayout rootView, @NonNull V6ImageView ivHonor, @NonNull TextView tvHonorCount) {
    this.rootView = rootView;
    this.ivHonor = ivHonor;
    this.tvHonorCount = tvHonorCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoCardHonorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root rather than parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.user_info_card_honor_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoCardHonorViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to that child's id; success returns from inside the
    // block.
    missingId: {
      id = R.id.iv_honor;
      V6ImageView ivHonor = ViewBindings.findChildViewById(rootView, id);
      if (ivHonor == null) {
        break missingId;
      }

      id = R.id.tv_honor_count;
      TextView tvHonorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHonorCount == null) {
        break missingId;
      }

      return new UserInfoCardHonorViewBinding((ConstraintLayout) rootView, ivHonor, tvHonorCount);
    }
    // Example: a missing iv_honor stops at the first check, so tv_honor_count is never looked up
    // and the message names iv_honor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
