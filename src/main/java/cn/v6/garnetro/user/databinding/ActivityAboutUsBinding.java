/*
 * Gives typed access to the views of the activity_about_us layout. The two inflate overloads
 * expand that layout and pass its root view to bind. bind looks up each required child by id, in a
 * fixed order, and stops at the first one it cannot find. The included title bar is found as a
 * plain view and then wrapped by its own binding class. The constructor only stores the
 * references, so bind is the place where the layout's contents are checked.
 */
package cn.v6.garnetro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.databinding.TitleBarDefultBinding;

/**
 * Every field is final and set once in the constructor, so an instance describes exactly one
 * inflated view tree and cannot be pointed at another.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout civilizationRl;

  @NonNull
  public final RelativeLayout contentManagementRl;

  @NonNull
  public final RelativeLayout copyRightProtectionRl;

  @NonNull
  public final RelativeLayout idRlUpdateVersionLayout;

  @NonNull
  public final TextView idTvAppVersion;

  @NonNull
  public final TextView idTvHotlineSetting;

  @NonNull
  public final View ivLineBottom;

  @NonNull
  public final ImageView ivWechatNew;

  @NonNull
  public final RelativeLayout liveSpecificationRl;

  @NonNull
  public final RelativeLayout managementRl;

  @NonNull
  public final RelativeLayout reportRl;

  /**
   * This field holds the binding of an included layout, not a view, so the title bar's children
   * are reached through it rather than found here.
   */
  @NonNull
  public final TitleBarDefultBinding titlebarDefault;

  @NonNull
  public final TextView tvBusinessPromotion;

  @NonNull
  public final TextView tvLiveBroadcastingConvention;

  @NonNull
  public final TextView tvWechatTitle;

  @NonNull
  public final RelativeLayout userPrivacyRl;

  @NonNull
  public final RelativeLayout userProtecolRl;

  @NonNull
  public final RelativeLayout wechatRl;

  /**
   * This is the layout's top-level view. bind casts it to LinearLayout, so a layout whose root is
   * another type would fail there with a ClassCastException.
   */
  public final LinearLayout root;

  /**
   * The constructor stores its arguments without checking them. Callers are expected to go through
   * bind, which guarantees that every argument was found.
   */
  public ActivityAboutUsBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout civilizationRl, @NonNull RelativeLayout contentManagementRl,
      @NonNull RelativeLayout copyRightProtectionRl,
      @NonNull RelativeLayout idRlUpdateVersionLayout, @NonNull TextView idTvAppVersion,
      @NonNull TextView idTvHotlineSetting, @NonNull View ivLineBottom,
      @NonNull ImageView ivWechatNew, @NonNull RelativeLayout liveSpecificationRl,
      @NonNull RelativeLayout managementRl, @NonNull RelativeLayout reportRl,
      @NonNull TitleBarDefultBinding titlebarDefault, @NonNull TextView tvBusinessPromotion,
      @NonNull TextView tvLiveBroadcastingConvention, @NonNull TextView tvWechatTitle,
      @NonNull RelativeLayout userPrivacyRl, @NonNull RelativeLayout userProtecolRl,
      @NonNull RelativeLayout wechatRl) {
    this.root = root;
    this.civilizationRl = civilizationRl;
    this.contentManagementRl = contentManagementRl;
    this.copyRightProtectionRl = copyRightProtectionRl;
    this.idRlUpdateVersionLayout = idRlUpdateVersionLayout;
    this.idTvAppVersion = idTvAppVersion;
    this.idTvHotlineSetting = idTvHotlineSetting;
    this.ivLineBottom = ivLineBottom;
    this.ivWechatNew = ivWechatNew;
    this.liveSpecificationRl = liveSpecificationRl;
    this.managementRl = managementRl;
    this.reportRl = reportRl;
    this.titlebarDefault = titlebarDefault;
    this.tvBusinessPromotion = tvBusinessPromotion;
    this.tvLiveBroadcastingConvention = tvLiveBroadcastingConvention;
    this.tvWechatTitle = tvWechatTitle;
    this.userPrivacyRl = userPrivacyRl;
    this.userProtecolRl = userProtecolRl;
    this.wechatRl = wechatRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the inflated top-level view that the ViewBinding contract exposes, for example to
    // pass to setContentView.
    return root;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must place the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. LayoutInflater.inflate returns the parent instead of
    // the new view when it attaches, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The labelled block lets any failed lookup jump past the return to the error below, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.civilizationRl;
      // findChildViewById searches below rootView and returns null when nothing matches. That null
      // is what triggers the break.
      RelativeLayout civilizationRl = ViewBindings.findChildViewById(rootView, id);
      if (civilizationRl == null) {
        break missingId;
      }

      id = R.id.contentManagementRl;
      RelativeLayout contentManagementRl = ViewBindings.findChildViewById(rootView, id);
      if (contentManagementRl == null) {
        break missingId;
      }

      id = R.id.copyRightProtectionRl;
      RelativeLayout copyRightProtectionRl = ViewBindings.findChildViewById(rootView, id);
      if (copyRightProtectionRl == null) {
        break missingId;
      }

      id = R.id.id_rl_update_version_layout;
      RelativeLayout idRlUpdateVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (idRlUpdateVersionLayout == null) {
        break missingId;
      }

      id = R.id.id_tv_app_version;
      TextView idTvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (idTvAppVersion == null) {
        break missingId;
      }

      id = R.id.id_tv_hotline_setting;
      TextView idTvHotlineSetting = ViewBindings.findChildViewById(rootView, id);
      if (idTvHotlineSetting == null) {
        break missingId;
      }

      id = R.id.iv_line_bottom;
      View ivLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivLineBottom == null) {
        break missingId;
      }

      id = R.id.iv_wechat_new;
      ImageView ivWechatNew = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatNew == null) {
        break missingId;
      }

      id = R.id.liveSpecificationRl;
      RelativeLayout liveSpecificationRl = ViewBindings.findChildViewById(rootView, id);
      if (liveSpecificationRl == null) {
        break missingId;
      }

      id = R.id.managementRl;
      RelativeLayout managementRl = ViewBindings.findChildViewById(rootView, id);
      if (managementRl == null) {
        break missingId;
      }

      id = R.id.reportRl;
      RelativeLayout reportRl = ViewBindings.findChildViewById(rootView, id);
      if (reportRl == null) {
        break missingId;
      }

      id = R.id.titlebar_default;
      // The title bar is an included layout, so it is looked up as a plain View and only typed
      // once its own binding is made.
      View titlebarDefault = ViewBindings.findChildViewById(rootView, id);
      if (titlebarDefault == null) {
        break missingId;
      }
      // TitleBarDefultBinding.bind does its own lookups inside the title bar and can fail with its
      // own missing-view error.
      TitleBarDefultBinding binding_titlebarDefault = TitleBarDefultBinding.bind(titlebarDefault);

      id = R.id.tv_business_promotion;
      TextView tvBusinessPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessPromotion == null) {
        break missingId;
      }

      id = R.id.tv_live_broadcasting_convention;
      TextView tvLiveBroadcastingConvention = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBroadcastingConvention == null) {
        break missingId;
      }

      id = R.id.tv_wechat_title;
      TextView tvWechatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatTitle == null) {
        break missingId;
      }

      id = R.id.userPrivacyRl;
      RelativeLayout userPrivacyRl = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyRl == null) {
        break missingId;
      }

      id = R.id.userProtecolRl;
      RelativeLayout userProtecolRl = ViewBindings.findChildViewById(rootView, id);
      if (userProtecolRl == null) {
        break missingId;
      }

      id = R.id.wechatRl;
      RelativeLayout wechatRl = ViewBindings.findChildViewById(rootView, id);
      if (wechatRl == null) {
        break missingId;
      }

      // This is reached only if all eighteen lookups succeeded, so every constructor argument is
      // non-null, as the @NonNull fields require.
      return new ActivityAboutUsBinding((LinearLayout) rootView, civilizationRl,
          contentManagementRl, copyRightProtectionRl, idRlUpdateVersionLayout, idTvAppVersion,
          idTvHotlineSetting, ivLineBottom, ivWechatNew, liveSpecificationRl, managementRl,
          reportRl, binding_titlebarDefault, tvBusinessPromotion, tvLiveBroadcastingConvention,
          tvWechatTitle, userPrivacyRl, userProtecolRl, wechatRl);
    }
    // id was assigned just before the lookup that failed. For example, if contentManagementRl is
    // absent, id is R.id.contentManagementRl while civilizationRl was already found.
    // getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
