/*
 * Binds the dialog_user_info_permission_layout view tree to typed fields: four divider Views, five
 * TextViews and a ViewStub under a LinearLayout root. The inflate methods produce the tree and
 * pass it to bind. bind resolves all ten children by id in a fixed order and throws a
 * NullPointerException naming the first missing id, so any returned binding has every field set.
 */
package cn.v6.infocard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.infocard.R;

public final class DialogUserInfoPermissionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divMute;

  @NonNull
  public final View divTvSuperRich;

  @NonNull
  public final View divUpgradeAdmin;

  @NonNull
  public final View divUpgradeManager;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvPopup;

  @NonNull
  public final TextView tvUpgradeAdmin;

  @NonNull
  public final TextView tvUpgradeManager;

  @NonNull
  public final TextView tvUserinfoCancel;

  /**
   * A ViewStub replaces itself in the hierarchy when it is inflated. After that, this field still
   * refers to the stub rather than the inflated view, so callers need the View that the stub's
   * inflate() returns.
   */
  @NonNull
  public final ViewStub viewStub;

  public DialogUserInfoPermissionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View divMute, @NonNull View divTvSuperRich, @NonNull View divUpgradeAdmin,
      @NonNull View divUpgradeManager, @NonNull TextView tvMute, @NonNull TextView tvPopup,
      @NonNull TextView tvUpgradeAdmin, @NonNull TextView tvUpgradeManager,
      @NonNull TextView tvUserinfoCancel, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.divMute = divMute;
    this.divTvSuperRich = divTvSuperRich;
    this.divUpgradeAdmin = divUpgradeAdmin;
    this.divUpgradeManager = divUpgradeManager;
    this.tvMute = tvMute;
    this.tvPopup = tvPopup;
    this.tvUpgradeAdmin = tvUpgradeAdmin;
    this.tvUpgradeManager = tvUpgradeManager;
    this.tvUserinfoCancel = tvUserinfoCancel;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserInfoPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied, so the caller that adds
    // this view must supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent together with false lets the inflater build layout params from it without
    // attaching. Attaching happens below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_user_info_permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserInfoPermissionLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id and report it below.
    int id;
    missingId: {
      // Ten lookups run in field order, from div_mute to viewStub. For example, if tv_popup and
      // viewStub were both absent, tv_popup would be reported because it is checked first.
      id = R.id.div_mute;
      View divMute = ViewBindings.findChildViewById(rootView, id);
      if (divMute == null) {
        break missingId;
      }

      id = R.id.div_tv_super_rich;
      View divTvSuperRich = ViewBindings.findChildViewById(rootView, id);
      if (divTvSuperRich == null) {
        break missingId;
      }

      id = R.id.div_upgrade_admin;
      View divUpgradeAdmin = ViewBindings.findChildViewById(rootView, id);
      if (divUpgradeAdmin == null) {
        break missingId;
      }

      id = R.id.div_upgrade_manager;
      View divUpgradeManager = ViewBindings.findChildViewById(rootView, id);
      if (divUpgradeManager == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tv_popup;
      TextView tvPopup = ViewBindings.findChildViewById(rootView, id);
      if (tvPopup == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_admin;
      TextView tvUpgradeAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeAdmin == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_manager;
      TextView tvUpgradeManager = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeManager == null) {
        break missingId;
      }

      id = R.id.tv_userinfo_cancel;
      TextView tvUserinfoCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserinfoCancel == null) {
        break missingId;
      }

      // The stub is looked up by its own id, so bind expects a tree in which the stub has not yet
      // been inflated.
      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new DialogUserInfoPermissionLayoutBinding((LinearLayout) rootView, divMute,
          divTvSuperRich, divUpgradeAdmin, divUpgradeManager, tvMute, tvPopup, tvUpgradeAdmin,
          tvUpgradeManager, tvUserinfoCancel, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
