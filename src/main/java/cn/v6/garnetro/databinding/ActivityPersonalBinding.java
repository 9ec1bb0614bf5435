/*
 * Holds typed references to the views of the activity_personal layout, so callers can reach them
 * without repeated findViewById calls. Both inflate overloads turn the layout resource into a view
 * tree and pass its root to bind. bind looks up each required child view by resource id in a fixed
 * order and stops at the first one it cannot find, throwing an exception that names that id. When
 * every lookup succeeds, bind passes the root and the found views to the constructor, which only
 * stores them in final fields. The binding keeps no other state, and getRoot hands back the stored
 * root, for example as an activity's content view.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.widget.AnCrownView;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.image.V6ImageView;
import com.common.base.image.hf.HFImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Immutable holder: every reference is assigned once in the constructor and never changes. A new
 * instance is needed for each inflated or bound view tree, because the fields point at views of
 * one specific tree.
 */
public final class ActivityPersonalBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View bgStand;

  @NonNull
  public final View bgTopTitle;

  @NonNull
  public final ConstraintLayout bgUserInfo;

  @NonNull
  public final ConstraintLayout bgUserInfoBg;

  /**
   * When built through bind, this is the very same object as rootView. bind casts the root instead
   * of searching for it, so code that touches clRoot is changing the root view itself.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final View clTitle;

  /**
   * Looked up as a CollapsingToolbarLayout. If the layout declares a different class under the
   * collapsing_tool_bar id, the generic lookup's implicit cast fails in bind with a
   * ClassCastException rather than returning null.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout csForbidden;

  @NonNull
  public final TextView fansNum;

  @NonNull
  public final TextView fansTitle;

  @NonNull
  public final TextView followNum;

  @NonNull
  public final TextView followTitle;

  /**
   * A ConstraintLayout Group helper, bound from R.id.group_bottom. In that library a Group applies
   * its own visibility to the views it references, so changing this field's visibility also
   * affects those views.
   */
  @NonNull
  public final Group groupBottom;

  /**
   * One of two MagicIndicator fields; this one comes from R.id.header_wall_indicator and the
   * indicator field from R.id.indicator. The two are separate widgets and must not be confused
   * when wiring them to a pager.
   */
  @NonNull
  public final MagicIndicator headerWallIndicator;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivForbidden;

  @NonNull
  public final HFImageView ivTailLight;

  @NonNull
  public final ImageView ivTopMore;

  @NonNull
  public final ImageView ivTopShare;

  @NonNull
  public final LinearLayout leftTopContent;

  @NonNull
  public final TextView liveContent;

  @NonNull
  public final ImageView liveEndSpot;

  @NonNull
  public final LinearLayout liveLayout;

  /**
   * Bound as a LottieAnimationView from R.id.living, so animation playback is controlled through
   * the Lottie API on this field.
   */
  @NonNull
  public final LottieAnimationView living;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDynamicContainer;

  @NonNull
  public final LinearLayout llEditInfoContainer;

  @NonNull
  public final LinearLayout llFollowContainer;

  @NonNull
  public final LinearLayout llPbPicContainer;

  @NonNull
  public final LinearLayout llPbVideoContainer;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final AnCrownView nicknameLayout;

  @NonNull
  public final ImageView risingPopularityImage;

  @NonNull
  public final TextView risingPopularityNum;

  @NonNull
  public final TextView risingPopularityTitle;

  /**
   * Bound as a V6ImageView from R.id.sdv_pic_user; its loading behaviour lives in that class, not
   * here.
   */
  @NonNull
  public final V6ImageView sdvPicUser;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvEditInfo;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvForbidden;

  @NonNull
  public final TextView tvForbiddenReason;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPublishDynamic;

  @NonNull
  public final TextView tvPublishPic;

  @NonNull
  public final TextView tvPublishVideo;

  @NonNull
  public final TextView upPic;

  @NonNull
  public final ConstraintLayout upPicLayout;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final DraweeTextView userName;

  @NonNull
  public final TextView userNameTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewBottomTop;

  /**
   * A ViewPager2 from R.id.viewpager. It is a different widget from vpContent below, and the two
   * take different adapter types, so code must not swap them.
   */
  @NonNull
  public final ViewPager2 viewpager;

  /**
   * A legacy androidx ViewPager from R.id.vp_content, kept alongside the ViewPager2 field above.
   */
  @NonNull
  public final ViewPager vpContent;

  public ActivityPersonalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View bgStand, @NonNull View bgTopTitle,
      @NonNull ConstraintLayout bgUserInfo, @NonNull ConstraintLayout bgUserInfoBg,
      @NonNull ConstraintLayout clRoot, @NonNull View clTitle,
      @NonNull CollapsingToolbarLayout collapsingToolBar, @NonNull CoordinatorLayout coordinator,
      @NonNull ConstraintLayout csForbidden, @NonNull TextView fansNum,
      @NonNull TextView fansTitle, @NonNull TextView followNum, @NonNull TextView followTitle,
      @NonNull Group groupBottom, @NonNull MagicIndicator headerWallIndicator,
      @NonNull MagicIndicator indicator, @NonNull ImageView ivBack, @NonNull ImageView ivEdit,
      @NonNull ImageView ivForbidden, @NonNull HFImageView ivTailLight,
      @NonNull ImageView ivTopMore, @NonNull ImageView ivTopShare,
      @NonNull LinearLayout leftTopContent, @NonNull TextView liveContent,
      @NonNull ImageView liveEndSpot, @NonNull LinearLayout liveLayout,
      @NonNull LottieAnimationView living, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDynamicContainer, @NonNull LinearLayout llEditInfoContainer,
      @NonNull LinearLayout llFollowContainer, @NonNull LinearLayout llPbPicContainer,
      @NonNull LinearLayout llPbVideoContainer, @NonNull TextView locationTitle,
      @NonNull AnCrownView nicknameLayout, @NonNull ImageView risingPopularityImage,
      @NonNull TextView risingPopularityNum, @NonNull TextView risingPopularityTitle,
      @NonNull V6ImageView sdvPicUser, @NonNull TextView tvChat, @NonNull TextView tvEditInfo,
      @NonNull TextView tvFollow, @NonNull TextView tvForbidden,
      @NonNull TextView tvForbiddenReason, @NonNull TextView tvLocation,
      @NonNull TextView tvPublishDynamic, @NonNull TextView tvPublishPic,
      @NonNull TextView tvPublishVideo, @NonNull TextView upPic,
      @NonNull ConstraintLayout upPicLayout, @NonNull ConstraintLayout userInfoLayout,
      @NonNull DraweeTextView userName, @NonNull TextView userNameTitle, @NonNull View viewBottom,
      @NonNull View viewBottomTop, @NonNull ViewPager2 viewpager, @NonNull ViewPager vpContent) {
    // Plain field assignment in declaration order; nothing else happens here, so any setup such as
    // listeners or adapters belongs in the code that uses the binding.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bgStand = bgStand;
    this.bgTopTitle = bgTopTitle;
    this.bgUserInfo = bgUserInfo;
    this.bgUserInfoBg = bgUserInfoBg;
    this.clRoot = clRoot;
    this.clTitle = clTitle;
    this.collapsingToolBar = collapsingToolBar;
    this.coordinator = coordinator;
    this.csForbidden = csForbidden;
    this.fansNum = fansNum;
    this.fansTitle = fansTitle;
    this.followNum = followNum;
    this.followTitle = followTitle;
    this.groupBottom = groupBottom;
    this.headerWallIndicator = headerWallIndicator;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.ivForbidden = ivForbidden;
    this.ivTailLight = ivTailLight;
    this.ivTopMore = ivTopMore;
    this.ivTopShare = ivTopShare;
    this.leftTopContent = leftTopContent;
    this.liveContent = liveContent;
    this.liveEndSpot = liveEndSpot;
    this.liveLayout = liveLayout;
    this.living = living;
    this.llBottom = llBottom;
    this.llDynamicContainer = llDynamicContainer;
    this.llEditInfoContainer = llEditInfoContainer;
    this.llFollowContainer = llFollowContainer;
    this.llPbPicContainer = llPbPicContainer;
    this.llPbVideoContainer = llPbVideoContainer;
    this.locationTitle = locationTitle;
    this.nicknameLayout = nicknameLayout;
    this.risingPopularityImage = risingPopularityImage;
    this.risingPopularityNum = risingPopularityNum;
    this.risingPopularityTitle = risingPopularityTitle;
    this.sdvPicUser = sdvPicUser;
    this.tvChat = tvChat;
    this.tvEditInfo = tvEditInfo;
    this.tvFollow = tvFollow;
    this.tvForbidden = tvForbidden;
    this.tvForbiddenReason = tvForbiddenReason;
    this.tvLocation = tvLocation;
    this.tvPublishDynamic = tvPublishDynamic;
    this.tvPublishPic = tvPublishPic;
    this.tvPublishVideo = tvPublishVideo;
    this.upPic = upPic;
    this.upPicLayout = upPicLayout;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
    this.userNameTitle = userNameTitle;
    this.viewBottom = viewBottom;
    this.viewBottomTop = viewBottomTop;
    this.viewpager = viewpager;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact instance passed in as rootView. For a binding made by bind, this is the
    // view given to bind, and also the same object as clRoot.
    return rootView;
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment. Because no parent is given,
    // LayoutInflater does not build layout params for the root from its layout_ attributes; the
    // caller sets the root's size when it places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent rather than the layout's root, and bind needs the
    // layout root. Passing the parent still lets the root's layout params be generated for that
    // parent type.
    View root = inflater.inflate(R.layout.activity_personal, parent, false);
    // Attaching is done here by hand after inflation, so a true flag needs a non-null parent; with
    // a null parent, calling addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes straight to bind. A missing view in the layout therefore surfaces as
    // an exception from this inflate call.
    return bind(root);
  }

  /**
   * Accepts a root that was already inflated, for example by setContentView or a fragment. The
   * root must be a ConstraintLayout and must contain every id looked up below, each with the
   * expected view type; otherwise this throws and no binding is returned.
   */
  @NonNull
  public static ActivityPersonalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id always holds the resource id of the lookup in progress, so after a break it names the
    // view that was missing. For example, if app_bar_layout is found but bg_stand is not, id is
    // left at R.id.bg_stand, the break skips the constructor, and the message below reports that
    // name.
    missingId: {
      id = R.id.app_bar_layout;
      // ViewBindings.findChildViewById walks the root's children and searches beneath them, so it
      // returns null both when the id is absent and when rootView is not a ViewGroup. The generic
      // return is cast to the declared type on assignment.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bg_stand;
      View bgStand = ViewBindings.findChildViewById(rootView, id);
      if (bgStand == null) {
        break missingId;
      }

      id = R.id.bg_top_title;
      View bgTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgTopTitle == null) {
        break missingId;
      }

      id = R.id.bg_user_info;
      ConstraintLayout bgUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (bgUserInfo == null) {
        break missingId;
      }

      id = R.id.bg_user_info_bg;
      ConstraintLayout bgUserInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (bgUserInfoBg == null) {
        break missingId;
      }

      // The root is taken by cast, not by id lookup, because the lookup only searches beneath the
      // root and would never find the root itself. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the five earlier lookups have succeeded.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_title;
      View clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.collapsing_tool_bar;
      CollapsingToolbarLayout collapsingToolBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolBar == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.cs_forbidden;
      ConstraintLayout csForbidden = ViewBindings.findChildViewById(rootView, id);
      if (csForbidden == null) {
        break missingId;
      }

      id = R.id.fans_num;
      TextView fansNum = ViewBindings.findChildViewById(rootView, id);
      if (fansNum == null) {
        break missingId;
      }

      id = R.id.fans_title;
      TextView fansTitle = ViewBindings.findChildViewById(rootView, id);
      if (fansTitle == null) {
        break missingId;
      }

      id = R.id.follow_num;
      TextView followNum = ViewBindings.findChildViewById(rootView, id);
      if (followNum == null) {
        break missingId;
      }

      id = R.id.follow_title;
      TextView followTitle = ViewBindings.findChildViewById(rootView, id);
      if (followTitle == null) {
        break missingId;
      }

      id = R.id.group_bottom;
      // A Group is declared in the layout like any view, so it is found by the same id search and
      // can be missing in the same way.
      Group groupBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupBottom == null) {
        break missingId;
      }

      id = R.id.header_wall_indicator;
      MagicIndicator headerWallIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerWallIndicator == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_forbidden;
      ImageView ivForbidden = ViewBindings.findChildViewById(rootView, id);
      if (ivForbidden == null) {
        break missingId;
      }

      id = R.id.iv_tail_light;
      // Bound with the HFImageView type; a view of another class under iv_tail_light fails the
      // implicit cast here instead of reaching the break.
      HFImageView ivTailLight = ViewBindings.findChildViewById(rootView, id);
      if (ivTailLight == null) {
        break missingId;
      }

      id = R.id.iv_top_more;
      ImageView ivTopMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTopMore == null) {
        break missingId;
      }

      id = R.id.iv_top_share;
      ImageView ivTopShare = ViewBindings.findChildViewById(rootView, id);
      if (ivTopShare == null) {
        break missingId;
      }

      id = R.id.left_top_content;
      LinearLayout leftTopContent = ViewBindings.findChildViewById(rootView, id);
      if (leftTopContent == null) {
        break missingId;
      }

      id = R.id.live_content;
      TextView liveContent = ViewBindings.findChildViewById(rootView, id);
      if (liveContent == null) {
        break missingId;
      }

      id = R.id.live_end_spot;
      ImageView liveEndSpot = ViewBindings.findChildViewById(rootView, id);
      if (liveEndSpot == null) {
        break missingId;
      }

      id = R.id.live_layout;
      LinearLayout liveLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.living;
      LottieAnimationView living = ViewBindings.findChildViewById(rootView, id);
      if (living == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_dynamic_container;
      LinearLayout llDynamicContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicContainer == null) {
        break missingId;
      }

      id = R.id.ll_edit_info_container;
      LinearLayout llEditInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEditInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_follow_container;
      LinearLayout llFollowContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFollowContainer == null) {
        break missingId;
      }

      id = R.id.ll_pb_pic_container;
      LinearLayout llPbPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPbPicContainer == null) {
        break missingId;
      }

      id = R.id.ll_pb_video_container;
      LinearLayout llPbVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPbVideoContainer == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.nickname_layout;
      // Bound as an AnCrownView from R.id.nickname_layout, so the layout must declare that exact
      // class (or a subclass) for this assignment to succeed.
      AnCrownView nicknameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nicknameLayout == null) {
        break missingId;
      }

      id = R.id.rising_popularity_image;
      ImageView risingPopularityImage = ViewBindings.findChildViewById(rootView, id);
      if (risingPopularityImage == null) {
        break missingId;
      }

      id = R.id.rising_popularity_num;
      TextView risingPopularityNum = ViewBindings.findChildViewById(rootView, id);
      if (risingPopularityNum == null) {
        break missingId;
      }

      id = R.id.rising_popularity_title;
      TextView risingPopularityTitle = ViewBindings.findChildViewById(rootView, id);
      if (risingPopularityTitle == null) {
        break missingId;
      }

      id = R.id.sdv_pic_user;
      V6ImageView sdvPicUser = ViewBindings.findChildViewById(rootView, id);
      if (sdvPicUser == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_edit_info;
      TextView tvEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditInfo == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_forbidden;
      TextView tvForbidden = ViewBindings.findChildViewById(rootView, id);
      if (tvForbidden == null) {
        break missingId;
      }

      id = R.id.tv_forbidden_reason;
      TextView tvForbiddenReason = ViewBindings.findChildViewById(rootView, id);
      if (tvForbiddenReason == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_publish_dynamic;
      TextView tvPublishDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishDynamic == null) {
        break missingId;
      }

      id = R.id.tv_publish_pic;
      TextView tvPublishPic = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishPic == null) {
        break missingId;
      }

      id = R.id.tv_publish_video;
      TextView tvPublishVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishVideo == null) {
        break missingId;
      }

      id = R.id.up_pic;
      TextView upPic = ViewBindings.findChildViewById(rootView, id);
      if (upPic == null) {
        break missingId;
      }

      id = R.id.up_pic_layout;
      ConstraintLayout upPicLayout = ViewBindings.findChildViewById(rootView, id);
      if (upPicLayout == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      DraweeTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_name_title;
      TextView userNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (userNameTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_bottom_top;
      View viewBottomTop = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomTop == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // Lookup order matches field order, not the layout's view order, so when several views are
      // missing only the first in this sequence is reported.
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.vp_content;
      // Last required lookup. Reaching the next statement means every required view was found with
      // a usable type.
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView field, and the clRoot argument is the same
      // object. The constructor therefore receives the root twice under two names.
      return new ActivityPersonalBinding((ConstraintLayout) rootView, appBarLayout, bgStand,
          bgTopTitle, bgUserInfo, bgUserInfoBg, clRoot, clTitle, collapsingToolBar, coordinator,
          csForbidden, fansNum, fansTitle, followNum, followTitle, groupBottom, headerWallIndicator,
          indicator, ivBack, ivEdit, ivForbidden, ivTailLight, ivTopMore, ivTopShare, leftTopContent,
          liveContent, liveEndSpot, liveLayout, living, llBottom, llDynamicContainer, llEditInfoContainer,
          llFollowContainer, llPbPicContainer, llPbVideoContainer, locationTitle, nicknameLayout,
          risingPopularityImage, risingPopularityNum, risingPopularityTitle, sdvPicUser, tvChat,
          tvEditInfo, tvFollow, tvForbidden, tvForbiddenReason, tvLocation, tvPublishDynamic,
          tvPublishPic, tvPublishVideo, upPic, upPicLayout, userInfoLayout, userName, userNameTitle,
          viewBottom, viewBottomTop, viewpager, vpContent);
    }
    // Reached only through a break, so id is the missing view's id. getResourceName turns it into
    // the full package:type/entry name, and throws Resources.NotFoundException instead if the id
    // itself is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException whose message carries the resolved resource
    // name, for example "Missing required view with ID: " followed by the package-qualified id
    // name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
