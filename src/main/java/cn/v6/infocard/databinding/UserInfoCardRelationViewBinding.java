/*
 * Binds the relation view layout: inflate inflates without attaching and adds the root to parent
 * only on request, and bind looks up the three required children by id in order, throwing with the
 * resource name of the first one absent.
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
 * Binding for user_info_card_relation_view: the CP head, CP name and relation count of the info card.
 */
public final class UserInfoCardRelationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final V6ImageView ivHead;

  @NonNull
  public final TextView tvCpName;

  @NonNull
  public final TextView tvRelationCount;

  private UserInfoCardRelationViewBinding(@NonNull ConstraintLayout rootView, @NonNull V6ImageView ivHead, @NonNull TextView tvCpName, @NonNull TextView tvRelationCount) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvCpName = tvCpName;
    this.tvRelationCount = tvRelationCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoCardRelationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root, not parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.user_info_card_relation_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoCardRelationViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run head, name, count; each break leaves id naming the child that was missing.
    missingId: {
      id = R.id.iv_head;
      V6ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_cp_name;
      TextView tvCpName = ViewBindings.findChildViewById(rootView, id);
      if (tvCpName == null) {
        break missingId;
      }

      id = R.id.tv_relation_count;
      TextView tvRelationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new UserInfoCardRelationViewBinding((ConstraintLayout) rootView, ivHead, tvCpName, tvRelationCount);
    }
    // Example: with iv_head and tv_cp_name present and tv_relation_count absent, id is
    // R.id.tv_relation_count and the NullPointerException message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
