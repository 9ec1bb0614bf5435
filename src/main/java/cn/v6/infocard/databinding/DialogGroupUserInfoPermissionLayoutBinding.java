/*
 * Binds the dialog_group_user_info_permission_layout view tree to typed fields: a LinearLayout
 * root, two plain View dividers and three TextViews. Either inflate method builds the tree with
 * LayoutInflater and hands it to bind. bind resolves every child by id before it creates the
 * binding, so a returned binding has all five fields set.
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

public final class DialogGroupUserInfoPermissionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The dividers are typed as plain View, so without a cast only View methods, such as those for
   * visibility, are available on them.
   */
  @NonNull
  public final View div0;

  @NonNull
  public final View divUpgradeAdmin;

  @NonNull
  public final TextView tvGroupSettingMove;

  @NonNull
  public final TextView tvGroupSettingMute;

  @NonNull
  public final TextView tvUserinfoCancel;

  public DialogGroupUserInfoPermissionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View div0, @NonNull View divUpgradeAdmin, @NonNull TextView tvGroupSettingMove,
      @NonNull TextView tvGroupSettingMute, @NonNull TextView tvUserinfoCancel) {
    this.rootView = rootView;
    this.div0 = div0;
    this.divUpgradeAdmin = divUpgradeAdmin;
    this.tvGroupSettingMove = tvGroupSettingMove;
    this.tvGroupSettingMute = tvGroupSettingMute;
    this.tvUserinfoCancel = tvUserinfoCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupUserInfoPermissionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, so
    // whoever adds this view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupUserInfoPermissionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added below, and
    // that path needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_group_user_info_permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupUserInfoPermissionLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id and report it below.
    int id;
    missingId: {
      // Views are checked in the order div_0, div_upgrade_admin, tv_group_setting_move,
      // tv_group_setting_mute, tv_userinfo_cancel. For example, if both divider ids were absent,
      // the message would name div_0.
      id = R.id.div_0;
      View div0 = ViewBindings.findChildViewById(rootView, id);
      if (div0 == null) {
        break missingId;
      }

      id = R.id.div_upgrade_admin;
      View divUpgradeAdmin = ViewBindings.findChildViewById(rootView, id);
      if (divUpgradeAdmin == null) {
        break missingId;
      }

      id = R.id.tv_group_setting_move;
      TextView tvGroupSettingMove = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSettingMove == null) {
        break missingId;
      }

      id = R.id.tv_group_setting_mute;
      TextView tvGroupSettingMute = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSettingMute == null) {
        break missingId;
      }

      id = R.id.tv_userinfo_cancel;
      TextView tvUserinfoCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserinfoCancel == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new DialogGroupUserInfoPermissionLayoutBinding((LinearLayout) rootView, div0,
          divUpgradeAdmin, tvGroupSettingMove, tvGroupSettingMute, tvUserinfoCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
