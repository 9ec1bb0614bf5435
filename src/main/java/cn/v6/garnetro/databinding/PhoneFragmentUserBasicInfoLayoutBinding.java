/*
 * Gives typed, final references to every view in the phone_fragment_user_basic_info_layout layout,
 * so fragment code can reach them without looking each one up by id. The static inflate overloads
 * build the view tree from that layout, and the bind overloads wrap a view tree that already
 * exists. Both paths go through ViewDataBinding, which creates the concrete subclass and fills
 * these fields through the constructor. The overloads without a component argument pass
 * DataBindingUtil's default component, and the overloads that take a component are marked
 * deprecated. The class is abstract, so instances come only from those factories.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.widget.UserInfoGuardProgressBar;

import com.common.base.image.V6ImageView;
import com.common.base.image.hf.HFImageView;

/**
 * Declares no variables or expressions of its own. Its only state is the view references, and they
 * never change after construction because every field is final.
 */
public abstract class PhoneFragmentUserBasicInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeMore;

  @NonNull
  public final TextView badgeTitle;

  @NonNull
  public final ConstraintLayout baseLevelLayout;

  @NonNull
  public final ConstraintLayout contentUserInfo;

  @NonNull
  public final ConstraintLayout csDefend;

  @NonNull
  public final ConstraintLayout csFans;

  @NonNull
  public final ConstraintLayout csFansAndDefend;

  @NonNull
  public final TextView gradeLayoutTitle;

  @NonNull
  public final Group groupShineStar;

  /**
   * The three guard avatar views are separate fields, not a list, so code that fills them by
   * position must address each one by name.
   */
  @NonNull
  public final V6ImageView guardAvatar1;

  @NonNull
  public final V6ImageView guardAvatar2;

  @NonNull
  public final V6ImageView guardAvatar3;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * The only RecyclerView in the layout. It shows nothing until the caller gives it an adapter and
   * a layout manager.
   */
  @NonNull
  public final RecyclerView honorBadgePersonal;

  @NonNull
  public final ImageView ivDefendIcon;

  @NonNull
  public final HFImageView ivEnterStar;

  @NonNull
  public final ImageView ivFansIcon;

  @NonNull
  public final HFImageView ivOtherStarCurrent;

  @NonNull
  public final HFImageView ivOtherStarLevelCurrent;

  @NonNull
  public final V6ImageView ivOtherWealthLevelCurrent;

  @NonNull
  public final HFImageView ivStarCurrent;

  @NonNull
  public final HFImageView ivStarLevelCurrent;

  @NonNull
  public final V6ImageView ivWealthLevelCurrent;

  @NonNull
  public final ConstraintLayout levelLayout;

  @NonNull
  public final ConstraintLayout otherLevelLayout;

  @NonNull
  public final TextView partition;

  @NonNull
  public final ConstraintLayout partitionRemarkLayout;

  @NonNull
  public final TextView partitionTitle;

  /**
   * The three progress bars (pbStar, pbStarLevel, pbWealthLevel) share the
   * UserInfoGuardProgressBar type from the project's widget library.
   */
  @NonNull
  public final UserInfoGuardProgressBar pbStar;

  @NonNull
  public final UserInfoGuardProgressBar pbStarLevel;

  @NonNull
  public final UserInfoGuardProgressBar pbWealthLevel;

  @NonNull
  public final TextView personalSignature;

  @NonNull
  public final TextView personalSignatureTitle;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView remarkTitle;

  @NonNull
  public final ImageView tvAddDefendGroup;

  @NonNull
  public final ImageView tvAddFansGroup;

  @NonNull
  public final TextView tvCopyNumber;

  @NonNull
  public final TextView tvDefendGroup;

  @NonNull
  public final TextView tvDefendGroupNumber;

  @NonNull
  public final TextView tvEditRemark;

  @NonNull
  public final TextView tvFansGroup;

  @NonNull
  public final TextView tvFansGroupNumber;

  @NonNull
  public final TextView tvOtherStarLevel;

  @NonNull
  public final TextView tvOtherStarLevelTitle;

  @NonNull
  public final TextView tvOtherWealthLevelTitle;

  @NonNull
  public final TextView tvStarDes;

  @NonNull
  public final TextView tvStarLevelDes;

  @NonNull
  public final TextView tvStarLevelTitle;

  @NonNull
  public final TextView tvStarTitle;

  @NonNull
  public final TextView tvStarTitleNo;

  @NonNull
  public final TextView tvWealthLevelDes;

  @NonNull
  public final TextView tvWealthLevelTitle;

  @NonNull
  public final TextView userInfoRoomNumber;

  @NonNull
  public final TextView userInfoRoomNumberTitle;

  @NonNull
  public final TextView userInfoTitle;

  /**
   * Parameters come in alphabetical order of field name, not in layout order. _localFieldCount
   * tells the base class how many observable fields to track, and the subclass passes 0.
   */
  public PhoneFragmentUserBasicInfoLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView badgeMore, TextView badgeTitle,
      ConstraintLayout baseLevelLayout, ConstraintLayout contentUserInfo,
      ConstraintLayout csDefend, ConstraintLayout csFans, ConstraintLayout csFansAndDefend,
      TextView gradeLayoutTitle, Group groupShineStar, V6ImageView guardAvatar1,
      V6ImageView guardAvatar2, V6ImageView guardAvatar3, Guideline guideline1,
      Guideline guideline2, RecyclerView honorBadgePersonal, ImageView ivDefendIcon,
      HFImageView ivEnterStar, ImageView ivFansIcon, HFImageView ivOtherStarCurrent,
      HFImageView ivOtherStarLevelCurrent, V6ImageView ivOtherWealthLevelCurrent,
      HFImageView ivStarCurrent, HFImageView ivStarLevelCurrent,
      V6ImageView ivWealthLevelCurrent, ConstraintLayout levelLayout,
      ConstraintLayout otherLevelLayout, TextView partition,
      ConstraintLayout partitionRemarkLayout, TextView partitionTitle, UserInfoGuardProgressBar pbStar,
      UserInfoGuardProgressBar pbStarLevel, UserInfoGuardProgressBar pbWealthLevel,
      TextView personalSignature, TextView personalSignatureTitle, TextView remark,
      TextView remarkTitle, ImageView tvAddDefendGroup, ImageView tvAddFansGroup,
      TextView tvCopyNumber, TextView tvDefendGroup, TextView tvDefendGroupNumber,
      TextView tvEditRemark, TextView tvFansGroup, TextView tvFansGroupNumber,
      TextView tvOtherStarLevel, TextView tvOtherStarLevelTitle, TextView tvOtherWealthLevelTitle,
      TextView tvStarDes, TextView tvStarLevelDes, TextView tvStarLevelTitle, TextView tvStarTitle,
      TextView tvStarTitleNo, TextView tvWealthLevelDes, TextView tvWealthLevelTitle,
      TextView userInfoRoomNumber, TextView userInfoRoomNumberTitle, TextView userInfoTitle) {
    // The base constructor must run first: it records the root view and the binding component
    // before any field below is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeMore = badgeMore;
    this.badgeTitle = badgeTitle;
    this.baseLevelLayout = baseLevelLayout;
    this.contentUserInfo = contentUserInfo;
    this.csDefend = csDefend;
    this.csFans = csFans;
    this.csFansAndDefend = csFansAndDefend;
    this.gradeLayoutTitle = gradeLayoutTitle;
    this.groupShineStar = groupShineStar;
    this.guardAvatar1 = guardAvatar1;
    this.guardAvatar2 = guardAvatar2;
    this.guardAvatar3 = guardAvatar3;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.honorBadgePersonal = honorBadgePersonal;
    this.ivDefendIcon = ivDefendIcon;
    this.ivEnterStar = ivEnterStar;
    this.ivFansIcon = ivFansIcon;
    this.ivOtherStarCurrent = ivOtherStarCurrent;
    this.ivOtherStarLevelCurrent = ivOtherStarLevelCurrent;
    this.ivOtherWealthLevelCurrent = ivOtherWealthLevelCurrent;
    this.ivStarCurrent = ivStarCurrent;
    this.ivStarLevelCurrent = ivStarLevelCurrent;
    this.ivWealthLevelCurrent = ivWealthLevelCurrent;
    this.levelLayout = levelLayout;
    this.otherLevelLayout = otherLevelLayout;
    this.partition = partition;
    this.partitionRemarkLayout = partitionRemarkLayout;
    this.partitionTitle = partitionTitle;
    this.pbStar = pbStar;
    this.pbStarLevel = pbStarLevel;
    this.pbWealthLevel = pbWealthLevel;
    this.personalSignature = personalSignature;
    this.personalSignatureTitle = personalSignatureTitle;
    this.remark = remark;
    this.remarkTitle = remarkTitle;
    this.tvAddDefendGroup = tvAddDefendGroup;
    this.tvAddFansGroup = tvAddFansGroup;
    this.tvCopyNumber = tvCopyNumber;
    this.tvDefendGroup = tvDefendGroup;
    this.tvDefendGroupNumber = tvDefendGroupNumber;
    this.tvEditRemark = tvEditRemark;
    this.tvFansGroup = tvFansGroup;
    this.tvFansGroupNumber = tvFansGroupNumber;
    this.tvOtherStarLevel = tvOtherStarLevel;
    this.tvOtherStarLevelTitle = tvOtherStarLevelTitle;
    this.tvOtherWealthLevelTitle = tvOtherWealthLevelTitle;
    this.tvStarDes = tvStarDes;
    this.tvStarLevelDes = tvStarLevelDes;
    this.tvStarLevelTitle = tvStarLevelTitle;
    this.tvStarTitle = tvStarTitle;
    this.tvStarTitleNo = tvStarTitleNo;
    this.tvWealthLevelDes = tvWealthLevelDes;
    this.tvWealthLevelTitle = tvWealthLevelTitle;
    this.userInfoRoomNumber = userInfoRoomNumber;
    this.userInfoRoomNumberTitle = userInfoRoomNumberTitle;
    this.userInfoTitle = userInfoTitle;
  }

  @NonNull
  public static PhoneFragmentUserBasicInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies DataBindingUtil's default component and otherwise behaves the same as the
    // two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhoneFragmentUserBasicInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false. The new root therefore has no parent and gets
    // no layout parameters from a container, so the caller must add it to a hierarchy.
    return ViewDataBinding.<PhoneFragmentUserBasicInfoLayoutBinding>inflateInternal(inflater, R.layout.phone_fragment_user_basic_info_layout, null, false, component);
  }

  @NonNull
  public static PhoneFragmentUserBasicInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload, which keeps the
    // caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhoneFragmentUserBasicInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root. With
    // attachToRoot false, root only supplies layout parameters, and the caller must attach the
    // returned view.
    return ViewDataBinding.<PhoneFragmentUserBasicInfoLayoutBinding>inflateInternal(inflater, R.layout.phone_fragment_user_basic_info_layout, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one. It uses the
   * default component.
   */
  public static PhoneFragmentUserBasicInfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneFragmentUserBasicInfoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base class pick the binding type for this layout. The cast is needed
    // because the base method returns a plain ViewDataBinding.
    return (PhoneFragmentUserBasicInfoLayoutBinding)bind(component, view, R.layout.phone_fragment_user_basic_info_layout);
  }
}
