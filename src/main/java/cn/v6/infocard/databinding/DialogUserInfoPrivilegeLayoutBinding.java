/*
 * Binds the dialog_user_info_privilege_layout view tree to a LinearLayout root, one divider View
 * and two TextViews. The inflate methods build the tree and call bind, which resolves the three
 * children by id. bind returns a binding only when all three are present; otherwise it throws a
 * NullPointerException with the resource name of the first id not found.
 */
package cn.v6.infocard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.infocard.R;

public final class DialogUserInfoPrivilegeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divTop;

  @NonNull
  public final TextView tvDespise;

  @NonNull
  public final TextView tvPrivilegeCancel;

  public DialogUserInfoPrivilegeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View divTop, @NonNull TextView tvDespise, @NonNull TextView tvPrivilegeCancel) {
    this.rootView = rootView;
    this.divTop = divTop;
    this.tvDespise = tvDespise;
    this.tvPrivilegeCancel = tvPrivilegeCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserInfoPrivilegeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoPrivilegeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true the view is added by
    // hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_info_privilege_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserInfoPrivilegeLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id and report it below.
    int id;
    missingId: {
      // Views are checked in the order div_top, tv_despise, tv_privilege_cancel. A layout missing
      // only tv_despise fails on the second lookup, and the message names tv_despise.
      id = R.id.div_top;
      View divTop = ViewBindings.findChildViewById(rootView, id);
      if (divTop == null) {
        break missingId;
      }

      id = R.id.tv_despise;
      TextView tvDespise = ViewBindings.findChildViewById(rootView, id);
      if (tvDespise == null) {
        break missingId;
      }

      id = R.id.tv_privilege_cancel;
      TextView tvPrivilegeCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeCancel == null) {
        break missingId;
      }

      return new DialogUserInfoPrivilegeLayoutBinding((LinearLayout) rootView, divTop, tvDespise,
          tvPrivilegeCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
