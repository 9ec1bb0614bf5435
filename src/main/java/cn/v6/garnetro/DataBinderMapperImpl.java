/*
 * Turns layout resource ids and root-view tags into this module's generated binding objects, and
 * answers the reverse and naming queries of the data binding library. A layout id is translated
 * through INTERNAL_LAYOUT_ID_LOOKUP into an internal id from 1 to 184. The single-view
 * getDataBinder then sends that id to one of four switch methods by (id - 1) / 50, where the
 * matching case checks the root tag before building the binding. getLayoutId maps a tag back to a
 * layout id through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. The
 * constants, both tables and the case blocks must agree entry for entry.
 */
package cn.v6.garnetro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.databinding.ActivityAnchorCardStackBindingImpl;
import cn.v6.garnetro.databinding.ActivityAnchorCardV2BindingImpl;
import cn.v6.garnetro.databinding.ActivityAnchorCardV3BindingImpl;
import cn.v6.garnetro.databinding.ActivityFansRankListBindingImpl;
import cn.v6.garnetro.databinding.ActivityHallYoungerDialogBindingImpl;
import cn.v6.garnetro.databinding.ActivityNearBySettingBindingImpl;
import cn.v6.garnetro.databinding.ActivityNewCustomerServiceBindingImpl;
import cn.v6.garnetro.databinding.ActivityRoomGameDialogBindingImpl;
import cn.v6.garnetro.databinding.ActivityTalkInfoBindingImpl;
import cn.v6.garnetro.databinding.ActivityVideoToRadioRoomStartBindingImpl;
import cn.v6.garnetro.databinding.ActivityVideoWallBindingImpl;
import cn.v6.garnetro.databinding.AdapterNearbyNearbypersonBindingImpl;
import cn.v6.garnetro.databinding.AudienceLayoutBindingImpl;
import cn.v6.garnetro.databinding.DialogAudioRecordBindingImpl;
import cn.v6.garnetro.databinding.DialogFragmentFansRankListBindingImpl;
import cn.v6.garnetro.databinding.DialogFragmentLiveRecommendBindingImpl;
import cn.v6.garnetro.databinding.DialogFragmentLiveThemeBindingImpl;
import cn.v6.garnetro.databinding.DialogFragmentRechargeFailBindingImpl;
import cn.v6.garnetro.databinding.DialogFragmentStickyNoteListBindingImpl;
import cn.v6.garnetro.databinding.DialogFragmentV2RechargeFailBindingImpl;
import cn.v6.garnetro.databinding.DialogFragmentV6H5CommonBindingImpl;
import cn.v6.garnetro.databinding.DialogFragmentV6H5RechargeBindingImpl;
import cn.v6.garnetro.databinding.DialogGiftSettingBindingImpl;
import cn.v6.garnetro.databinding.DialogGrabHatFinishBindingImpl;
import cn.v6.garnetro.databinding.DialogHallYoungerBindingImpl;
import cn.v6.garnetro.databinding.DialogLeaveMsgSettingBindingImpl;
import cn.v6.garnetro.databinding.DialogLiveRecommendBindingImpl;
import cn.v6.garnetro.databinding.DialogMenuSortBindingImpl;
import cn.v6.garnetro.databinding.DialogRadioLoveSelectHeartBindingImpl;
import cn.v6.garnetro.databinding.DialogRadioSelectGuestBindingImpl;
import cn.v6.garnetro.databinding.DialogRadioTeamFightMvpBindingImpl;
import cn.v6.garnetro.databinding.DialogRankingListBindingImpl;
import cn.v6.garnetro.databinding.DialogRankingListV1BindingImpl;
import cn.v6.garnetro.databinding.DialogTruthOrDareBindingImpl;
import cn.v6.garnetro.databinding.EffectsLayerBindingImpl;
import cn.v6.garnetro.databinding.FlyingScreenLayerBindingImpl;
import cn.v6.garnetro.databinding.FragmentAddWindowBindingImpl;
import cn.v6.garnetro.databinding.FragmentAttentionV2BindingImpl;
import cn.v6.garnetro.databinding.FragmentAudienceSeatListBindingImpl;
import cn.v6.garnetro.databinding.FragmentCashLuckInfoBindingImpl;
import cn.v6.garnetro.databinding.FragmentCrossRoomRankingBindingImpl;
import cn.v6.garnetro.databinding.FragmentCustomerServiceCommonBindingImpl;
import cn.v6.garnetro.databinding.FragmentCustomerServiceListDialogBindingImpl;
import cn.v6.garnetro.databinding.FragmentCustomerServiceMainBindingImpl;
import cn.v6.garnetro.databinding.FragmentCustomerServiceSearchBindingImpl;
import cn.v6.garnetro.databinding.FragmentDialogProvinceListBindingImpl;
import cn.v6.garnetro.databinding.FragmentDySquareBindingImpl;
import cn.v6.garnetro.databinding.FragmentFansAutoRenewalDialogBindingImpl;
import cn.v6.garnetro.databinding.FragmentFansCategoryListBindingImpl;
import cn.v6.garnetro.databinding.FragmentFansRankListBindingImpl;
import cn.v6.garnetro.databinding.FragmentFindV3BindingImpl;
import cn.v6.garnetro.databinding.FragmentFocusOnWindowLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentHalfRoomGameDialogBindingImpl;
import cn.v6.garnetro.databinding.FragmentHallAttentionListBindingImpl;
import cn.v6.garnetro.databinding.FragmentHallAttentionListVivoShiliuBindingImpl;
import cn.v6.garnetro.databinding.FragmentHotTalentLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentIjkForVideoBindingImpl;
import cn.v6.garnetro.databinding.FragmentImMainRoomBindingImpl;
import cn.v6.garnetro.databinding.FragmentLiveInfoDebugBindingImpl;
import cn.v6.garnetro.databinding.FragmentLongClickGuideBindingImpl;
import cn.v6.garnetro.databinding.FragmentNearbyPersonLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentOutdoorPreviewLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentOutdoorPublishLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentPersonalRelationBindingImpl;
import cn.v6.garnetro.databinding.FragmentPkRankingListBindingImpl;
import cn.v6.garnetro.databinding.FragmentRadioCallLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentRadioInviteAllUserLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentRadioInviteCancelUserLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentRadioInviteConfirmUserLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentRadioInviteUserLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentRankingListBindingImpl;
import cn.v6.garnetro.databinding.FragmentReleaseWindowBindingImpl;
import cn.v6.garnetro.databinding.FragmentRoomBattleInvitationViewBindingImpl;
import cn.v6.garnetro.databinding.FragmentRoomDressUpBindingImpl;
import cn.v6.garnetro.databinding.FragmentRoomFollowManageBindingImpl;
import cn.v6.garnetro.databinding.FragmentRoomInvitationViewBindingImpl;
import cn.v6.garnetro.databinding.FragmentRoomRankingBindingImpl;
import cn.v6.garnetro.databinding.FragmentRoomRelationBindingImpl;
import cn.v6.garnetro.databinding.FragmentSelectReceiveGuideBindingImpl;
import cn.v6.garnetro.databinding.FragmentShakeSettingBindingImpl;
import cn.v6.garnetro.databinding.FragmentShakeVoiceBindingImpl;
import cn.v6.garnetro.databinding.FragmentShakeVoiceListBindingImpl;
import cn.v6.garnetro.databinding.FragmentTalentListLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentTalentSquareDescBindingImpl;
import cn.v6.garnetro.databinding.FragmentTalentSquareLayoutBindingImpl;
import cn.v6.garnetro.databinding.TalentSquarePagerTitleLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentTalentOrderListLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentTouristSayHalloBindingImpl;
import cn.v6.garnetro.databinding.FragmentTransAudienceLayoutBindingImpl;
import cn.v6.garnetro.databinding.FragmentV6H5Recharge1BindingImpl;
import cn.v6.garnetro.databinding.FragmentVideoRoomBindingImpl;
import cn.v6.garnetro.databinding.FragmentVideoRoomPlayerBindingImpl;
import cn.v6.garnetro.databinding.FragmentWatchRoomBindingImpl;
import cn.v6.garnetro.databinding.FragmentWechatGuideBindingImpl;
import cn.v6.garnetro.databinding.FragmentWelcomeSetUpBindingImpl;
import cn.v6.garnetro.databinding.FriendChatPermissionBindingImpl;
import cn.v6.garnetro.databinding.GiftboxPopFoldItemBindingImpl;
import cn.v6.garnetro.databinding.GiftboxPopFoldItemV3BindingImpl;
import cn.v6.garnetro.databinding.GuardLayoutBindingImpl;
import cn.v6.garnetro.databinding.ImDialogGiftboxViewBottomBindingImpl;
import cn.v6.garnetro.databinding.InputPasswordBindingImpl;
import cn.v6.garnetro.databinding.ItemAnchorCardStackBindingImpl;
import cn.v6.garnetro.databinding.ItemAwardBindingImpl;
import cn.v6.garnetro.databinding.ItemChatInfoBindingImpl;
import cn.v6.garnetro.databinding.ItemFansRankCategoryBindingImpl;
import cn.v6.garnetro.databinding.ItemGiftBoxSendNumV3BindingImpl;
import cn.v6.garnetro.databinding.ItemHallLabelSubmenuBindingImpl;
import cn.v6.garnetro.databinding.ItemHoldAllLayoutBindingImpl;
import cn.v6.garnetro.databinding.ItemLiveRoomMoreFollowBindingImpl;
import cn.v6.garnetro.databinding.ItemLiveRoomRecommendBindingImpl;
import cn.v6.garnetro.databinding.ItemMenuSortBindingImpl;
import cn.v6.garnetro.databinding.ItemMoreMicNumberBindingImpl;
import cn.v6.garnetro.databinding.ItemNearbySettingBindingImpl;
import cn.v6.garnetro.databinding.ItemPubChatSettingBindingImpl;
import cn.v6.garnetro.databinding.ItemRankingListBindingImpl;
import cn.v6.garnetro.databinding.ItemRecommendAnchorBindingImpl;
import cn.v6.garnetro.databinding.ItemRelationClockBindingImpl;
import cn.v6.garnetro.databinding.ItemRelationCpBindingImpl;
import cn.v6.garnetro.databinding.ItemRelationOpBindingImpl;
import cn.v6.garnetro.databinding.ItemRelationOtherBindingImpl;
import cn.v6.garnetro.databinding.ItemReleaseWindowLayoutBindingImpl;
import cn.v6.garnetro.databinding.ItemRoomGiftListBindingImpl;
import cn.v6.garnetro.databinding.ItemRoomRelationBindingImpl;
import cn.v6.garnetro.databinding.ItemServiceClassListBindingImpl;
import cn.v6.garnetro.databinding.ItemServiceCommonListBindingImpl;
import cn.v6.garnetro.databinding.ItemServiceListBindingImpl;
import cn.v6.garnetro.databinding.ItemShakeVoiceBindingImpl;
import cn.v6.garnetro.databinding.ItemTalentFootBindingImpl;
import cn.v6.garnetro.databinding.ItemTalentHotFootBindingImpl;
import cn.v6.garnetro.databinding.ItemTalentHotLayoutBindingImpl;
import cn.v6.garnetro.databinding.ItemTalentHotLayoutTopBindingImpl;
import cn.v6.garnetro.databinding.ItemTalentMoreBindingImpl;
import cn.v6.garnetro.databinding.ItemTalentOrderedBindingImpl;
import cn.v6.garnetro.databinding.ItemTalentTopBannerItemBindingImpl;
import cn.v6.garnetro.databinding.ItemTextLayoutBindingImpl;
import cn.v6.garnetro.databinding.ItemVideoTagLayoutBindingImpl;
import cn.v6.garnetro.databinding.LayoutCardBindingImpl;
import cn.v6.garnetro.databinding.LayoutHallAutoInRoomBindingImpl;
import cn.v6.garnetro.databinding.LayoutHallNavigationBindingImpl;
import cn.v6.garnetro.databinding.LayoutHallTopNavigationBindingImpl;
import cn.v6.garnetro.databinding.LayoutHotListAutoInRoomBindingImpl;
import cn.v6.garnetro.databinding.LayoutItemStickyNoteBindingImpl;
import cn.v6.garnetro.databinding.LayoutNewUserGuideBindingImpl;
import cn.v6.garnetro.databinding.LayoutRankingListTop3HeaderBindingImpl;
import cn.v6.garnetro.databinding.LayoutRecordViewBindingImpl;
import cn.v6.garnetro.databinding.LayoutRoomHonorLogoBindingImpl;
import cn.v6.garnetro.databinding.LayoutStickyNoteViewBindingImpl;
import cn.v6.garnetro.databinding.ListitemHallLocationPpwBindingImpl;
import cn.v6.garnetro.databinding.LiveRoomSpreadViewBindingImpl;
import cn.v6.garnetro.databinding.LoadingViewBindingImpl;
import cn.v6.garnetro.databinding.ManagerLayoutBindingImpl;
import cn.v6.garnetro.databinding.PhoneFragmentCameraGuideBindingImpl;
import cn.v6.garnetro.databinding.PhoneFragmentUserBasicInfoLayoutBindingImpl;
import cn.v6.garnetro.databinding.PhoneFullScreenBottomBindingImpl;
import cn.v6.garnetro.databinding.PkBannerLayoutBindingImpl;
import cn.v6.garnetro.databinding.PopClubTogetherBindingImpl;
import cn.v6.garnetro.databinding.PopWeddingVowBindingImpl;
import cn.v6.garnetro.databinding.PopupWindowRelationOperationBindingImpl;
import cn.v6.garnetro.databinding.PublishHoldAllFragmentBindingImpl;
import cn.v6.garnetro.databinding.RadioApplyForLayoutBindingImpl;
import cn.v6.garnetro.databinding.RadioInivateUserInfoLayoutBindingImpl;
import cn.v6.garnetro.databinding.RadioInviteHeaderLayoutBindingImpl;
import cn.v6.garnetro.databinding.RadioInviteLayoutBindingImpl;
import cn.v6.garnetro.databinding.RadioOnlineLayoutBindingImpl;
import cn.v6.garnetro.databinding.RadioSettingInfoLayoutBindingImpl;
import cn.v6.garnetro.databinding.RemainTimeViewBindingImpl;
import cn.v6.garnetro.databinding.RoomVideoLayerFragmentBindingImpl;
import cn.v6.garnetro.databinding.RoomWonderfulVideoFragmentBindingImpl;
import cn.v6.garnetro.databinding.SayHalloItemBindingImpl;
import cn.v6.garnetro.databinding.StickyNoteInputLayoutBindingImpl;
import cn.v6.garnetro.databinding.TalentOpenMicTipsBindingImpl;
import cn.v6.garnetro.databinding.ViewBannerExtensionBindingImpl;
import cn.v6.garnetro.databinding.ViewHotBottomWindowBindingImpl;
import cn.v6.garnetro.databinding.ViewPlayAnimFromH5BindingImpl;
import cn.v6.garnetro.databinding.ViewPlaySportCarBindingImpl;
import cn.v6.garnetro.databinding.WelcomeSetUpEditItemBindingImpl;
import cn.v6.garnetro.databinding.WelcomeSetUpListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no per-instance state. Every table is static, filled once by a static initializer when the
 * class loads, and the methods here only read it, so any two instances answer the same way.
 * Finding a binding costs one SparseIntArray lookup, a bucket switch and a case switch. It then
 * does a single string comparison against the one tag expected for that layout, rather than a scan
 * over all 184 tag strings. The bucketed switch methods share the constants below as case labels,
 * so a constant's value decides which method must hold its case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run contiguously from 1 to 181: 1 to 174 in layout-name order, then the talent layouts. They start at 1 because 0 is
   * what SparseIntArray.get returns for an unknown key, and getDataBinder treats 0 as "not ours".
   * Renumbering shifts which bucket method each case must live in, because the bucket is (id - 1)
   * / 50.
   */
  private static final int LAYOUT_ACTIVITYANCHORCARDSTACK = 1;

  /**
   * Ids 1 to 3 cover the three anchor card activity layouts. Each internal id is used only as a
   * switch label and as a value stored in INTERNAL_LAYOUT_ID_LOOKUP, never as a resource id. Its
   * value therefore only has to be unique, positive, and inside the fifty-wide range of the bucket
   * method that holds its case. Two constants sharing one value would not compile as case labels
   * in the same switch, but could pass unnoticed if they sat in different buckets.
   */
  private static final int LAYOUT_ACTIVITYANCHORCARDV2 = 2;

  private static final int LAYOUT_ACTIVITYANCHORCARDV3 = 3;

  private static final int LAYOUT_ACTIVITYFANSRANKLIST = 4;

  private static final int LAYOUT_ACTIVITYHALLYOUNGERDIALOG = 5;

  private static final int LAYOUT_ACTIVITYNEARBYSETTING = 6;

  private static final int LAYOUT_ACTIVITYNEWCUSTOMERSERVICE = 7;

  private static final int LAYOUT_ACTIVITYROOMGAMEDIALOG = 8;

  private static final int LAYOUT_ACTIVITYTALKINFO = 9;

  private static final int LAYOUT_ACTIVITYVIDEOTORADIOROOMSTART = 10;

  private static final int LAYOUT_ACTIVITYVIDEOWALL = 11;

  private static final int LAYOUT_ADAPTERNEARBYNEARBYPERSON = 12;

  private static final int LAYOUT_AUDIENCELAYOUT = 13;

  private static final int LAYOUT_DIALOGAUDIORECORD = 14;

  private static final int LAYOUT_DIALOGFRAGMENTFANSRANKLIST = 15;

  private static final int LAYOUT_DIALOGFRAGMENTLIVERECOMMEND = 16;

  private static final int LAYOUT_DIALOGFRAGMENTLIVETHEME = 17;

  private static final int LAYOUT_DIALOGFRAGMENTRECHARGEFAIL = 18;

  private static final int LAYOUT_DIALOGFRAGMENTSTICKYNOTELIST = 19;

  private static final int LAYOUT_DIALOGFRAGMENTV2RECHARGEFAIL = 20;

  private static final int LAYOUT_DIALOGFRAGMENTV6H5COMMON = 21;

  private static final int LAYOUT_DIALOGFRAGMENTV6H5RECHARGE = 22;

  private static final int LAYOUT_DIALOGGIFTSETTING = 23;

  private static final int LAYOUT_DIALOGGRABHATFINISH = 24;

  private static final int LAYOUT_DIALOGHALLYOUNGER = 25;

  private static final int LAYOUT_DIALOGLEAVEMSGSETTING = 26;

  private static final int LAYOUT_DIALOGLIVERECOMMEND = 27;

  private static final int LAYOUT_DIALOGMENUSORT = 28;

  private static final int LAYOUT_DIALOGRADIOLOVESELECTHEART = 29;

  private static final int LAYOUT_DIALOGRADIOSELECTGUEST = 30;

  private static final int LAYOUT_DIALOGRADIOTEAMFIGHTMVP = 31;

  private static final int LAYOUT_DIALOGRANKINGLIST = 32;

  private static final int LAYOUT_DIALOGRANKINGLISTV1 = 33;

  private static final int LAYOUT_DIALOGTRUTHORDARE = 34;

  private static final int LAYOUT_EFFECTSLAYER = 35;

  private static final int LAYOUT_FLYINGSCREENLAYER = 36;

  private static final int LAYOUT_FRAGMENTADDWINDOW = 37;

  private static final int LAYOUT_FRAGMENTATTENTIONV2 = 38;

  private static final int LAYOUT_FRAGMENTAUDIENCESEATLIST = 39;

  private static final int LAYOUT_FRAGMENTCASHLUCKINFO = 40;

  private static final int LAYOUT_FRAGMENTCROSSROOMRANKING = 41;

  private static final int LAYOUT_FRAGMENTCUSTOMERSERVICECOMMON = 42;

  private static final int LAYOUT_FRAGMENTCUSTOMERSERVICELISTDIALOG = 43;

  private static final int LAYOUT_FRAGMENTCUSTOMERSERVICEMAIN = 44;

  private static final int LAYOUT_FRAGMENTCUSTOMERSERVICESEARCH = 45;

  private static final int LAYOUT_FRAGMENTDIALOGPROVINCELIST = 46;

  private static final int LAYOUT_FRAGMENTDYSQUARE = 47;

  private static final int LAYOUT_FRAGMENTFANSAUTORENEWALDIALOG = 48;

  private static final int LAYOUT_FRAGMENTFANSCATEGORYLIST = 49;

  /**
   * Last id of bucket 0: (50 - 1) / 50 = 0, so fragment_fans_rank_list is handled by
   * internalGetViewDataBinding0 even though it is the fiftieth entry. If this layout were
   * renumbered 51, its case block would have to move into internalGetViewDataBinding1 as well.
   * Otherwise getDataBinder would reach a switch with no matching case and return null for a
   * correctly tagged view.
   */
  private static final int LAYOUT_FRAGMENTFANSRANKLIST = 50;

  /**
   * First id of bucket 1: (51 - 1) / 50 = 1. Buckets hold fifty consecutive ids each, so ids 51
   * through 100 must all have their case blocks in internalGetViewDataBinding1. Inserting a new
   * layout anywhere before this one in the numbering shifts every later id up by one. That would
   * move the id now at 100 across into bucket 2, and the same happens at each later bucket edge.
   */
  private static final int LAYOUT_FRAGMENTFINDV3 = 51;

  private static final int LAYOUT_FRAGMENTFOCUSONWINDOWLAYOUT = 52;

  private static final int LAYOUT_FRAGMENTHALFROOMGAMEDIALOG = 53;

  private static final int LAYOUT_FRAGMENTHALLATTENTIONLIST = 54;

  private static final int LAYOUT_FRAGMENTHALLATTENTIONLISTVIVOSHILIU = 55;

  private static final int LAYOUT_FRAGMENTHOTTALENTLAYOUT = 56;

  private static final int LAYOUT_FRAGMENTIJKFORVIDEO = 57;

  private static final int LAYOUT_FRAGMENTIMMAINROOM = 58;

  private static final int LAYOUT_FRAGMENTLIVEINFODEBUG = 59;

  private static final int LAYOUT_FRAGMENTLONGCLICKGUIDE = 60;

  private static final int LAYOUT_FRAGMENTNEARBYPERSONLAYOUT = 61;

  private static final int LAYOUT_FRAGMENTOUTDOORPREVIEWLAYOUT = 62;

  private static final int LAYOUT_FRAGMENTOUTDOORPUBLISHLAYOUT = 63;

  private static final int LAYOUT_FRAGMENTPERSONALRELATION = 64;

  private static final int LAYOUT_FRAGMENTPKRANKINGLIST = 65;

  private static final int LAYOUT_FRAGMENTRADIOCALLLAYOUT = 66;

  private static final int LAYOUT_FRAGMENTRADIOINVITEALLUSERLAYOUT = 67;

  private static final int LAYOUT_FRAGMENTRADIOINVITECANCELUSERLAYOUT = 68;

  private static final int LAYOUT_FRAGMENTRADIOINVITECONFIRMUSERLAYOUT = 69;

  private static final int LAYOUT_FRAGMENTRADIOINVITEUSERLAYOUT = 70;

  private static final int LAYOUT_FRAGMENTRANKINGLIST = 71;

  private static final int LAYOUT_FRAGMENTRELEASEWINDOW = 72;

  private static final int LAYOUT_FRAGMENTROOMBATTLEINVITATIONVIEW = 73;

  private static final int LAYOUT_FRAGMENTROOMDRESSUP = 74;

  private static final int LAYOUT_FRAGMENTROOMFOLLOWMANAGE = 75;

  private static final int LAYOUT_FRAGMENTROOMINVITATIONVIEW = 76;

  private static final int LAYOUT_FRAGMENTROOMRANKING = 77;

  private static final int LAYOUT_FRAGMENTROOMRELATION = 78;

  private static final int LAYOUT_FRAGMENTSELECTRECEIVEGUIDE = 79;

  private static final int LAYOUT_FRAGMENTSHAKESETTING = 80;

  private static final int LAYOUT_FRAGMENTSHAKEVOICE = 81;

  private static final int LAYOUT_FRAGMENTSHAKEVOICELIST = 82;

  private static final int LAYOUT_FRAGMENTTALENTLISTLAYOUT = 83;

  private static final int LAYOUT_FRAGMENTTALENTORDERLISTLAYOUT = 84;

  private static final int LAYOUT_FRAGMENTTOURISTSAYHALLO = 85;

  private static final int LAYOUT_FRAGMENTTRANSAUDIENCELAYOUT = 86;

  private static final int LAYOUT_FRAGMENTV6H5RECHARGE1 = 87;

  private static final int LAYOUT_FRAGMENTVIDEOROOM = 88;

  private static final int LAYOUT_FRAGMENTVIDEOROOMPLAYER = 89;

  private static final int LAYOUT_FRAGMENTWATCHROOM = 90;

  private static final int LAYOUT_FRAGMENTWECHATGUIDE = 91;

  private static final int LAYOUT_FRAGMENTWELCOMESETUP = 92;

  private static final int LAYOUT_FRIENDCHATPERMISSION = 93;

  private static final int LAYOUT_GIFTBOXPOPFOLDITEM = 94;

  private static final int LAYOUT_GIFTBOXPOPFOLDITEMV3 = 95;

  private static final int LAYOUT_GUARDLAYOUT = 96;

  private static final int LAYOUT_IMDIALOGGIFTBOXVIEWBOTTOM = 97;

  private static final int LAYOUT_INPUTPASSWORD = 98;

  private static final int LAYOUT_ITEMANCHORCARDSTACK = 99;

  /**
   * Last id of bucket 1: (100 - 1) / 50 = 1, so item_award has its case in
   * internalGetViewDataBinding1, while item_chat_info at 101 starts bucket 2. Without the minus
   * one in the routing formula, 100 / 50 = 2 would send this id to a method that has no case for
   * it. That method would return null, and the view would silently get no binding.
   */
  private static final int LAYOUT_ITEMAWARD = 100;

  private static final int LAYOUT_ITEMCHATINFO = 101;

  private static final int LAYOUT_ITEMFANSRANKCATEGORY = 102;

  private static final int LAYOUT_ITEMGIFTBOXSENDNUMV3 = 103;

  private static final int LAYOUT_ITEMHALLLABELSUBMENU = 104;

  private static final int LAYOUT_ITEMHOLDALLLAYOUT = 105;

  private static final int LAYOUT_ITEMLIVEROOMMOREFOLLOW = 106;

  private static final int LAYOUT_ITEMLIVEROOMRECOMMEND = 107;

  private static final int LAYOUT_ITEMMENUSORT = 108;

  private static final int LAYOUT_ITEMMOREMICNUMBER = 109;

  private static final int LAYOUT_ITEMNEARBYSETTING = 110;

  private static final int LAYOUT_ITEMPUBCHATSETTING = 111;

  private static final int LAYOUT_ITEMRANKINGLIST = 112;

  private static final int LAYOUT_ITEMRECOMMENDANCHOR = 113;

  private static final int LAYOUT_ITEMRELATIONCLOCK = 114;

  private static final int LAYOUT_ITEMRELATIONCP = 115;

  private static final int LAYOUT_ITEMRELATIONOP = 116;

  private static final int LAYOUT_ITEMRELATIONOTHER = 117;

  private static final int LAYOUT_ITEMRELEASEWINDOWLAYOUT = 118;

  private static final int LAYOUT_ITEMROOMGIFTLIST = 119;

  private static final int LAYOUT_ITEMROOMRELATION = 120;

  private static final int LAYOUT_ITEMSERVICECLASSLIST = 121;

  private static final int LAYOUT_ITEMSERVICECOMMONLIST = 122;

  private static final int LAYOUT_ITEMSERVICELIST = 123;

  private static final int LAYOUT_ITEMSHAKEVOICE = 124;

  private static final int LAYOUT_ITEMTALENTFOOT = 125;

  private static final int LAYOUT_ITEMTALENTHOTFOOT = 126;

  private static final int LAYOUT_ITEMTALENTHOTLAYOUT = 127;

  private static final int LAYOUT_ITEMTALENTHOTLAYOUTTOP = 128;

  private static final int LAYOUT_ITEMTALENTMORE = 129;

  private static final int LAYOUT_ITEMTALENTORDERED = 130;

  private static final int LAYOUT_ITEMTALENTTOPBANNERITEM = 131;

  private static final int LAYOUT_ITEMTEXTLAYOUT = 132;

  private static final int LAYOUT_ITEMVIDEOTAGLAYOUT = 133;

  private static final int LAYOUT_LAYOUTCARD = 134;

  private static final int LAYOUT_LAYOUTHALLAUTOINROOM = 135;

  private static final int LAYOUT_LAYOUTHALLNAVIGATION = 136;

  private static final int LAYOUT_LAYOUTHALLTOPNAVIGATION = 137;

  private static final int LAYOUT_LAYOUTHOTLISTAUTOINROOM = 138;

  private static final int LAYOUT_LAYOUTITEMSTICKYNOTE = 139;

  private static final int LAYOUT_LAYOUTNEWUSERGUIDE = 140;

  private static final int LAYOUT_LAYOUTRANKINGLISTTOP3HEADER = 141;

  private static final int LAYOUT_LAYOUTRECORDVIEW = 142;

  private static final int LAYOUT_LAYOUTROOMHONORLOGO = 143;

  private static final int LAYOUT_LAYOUTSTICKYNOTEVIEW = 144;

  private static final int LAYOUT_LISTITEMHALLLOCATIONPPW = 145;

  private static final int LAYOUT_LIVEROOMSPREADVIEW = 146;

  private static final int LAYOUT_LOADINGVIEW = 147;

  private static final int LAYOUT_MANAGERLAYOUT = 148;

  private static final int LAYOUT_PHONEFRAGMENTCAMERAGUIDE = 149;

  /**
   * Last id of bucket 2: (150 - 1) / 50 = 2, so phone_fragment_user_basic_info_layout is the final
   * case of internalGetViewDataBinding2. The next id, 151, is the first to route to bucket 3
   * because (151 - 1) / 50 = 3.
   */
  private static final int LAYOUT_PHONEFRAGMENTUSERBASICINFOLAYOUT = 150;

  /**
   * First id of bucket 3, and the only layout the View[] overload of getDataBinder can build. Its
   * binding class is constructed from a View array, so the single-view path wraps its one root
   * view in a one-element array for it. Through the array overload, a lookup that resolves to any
   * other internal id returns null instead of a binding.
   */
  private static final int LAYOUT_PHONEFULLSCREENBOTTOM = 151;

  private static final int LAYOUT_PKBANNERLAYOUT = 152;

  private static final int LAYOUT_POPCLUBTOGETHER = 153;

  private static final int LAYOUT_POPWEDDINGVOW = 154;

  private static final int LAYOUT_POPUPWINDOWRELATIONOPERATION = 155;

  private static final int LAYOUT_PUBLISHHOLDALLFRAGMENT = 156;

  private static final int LAYOUT_RADIOAPPLYFORLAYOUT = 157;

  private static final int LAYOUT_RADIOINIVATEUSERINFOLAYOUT = 158;

  private static final int LAYOUT_RADIOINVITEHEADERLAYOUT = 159;

  private static final int LAYOUT_RADIOINVITELAYOUT = 160;

  private static final int LAYOUT_RADIOONLINELAYOUT = 161;

  private static final int LAYOUT_RADIOSETTINGINFOLAYOUT = 162;

  private static final int LAYOUT_REMAINTIMEVIEW = 163;

  private static final int LAYOUT_ROOMVIDEOLAYERFRAGMENT = 164;

  private static final int LAYOUT_ROOMWONDERFULVIDEOFRAGMENT = 165;

  private static final int LAYOUT_SAYHALLOITEM = 166;

  private static final int LAYOUT_STICKYNOTEINPUTLAYOUT = 167;

  private static final int LAYOUT_TALENTOPENMICTIPS = 168;

  private static final int LAYOUT_VIEWBANNEREXTENSION = 169;

  private static final int LAYOUT_VIEWHOTBOTTOMWINDOW = 170;

  private static final int LAYOUT_VIEWPLAYANIMFROMH5 = 171;

  private static final int LAYOUT_VIEWPLAYSPORTCAR = 172;

  /**
   * welcome_set_up_edit_item and welcome_set_up_list, at 173 and 174, close the run numbered by
   * layout name. Both route to bucket 3, since (173 - 1) / 50 and (174 - 1) / 50 both come to 3 in
   * integer division.
   */
  private static final int LAYOUT_WELCOMESETUPEDITITEM = 173;

  /**
   * Highest name-ordered internal id; the talent square layouts are appended as 175 to 177, still in
   * bucket 3, since (177 - 1) / 50 = 3. Id 201 would need a fifth bucket, because the routing switch has no case 4.
   */
  private static final int LAYOUT_WELCOMESETUPLIST = 174;

  // The talent square's three layouts are appended after the name-ordered ids.
  private static final int LAYOUT_FRAGMENTTALENTSQUARELAYOUT = 175;

  /**
   * The talent square entries follow the same three-way rule as every other layout. This id must
   * appear once in INTERNAL_LAYOUT_ID_LOOKUP and once in InnerLayoutIdLookup, under tag
   * layout/fragment_talent_square_desc_0. It also needs a case in internalGetViewDataBinding3,
   * since (176 - 1) / 50 = 3. Missing any one of the three makes either getDataBinder or
   * getLayoutId fail for this layout while the other still works.
   */
  private static final int LAYOUT_FRAGMENTTALENTSQUAREDESC = 176;

  /**
   * (177 - 1) / 50 = 3, so this case also belongs in bucket 3. Its tag is
   * layout/talent_square_pager_title_layout_0, without the fragment_ prefix used by the two square
   * fragments before it. The case block must compare against that exact string.
   */
  private static final int LAYOUT_TALENTSQUAREPAGERTITLELAYOUT = 177;

  // The talent list, order and operation layouts follow.
  private static final int LAYOUT_ITEMTALENT = 178;

  /**
   * Ids 178 to 184 continue the appended run past the talent square layouts, and each still routes
   * to bucket 3; for example (179 - 1) / 50 = 3 and (181 - 1) / 50 = 3. The appended run breaks
   * name order, so an id's position in the alphabet says nothing about its bucket here. Only its
   * numeric value does.
   */
  private static final int LAYOUT_ITEMTALENTYIYUAN = 179;

  private static final int LAYOUT_VIEWTALENTEMPTY = 180;

  private static final int LAYOUT_VIEWTALENTOPERATION = 181;

  private static final int LAYOUT_ITEMTALENTLABEL = 182;

  private static final int LAYOUT_VIEWTALENTMAIN = 183;

  /**
   * Highest internal id in use, and equal to the number of layouts registered in both static
   * tables. (184 - 1) / 50 = 3 places it in internalGetViewDataBinding3. That bucket still has
   * room for ids 185 to 200, all of which give (id - 1) / 50 = 3 and need no new case in the
   * routing switch.
   */
  private static final int LAYOUT_VIEWTALENTBLENT = 184;

  /**
   * The sizing hint 184 equals the number of layouts registered below. Keys are the module's
   * R.layout ids and values are the internal ids above. A missing key reads back as 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(184);

  static {
    // Registration order does not matter to SparseIntArray, which keeps its keys sorted and finds
    // them by binary search. What matters is that each R.layout id appears once and maps to the
    // constant whose case block builds the matching binding class. A second put with the same key
    // would replace the first value. Keys are resource ids assigned by the build, so their numeric
    // values are unrelated to the internal ids and never pick a bucket.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.activity_anchor_card_stack, LAYOUT_ACTIVITYANCHORCARDSTACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.activity_anchor_card_v2, LAYOUT_ACTIVITYANCHORCARDV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.activity_anchor_card_v3, LAYOUT_ACTIVITYANCHORCARDV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.activity_fans_rank_list, LAYOUT_ACTIVITYFANSRANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.activity_hall_younger_dialog, LAYOUT_ACTIVITYHALLYOUNGERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.activity_near_by_setting, LAYOUT_ACTIVITYNEARBYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.activity_new_customer_service, LAYOUT_ACTIVITYNEWCUSTOMERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.activity_room_game_dialog, LAYOUT_ACTIVITYROOMGAMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.activity_talk_info, LAYOUT_ACTIVITYTALKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.activity_video_to_radio_room_start, LAYOUT_ACTIVITYVIDEOTORADIOROOMSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.activity_video_wall, LAYOUT_ACTIVITYVIDEOWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.adapter_nearby_nearbyperson, LAYOUT_ADAPTERNEARBYNEARBYPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.audience_layout, LAYOUT_AUDIENCELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_audio_record, LAYOUT_DIALOGAUDIORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_fragment_fans_rank_list, LAYOUT_DIALOGFRAGMENTFANSRANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_fragment_live_recommend, LAYOUT_DIALOGFRAGMENTLIVERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_fragment_live_theme, LAYOUT_DIALOGFRAGMENTLIVETHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_fragment_recharge_fail, LAYOUT_DIALOGFRAGMENTRECHARGEFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_fragment_sticky_note_list, LAYOUT_DIALOGFRAGMENTSTICKYNOTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_fragment_v2_recharge_fail, LAYOUT_DIALOGFRAGMENTV2RECHARGEFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_fragment_v6_h5_common, LAYOUT_DIALOGFRAGMENTV6H5COMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_fragment_v6_h5_recharge, LAYOUT_DIALOGFRAGMENTV6H5RECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_gift_setting, LAYOUT_DIALOGGIFTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_grab_hat_finish, LAYOUT_DIALOGGRABHATFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_hall_younger, LAYOUT_DIALOGHALLYOUNGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_leave_msg_setting, LAYOUT_DIALOGLEAVEMSGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_live_recommend, LAYOUT_DIALOGLIVERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_menu_sort, LAYOUT_DIALOGMENUSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_radio_love_select_heart, LAYOUT_DIALOGRADIOLOVESELECTHEART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_radio_select_guest, LAYOUT_DIALOGRADIOSELECTGUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_radio_team_fight_mvp, LAYOUT_DIALOGRADIOTEAMFIGHTMVP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_ranking_list, LAYOUT_DIALOGRANKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_ranking_list_v1, LAYOUT_DIALOGRANKINGLISTV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.dialog_truth_or_dare, LAYOUT_DIALOGTRUTHORDARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.effects_layer, LAYOUT_EFFECTSLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.flying_screen_layer, LAYOUT_FLYINGSCREENLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_add_window, LAYOUT_FRAGMENTADDWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_attention_v2, LAYOUT_FRAGMENTATTENTIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_audience_seat_list, LAYOUT_FRAGMENTAUDIENCESEATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_cash_luck_info, LAYOUT_FRAGMENTCASHLUCKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_cross_room_ranking, LAYOUT_FRAGMENTCROSSROOMRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_customer_service_common, LAYOUT_FRAGMENTCUSTOMERSERVICECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_customer_service_list_dialog, LAYOUT_FRAGMENTCUSTOMERSERVICELISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_customer_service_main, LAYOUT_FRAGMENTCUSTOMERSERVICEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_customer_service_search, LAYOUT_FRAGMENTCUSTOMERSERVICESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_dialog_province_list, LAYOUT_FRAGMENTDIALOGPROVINCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_dy_square, LAYOUT_FRAGMENTDYSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_fans_auto_renewal_dialog, LAYOUT_FRAGMENTFANSAUTORENEWALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_fans_category_list, LAYOUT_FRAGMENTFANSCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_fans_rank_list, LAYOUT_FRAGMENTFANSRANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_find_v3, LAYOUT_FRAGMENTFINDV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_focus_on_window_layout, LAYOUT_FRAGMENTFOCUSONWINDOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_half_room_game_dialog, LAYOUT_FRAGMENTHALFROOMGAMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_hall_attention_list, LAYOUT_FRAGMENTHALLATTENTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_hall_attention_list_vivo_shiliu, LAYOUT_FRAGMENTHALLATTENTIONLISTVIVOSHILIU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_hot_talent_layout, LAYOUT_FRAGMENTHOTTALENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_ijk_for_video, LAYOUT_FRAGMENTIJKFORVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_im_main_room, LAYOUT_FRAGMENTIMMAINROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_live_info_debug, LAYOUT_FRAGMENTLIVEINFODEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_long_click_guide, LAYOUT_FRAGMENTLONGCLICKGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_nearby_person_layout, LAYOUT_FRAGMENTNEARBYPERSONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_outdoor_preview_layout, LAYOUT_FRAGMENTOUTDOORPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_outdoor_publish_layout, LAYOUT_FRAGMENTOUTDOORPUBLISHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_personal_relation, LAYOUT_FRAGMENTPERSONALRELATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_pk_ranking_list, LAYOUT_FRAGMENTPKRANKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_radio_call_layout, LAYOUT_FRAGMENTRADIOCALLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_radio_invite_all_user_layout, LAYOUT_FRAGMENTRADIOINVITEALLUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_radio_invite_cancel_user_layout, LAYOUT_FRAGMENTRADIOINVITECANCELUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_radio_invite_confirm_user_layout, LAYOUT_FRAGMENTRADIOINVITECONFIRMUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_radio_invite_user_layout, LAYOUT_FRAGMENTRADIOINVITEUSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_ranking_list, LAYOUT_FRAGMENTRANKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_release_window, LAYOUT_FRAGMENTRELEASEWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_room_battle_invitation_view, LAYOUT_FRAGMENTROOMBATTLEINVITATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_room_dress_up, LAYOUT_FRAGMENTROOMDRESSUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_room_follow_manage, LAYOUT_FRAGMENTROOMFOLLOWMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_room_invitation_view, LAYOUT_FRAGMENTROOMINVITATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_room_ranking, LAYOUT_FRAGMENTROOMRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_room_relation, LAYOUT_FRAGMENTROOMRELATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_select_receive_guide, LAYOUT_FRAGMENTSELECTRECEIVEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_shake_setting, LAYOUT_FRAGMENTSHAKESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_shake_voice, LAYOUT_FRAGMENTSHAKEVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_shake_voice_list, LAYOUT_FRAGMENTSHAKEVOICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_talent_list_layout, LAYOUT_FRAGMENTTALENTLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_talent_order_list_layout, LAYOUT_FRAGMENTTALENTORDERLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_tourist_say_hallo, LAYOUT_FRAGMENTTOURISTSAYHALLO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_trans_audience_layout, LAYOUT_FRAGMENTTRANSAUDIENCELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_v6_h5_recharge1, LAYOUT_FRAGMENTV6H5RECHARGE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_video_room, LAYOUT_FRAGMENTVIDEOROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_video_room_player, LAYOUT_FRAGMENTVIDEOROOMPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_watch_room, LAYOUT_FRAGMENTWATCHROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_wechat_guide, LAYOUT_FRAGMENTWECHATGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_welcome_set_up, LAYOUT_FRAGMENTWELCOMESETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.friend_chat_permission, LAYOUT_FRIENDCHATPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.giftbox_pop_fold_item, LAYOUT_GIFTBOXPOPFOLDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.giftbox_pop_fold_item_v3, LAYOUT_GIFTBOXPOPFOLDITEMV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.guard_layout, LAYOUT_GUARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.im_dialog_giftbox_view_bottom, LAYOUT_IMDIALOGGIFTBOXVIEWBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.input_password, LAYOUT_INPUTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_anchor_card_stack, LAYOUT_ITEMANCHORCARDSTACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_award, LAYOUT_ITEMAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_chat_info, LAYOUT_ITEMCHATINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_fans_rank_category, LAYOUT_ITEMFANSRANKCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_gift_box_send_num_v3, LAYOUT_ITEMGIFTBOXSENDNUMV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_hall_label_submenu, LAYOUT_ITEMHALLLABELSUBMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_hold_all_layout, LAYOUT_ITEMHOLDALLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_live_room_more_follow, LAYOUT_ITEMLIVEROOMMOREFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_live_room_recommend, LAYOUT_ITEMLIVEROOMRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_menu_sort, LAYOUT_ITEMMENUSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_more_mic_number, LAYOUT_ITEMMOREMICNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_nearby_setting, LAYOUT_ITEMNEARBYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_pub_chat_setting, LAYOUT_ITEMPUBCHATSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_ranking_list, LAYOUT_ITEMRANKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_recommend_anchor, LAYOUT_ITEMRECOMMENDANCHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_relation_clock, LAYOUT_ITEMRELATIONCLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_relation_cp, LAYOUT_ITEMRELATIONCP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_relation_op, LAYOUT_ITEMRELATIONOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_relation_other, LAYOUT_ITEMRELATIONOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_release_window_layout, LAYOUT_ITEMRELEASEWINDOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_room_gift_list, LAYOUT_ITEMROOMGIFTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_room_relation, LAYOUT_ITEMROOMRELATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_service_class_list, LAYOUT_ITEMSERVICECLASSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_service_common_list, LAYOUT_ITEMSERVICECOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_service_list, LAYOUT_ITEMSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_shake_voice, LAYOUT_ITEMSHAKEVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_talent_foot, LAYOUT_ITEMTALENTFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_talent_hot_foot, LAYOUT_ITEMTALENTHOTFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_talent_hot_layout, LAYOUT_ITEMTALENTHOTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_talent_hot_layout_top, LAYOUT_ITEMTALENTHOTLAYOUTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_talent_more, LAYOUT_ITEMTALENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_talent_ordered, LAYOUT_ITEMTALENTORDERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_talent_top_banner_item, LAYOUT_ITEMTALENTTOPBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_text_layout, LAYOUT_ITEMTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_video_tag_layout, LAYOUT_ITEMVIDEOTAGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.layout_card, LAYOUT_LAYOUTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.layout_hall_auto_in_room, LAYOUT_LAYOUTHALLAUTOINROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.layout_hall_navigation, LAYOUT_LAYOUTHALLNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.layout_hall_top_navigation, LAYOUT_LAYOUTHALLTOPNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.layout_hot_list_auto_in_room, LAYOUT_LAYOUTHOTLISTAUTOINROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.layout_item_sticky_note, LAYOUT_LAYOUTITEMSTICKYNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.layout_new_user_guide, LAYOUT_LAYOUTNEWUSERGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.layout_ranking_list_top3_header, LAYOUT_LAYOUTRANKINGLISTTOP3HEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.layout_record_view, LAYOUT_LAYOUTRECORDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.layout_room_honor_logo, LAYOUT_LAYOUTROOMHONORLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.layout_sticky_note_view, LAYOUT_LAYOUTSTICKYNOTEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.listitem_hall_location_ppw, LAYOUT_LISTITEMHALLLOCATIONPPW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.live_room_spread_view, LAYOUT_LIVEROOMSPREADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.loading_view, LAYOUT_LOADINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.manager_layout, LAYOUT_MANAGERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.phone_fragment_camera_guide, LAYOUT_PHONEFRAGMENTCAMERAGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.phone_fragment_user_basic_info_layout, LAYOUT_PHONEFRAGMENTUSERBASICINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.phone_full_screen_bottom, LAYOUT_PHONEFULLSCREENBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.pk_banner_layout, LAYOUT_PKBANNERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.pop_club_together, LAYOUT_POPCLUBTOGETHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.pop_wedding_vow, LAYOUT_POPWEDDINGVOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.popup_window_relation_operation, LAYOUT_POPUPWINDOWRELATIONOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.publish_hold_all_fragment, LAYOUT_PUBLISHHOLDALLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.radio_apply_for_layout, LAYOUT_RADIOAPPLYFORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.radio_inivate_user_info_layout, LAYOUT_RADIOINIVATEUSERINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.radio_invite_header_layout, LAYOUT_RADIOINVITEHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.radio_invite_layout, LAYOUT_RADIOINVITELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.radio_online_layout, LAYOUT_RADIOONLINELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.radio_setting_info_layout, LAYOUT_RADIOSETTINGINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.remain_time_view, LAYOUT_REMAINTIMEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.room_video_layer_fragment, LAYOUT_ROOMVIDEOLAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.room_wonderful_video_fragment, LAYOUT_ROOMWONDERFULVIDEOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.say_hallo_item, LAYOUT_SAYHALLOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.sticky_note_input_layout, LAYOUT_STICKYNOTEINPUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.talent_open_mic_tips, LAYOUT_TALENTOPENMICTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.view_banner_extension, LAYOUT_VIEWBANNEREXTENSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.view_hot_bottom_window, LAYOUT_VIEWHOTBOTTOMWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.view_play_anim_from_h5, LAYOUT_VIEWPLAYANIMFROMH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.view_play_sport_car, LAYOUT_VIEWPLAYSPORTCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.welcome_set_up_edit_item, LAYOUT_WELCOMESETUPEDITITEM);
    // Last entry in name order; the entries after it register the appended talent layouts with ids
    // 175 to 184. Leaving an entry out of this block makes getDataBinder read 0 for that layout
    // and return null. That happens even when its case block exists and the view carries the right
    // tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.welcome_set_up_list, LAYOUT_WELCOMESETUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_talent_square_layout, LAYOUT_FRAGMENTTALENTSQUARELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.fragment_talent_square_desc, LAYOUT_FRAGMENTTALENTSQUAREDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.talent_square_pager_title_layout, LAYOUT_TALENTSQUAREPAGERTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_talent, LAYOUT_ITEMTALENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_talent_yiyuan, LAYOUT_ITEMTALENTYIYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.view_talent_empty, LAYOUT_VIEWTALENTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.view_talent_operation, LAYOUT_VIEWTALENTOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.item_talent_label, LAYOUT_ITEMTALENTLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.view_talent_main, LAYOUT_VIEWTALENTMAIN);
    // Final registration, bringing the count to 184, which matches the capacity hint given to the
    // array. A layout id registered here but lacking a case block would pass the greater-than-zero
    // check and be routed to its bucket. It would then fall out of that switch as null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.R.layout.view_talent_blent, LAYOUT_VIEWTALENTBLENT);
  }

  /**
   * Builds a binding when the caller supplies the layout's root as an array of views. It returns
   * null for a null or empty array and for layout ids not registered here. Otherwise it reads the
   * tag of the first view only and throws RuntimeException if that tag is null, whatever the
   * layout. Only phone_full_screen_bottom has a case, so every other registered layout id reaching
   * this overload also ends in null. A wrong non-null tag throws only for that one layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views, int layoutId) {
    // Guards the read of views[0] below. With an empty array that read would throw
    // ArrayIndexOutOfBoundsException, and with a null array a NullPointerException. Both cases
    // return null instead, meaning this mapper offers no binding for the call.
    if(views == null || views.length == 0) {
      return null;
    }
    // SparseIntArray.get yields 0 for a missing key, and no internal id is 0, so 0 here means the
    // layout is not registered in this class. For example, a layout id never put in the static
    // block reads 0, and the method falls through to return null without touching any view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is consulted; the tags of the remaining views in the array are
      // not examined here. The tag is read before the switch. So even a registered id that has no
      // case in this overload throws when the first view's tag is null, rather than reaching the
      // null return.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // For phone_full_screen_bottom the expected tag is layout/phone_full_screen_bottom_0, and
        // a match constructs the binding over the whole views array. Any other non-null tag, such
        // as one belonging to a different layout, throws IllegalArgumentException with the
        // received value in the message.
        case  LAYOUT_PHONEFULLSCREENBOTTOM: {
          if ("layout/phone_full_screen_bottom_0".equals(tag)) {
            return new PhoneFullScreenBottomBindingImpl(mComponent, views);
          }
          throw new IllegalArgumentException("The tag for phone_full_screen_bottom is invalid. Received: " + tag);
        }
      }
    }
    // Reached for a null or empty array, for unregistered layout ids, and for registered ids other
    // than phone_full_screen_bottom. In all three cases callers get null rather than an exception.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to the module's R.layout id, using
   * InnerLayoutIdLookup. A null tag and a tag missing from the table both give 0, so 0 is the only
   * not-found signal. For example, layout/item_award_0 gives R.layout.item_award, while
   * layout/item_award_1 gives 0, because the table stores only the _0 form of each tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value an unknown tag gets below, so callers cannot
    // tell the two apart.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so a miss comes back as null and has to become 0 before the
    // int return. Unboxing that null directly would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR field id into its variable name through InnerBrLookup. Only ids 0 and 1 are stored,
   * giving _all and viewmodel. Any other id, negatives included, comes back as null because
   * SparseArray.get returns null for a missing key. The name is returned as stored, with no
   * copying or checking.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the binder mappers of the other modules this one depends on, for layouts that live in
   * those modules; this class itself answers null for them. Every call builds a new list with new
   * mapper instances. Nothing in this class caches the result, so repeated calls give equal but
   * separate objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 30 matches the thirty add calls that follow, so the backing array is not resized
    // while the list is filled. The hint is not a limit; a thirty-first entry would still be added
    // after one internal growth of the array.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(30);
    // The base adapters mapper from the androidx data binding library leads the list. The
    // remaining entries are mappers of the app's other modules, each created with its no-argument
    // constructor and added in the order written.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.v6.callv2.DataBinderMapperImpl());
    result.add(new cn.v6.dynamic.DataBinderMapperImpl());
    result.add(new cn.v6.frameworks.recharge.DataBinderMapperImpl());
    result.add(new cn.v6.giftbox.DataBinderMapperImpl());
    result.add(new cn.v6.infocard.DataBinderMapperImpl());
    result.add(new cn.v6.privacycompliance.DataBinderMapperImpl());
    result.add(new cn.v6.program.DataBinderMapperImpl());
    result.add(new cn.v6.push.DataBinderMapperImpl());
    result.add(new cn.v6.searchlib.DataBinderMapperImpl());
    result.add(new cn.v6.sixroom.guard.DataBinderMapperImpl());
    result.add(new cn.v6.sixroom.lotterygame.DataBinderMapperImpl());
    result.add(new cn.v6.sixroom.roomdress.DataBinderMapperImpl());
    result.add(new cn.v6.sixroom.sglistmodule.DataBinderMapperImpl());
    result.add(new cn.v6.sixroom.video.special.DataBinderMapperImpl());
    // Mappers for the cn.v6.garnetro sub-packages are listed from here on, apart from this class
    // itself. Layouts those modules own are not in INTERNAL_LAYOUT_ID_LOOKUP, so this class
    // returns null for them from both getDataBinder overloads and 0 from getLayoutId.
    result.add(new cn.v6.garnetro.entrance.DataBinderMapperImpl());
    result.add(new cn.v6.garnetro.login.DataBinderMapperImpl());
    result.add(new cn.v6.garnetro.pk.DataBinderMapperImpl());
    result.add(new cn.v6.garnetro.share.DataBinderMapperImpl());
    result.add(new cn.v6.garnetro.user.DataBinderMapperImpl());
    result.add(new cn.v6.garnetro.v6library.DataBinderMapperImpl());
    result.add(new cn.v6.garnetro.v6streamer.DataBinderMapperImpl());
    result.add(new cn.v6.smallvideo.DataBinderMapperImpl());
    result.add(new com.common.base.DataBinderMapperImpl());
    result.add(new com.selnoro.emojilibrary.DataBinderMapperImpl());
    result.add(new com.enjoy.bulletchat.DataBinderMapperImpl());
    result.add(new com.example.v6moniterapm.DataBinderMapperImpl());
    result.add(new com.hf.imhfmodule.DataBinderMapperImpl());
    result.add(new com.lib.adapter.DataBinderMapperImpl());
    // Thirtieth and last entry, filling the initial capacity exactly. The method returns the list
    // as built, so each caller receives its own mutable ArrayList.
    result.add(new com.lib.adapter.extension.DataBinderMapperImpl());
    return result;
  }

  /**
   * Bucket 0 of the single-view dispatch builds bindings for internal ids 1 to 50. Each case
   * compares the tag against the one string layout/<name>_0 for its layout and constructs the
   * matching BindingImpl from the component and the root view. A mismatched tag throws
   * IllegalArgumentException naming the layout and the tag received. Within this class only
   * getDataBinder calls it, after checking the tag is non-null and that (id - 1) / 50 is 0.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent mComponent, View view,
      int internalId, Object tag) {
    // The switch keys on the internal id taken from INTERNAL_LAYOUT_ID_LOOKUP, not on the R.layout
    // id the caller supplied. That is why getDataBinder translates the id before dispatching to
    // this method.
    switch(internalId) {
      // Worked case: getDataBinder with R.layout.activity_anchor_card_stack reads internal id 1,
      // computes (1 - 1) / 50 = 0 and arrives here. A root tagged
      // layout/activity_anchor_card_stack_0 yields an ActivityAnchorCardStackBindingImpl. A root
      // tagged with any other string throws.
      case LAYOUT_ACTIVITYANCHORCARDSTACK:  {
        if ("layout/activity_anchor_card_stack_0".equals(tag)) {
          return new ActivityAnchorCardStackBindingImpl(mComponent, view);
        }
        // The thrown message includes the received tag, so a view inflated from another layout, or
        // one whose tag was replaced by other code, is reported with the value actually found.
        // String.equals on the literal also returns false for a tag that is not a String, so such
        // tags throw here as well.
        throw new IllegalArgumentException("The tag for activity_anchor_card_stack is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYANCHORCARDV2:  {
        if ("layout/activity_anchor_card_v2_0".equals(tag)) {
          return new ActivityAnchorCardV2BindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_anchor_card_v2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYANCHORCARDV3:  {
        if ("layout/activity_anchor_card_v3_0".equals(tag)) {
          return new ActivityAnchorCardV3BindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_anchor_card_v3 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFANSRANKLIST:  {
        if ("layout/activity_fans_rank_list_0".equals(tag)) {
          return new ActivityFansRankListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_fans_rank_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHALLYOUNGERDIALOG:  {
        if ("layout/activity_hall_younger_dialog_0".equals(tag)) {
          return new ActivityHallYoungerDialogBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_hall_younger_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNEARBYSETTING:  {
        if ("layout/activity_near_by_setting_0".equals(tag)) {
          return new ActivityNearBySettingBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_near_by_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNEWCUSTOMERSERVICE:  {
        if ("layout/activity_new_customer_service_0".equals(tag)) {
          return new ActivityNewCustomerServiceBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_customer_service is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYROOMGAMEDIALOG:  {
        if ("layout/activity_room_game_dialog_0".equals(tag)) {
          return new ActivityRoomGameDialogBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_game_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTALKINFO:  {
        if ("layout/activity_talk_info_0".equals(tag)) {
          return new ActivityTalkInfoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_talk_info is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYVIDEOTORADIOROOMSTART:  {
        if ("layout/activity_video_to_radio_room_start_0".equals(tag)) {
          return new ActivityVideoToRadioRoomStartBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_to_radio_room_start is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYVIDEOWALL:  {
        if ("layout/activity_video_wall_0".equals(tag)) {
          return new ActivityVideoWallBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_wall is invalid. Received: " + tag);
      }
      case LAYOUT_ADAPTERNEARBYNEARBYPERSON:  {
        if ("layout/adapter_nearby_nearbyperson_0".equals(tag)) {
          return new AdapterNearbyNearbypersonBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_nearby_nearbyperson is invalid. Received: " + tag);
      }
      case LAYOUT_AUDIENCELAYOUT:  {
        if ("layout/audience_layout_0".equals(tag)) {
          return new AudienceLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for audience_layout is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGAUDIORECORD:  {
        if ("layout/dialog_audio_record_0".equals(tag)) {
          return new DialogAudioRecordBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_audio_record is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFRAGMENTFANSRANKLIST:  {
        if ("layout/dialog_fragment_fans_rank_list_0".equals(tag)) {
          return new DialogFragmentFansRankListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_fans_rank_list is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFRAGMENTLIVERECOMMEND:  {
        if ("layout/dialog_fragment_live_recommend_0".equals(tag)) {
          return new DialogFragmentLiveRecommendBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_live_recommend is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFRAGMENTLIVETHEME:  {
        if ("layout/dialog_fragment_live_theme_0".equals(tag)) {
          return new DialogFragmentLiveThemeBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_live_theme is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFRAGMENTRECHARGEFAIL:  {
        if ("layout/dialog_fragment_recharge_fail_0".equals(tag)) {
          return new DialogFragmentRechargeFailBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_recharge_fail is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFRAGMENTSTICKYNOTELIST:  {
        if ("layout/dialog_fragment_sticky_note_list_0".equals(tag)) {
          return new DialogFragmentStickyNoteListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_sticky_note_list is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFRAGMENTV2RECHARGEFAIL:  {
        if ("layout/dialog_fragment_v2_recharge_fail_0".equals(tag)) {
          return new DialogFragmentV2RechargeFailBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_v2_recharge_fail is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFRAGMENTV6H5COMMON:  {
        if ("layout/dialog_fragment_v6_h5_common_0".equals(tag)) {
          return new DialogFragmentV6H5CommonBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_v6_h5_common is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGFRAGMENTV6H5RECHARGE:  {
        if ("layout/dialog_fragment_v6_h5_recharge_0".equals(tag)) {
          return new DialogFragmentV6H5RechargeBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_v6_h5_recharge is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGGIFTSETTING:  {
        if ("layout/dialog_gift_setting_0".equals(tag)) {
          return new DialogGiftSettingBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_setting is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGGRABHATFINISH:  {
        if ("layout/dialog_grab_hat_finish_0".equals(tag)) {
          return new DialogGrabHatFinishBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_grab_hat_finish is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGHALLYOUNGER:  {
        if ("layout/dialog_hall_younger_0".equals(tag)) {
          return new DialogHallYoungerBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_hall_younger is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLEAVEMSGSETTING:  {
        if ("layout/dialog_leave_msg_setting_0".equals(tag)) {
          return new DialogLeaveMsgSettingBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_leave_msg_setting is invalid. Received: " + tag);
      }
      // Tag matching is exact, with no prefix or suffix tolerance. layout/dialog_live_recommend_0
      // here and layout/dialog_fragment_live_recommend_0 at id 16 are distinct strings, so a root
      // from one of these two layouts never satisfies the other's case.
      case LAYOUT_DIALOGLIVERECOMMEND:  {
        if ("layout/dialog_live_recommend_0".equals(tag)) {
          return new DialogLiveRecommendBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_recommend is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMENUSORT:  {
        if ("layout/dialog_menu_sort_0".equals(tag)) {
          return new DialogMenuSortBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_menu_sort is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGRADIOLOVESELECTHEART:  {
        if ("layout/dialog_radio_love_select_heart_0".equals(tag)) {
          return new DialogRadioLoveSelectHeartBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_radio_love_select_heart is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGRADIOSELECTGUEST:  {
        if ("layout/dialog_radio_select_guest_0".equals(tag)) {
          return new DialogRadioSelectGuestBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_radio_select_guest is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGRADIOTEAMFIGHTMVP:  {
        if ("layout/dialog_radio_team_fight_mvp_0".equals(tag)) {
          return new DialogRadioTeamFightMvpBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_radio_team_fight_mvp is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGRANKINGLIST:  {
        if ("layout/dialog_ranking_list_0".equals(tag)) {
          return new DialogRankingListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ranking_list is invalid. Received: " + tag);
      }
      // dialog_ranking_list at 32 and dialog_ranking_list_v1 at 33 differ only by the _v1 suffix
      // in their tags. Because equals compares whole strings, a root tagged
      // layout/dialog_ranking_list_0 reaching this case throws instead of binding.
      case LAYOUT_DIALOGRANKINGLISTV1:  {
        if ("layout/dialog_ranking_list_v1_0".equals(tag)) {
          return new DialogRankingListV1BindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ranking_list_v1 is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGTRUTHORDARE:  {
        if ("layout/dialog_truth_or_dare_0".equals(tag)) {
          return new DialogTruthOrDareBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_truth_or_dare is invalid. Received: " + tag);
      }
      case LAYOUT_EFFECTSLAYER:  {
        if ("layout/effects_layer_0".equals(tag)) {
          return new EffectsLayerBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for effects_layer is invalid. Received: " + tag);
      }
      case LAYOUT_FLYINGSCREENLAYER:  {
        if ("layout/flying_screen_layer_0".equals(tag)) {
          return new FlyingScreenLayerBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for flying_screen_layer is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTADDWINDOW:  {
        if ("layout/fragment_add_window_0".equals(tag)) {
          return new FragmentAddWindowBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_window is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTATTENTIONV2:  {
        if ("layout/fragment_attention_v2_0".equals(tag)) {
          return new FragmentAttentionV2BindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_attention_v2 is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTAUDIENCESEATLIST:  {
        if ("layout/fragment_audience_seat_list_0".equals(tag)) {
          return new FragmentAudienceSeatListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audience_seat_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCASHLUCKINFO:  {
        if ("layout/fragment_cash_luck_info_0".equals(tag)) {
          return new FragmentCashLuckInfoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cash_luck_info is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCROSSROOMRANKING:  {
        if ("layout/fragment_cross_room_ranking_0".equals(tag)) {
          return new FragmentCrossRoomRankingBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cross_room_ranking is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCUSTOMERSERVICECOMMON:  {
        if ("layout/fragment_customer_service_common_0".equals(tag)) {
          return new FragmentCustomerServiceCommonBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_service_common is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCUSTOMERSERVICELISTDIALOG:  {
        if ("layout/fragment_customer_service_list_dialog_0".equals(tag)) {
          return new FragmentCustomerServiceListDialogBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_service_list_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCUSTOMERSERVICEMAIN:  {
        if ("layout/fragment_customer_service_main_0".equals(tag)) {
          return new FragmentCustomerServiceMainBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_service_main is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCUSTOMERSERVICESEARCH:  {
        if ("layout/fragment_customer_service_search_0".equals(tag)) {
          return new FragmentCustomerServiceSearchBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customer_service_search is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDIALOGPROVINCELIST:  {
        if ("layout/fragment_dialog_province_list_0".equals(tag)) {
          return new FragmentDialogProvinceListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_province_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDYSQUARE:  {
        if ("layout/fragment_dy_square_0".equals(tag)) {
          return new FragmentDySquareBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dy_square is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFANSAUTORENEWALDIALOG:  {
        if ("layout/fragment_fans_auto_renewal_dialog_0".equals(tag)) {
          return new FragmentFansAutoRenewalDialogBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fans_auto_renewal_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFANSCATEGORYLIST:  {
        if ("layout/fragment_fans_category_list_0".equals(tag)) {
          return new FragmentFansCategoryListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fans_category_list is invalid. Received: " + tag);
      }
      // Last case of bucket 0, id 50. The tag must be exactly layout/fragment_fans_rank_list_0.
      // The similarly named activity_fans_rank_list and dialog_fragment_fans_rank_list layouts
      // have their own ids, 4 and 15, and their own tags, so a view from either cannot be bound
      // through this case.
      case LAYOUT_FRAGMENTFANSRANKLIST:  {
        if ("layout/fragment_fans_rank_list_0".equals(tag)) {
          return new FragmentFansRankListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fans_rank_list is invalid. Received: " + tag);
      }
    }
    // Returns null only for an internal id outside 1 to 50; getDataBinder's routing never sends
    // such an id here. Every case above either returns a binding or throws.
    return null;
  }

  /**
   * Bucket 1 covers internal ids 51 to 100, from fragment_find_v3 to item_award, with the same
   * exact-tag rule as bucket 0. getDataBinder sends an id here when (id - 1) / 50 = 1. For id 75,
   * fragment_room_follow_manage, that is 74 / 50 = 1.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent mComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Worked case: R.layout.fragment_find_v3 reads internal id 51, and (51 - 1) / 50 = 1, so
      // this is the first case of this bucket. A root tagged layout/fragment_find_v3_0 produces a
      // FragmentFindV3BindingImpl.
      case LAYOUT_FRAGMENTFINDV3:  {
        if ("layout/fragment_find_v3_0".equals(tag)) {
          return new FragmentFindV3BindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_v3 is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFOCUSONWINDOWLAYOUT:  {
        if ("layout/fragment_focus_on_window_layout_0".equals(tag)) {
          return new FragmentFocusOnWindowLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_focus_on_window_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHALFROOMGAMEDIALOG:  {
        if ("layout/fragment_half_room_game_dialog_0".equals(tag)) {
          return new FragmentHalfRoomGameDialogBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_half_room_game_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHALLATTENTIONLIST:  {
        if ("layout/fragment_hall_attention_list_0".equals(tag)) {
          return new FragmentHallAttentionListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hall_attention_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHALLATTENTIONLISTVIVOSHILIU:  {
        if ("layout/fragment_hall_attention_list_vivo_shiliu_0".equals(tag)) {
          return new FragmentHallAttentionListVivoShiliuBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hall_attention_list_vivo_shiliu is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHOTTALENTLAYOUT:  {
        if ("layout/fragment_hot_talent_layout_0".equals(tag)) {
          return new FragmentHotTalentLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hot_talent_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTIJKFORVIDEO:  {
        if ("layout/fragment_ijk_for_video_0".equals(tag)) {
          return new FragmentIjkForVideoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ijk_for_video is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTIMMAINROOM:  {
        if ("layout/fragment_im_main_room_0".equals(tag)) {
          return new FragmentImMainRoomBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_im_main_room is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLIVEINFODEBUG:  {
        if ("layout/fragment_live_info_debug_0".equals(tag)) {
          return new FragmentLiveInfoDebugBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_info_debug is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLONGCLICKGUIDE:  {
        if ("layout/fragment_long_click_guide_0".equals(tag)) {
          return new FragmentLongClickGuideBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_long_click_guide is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTNEARBYPERSONLAYOUT:  {
        if ("layout/fragment_nearby_person_layout_0".equals(tag)) {
          return new FragmentNearbyPersonLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nearby_person_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTOUTDOORPREVIEWLAYOUT:  {
        if ("layout/fragment_outdoor_preview_layout_0".equals(tag)) {
          return new FragmentOutdoorPreviewLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_outdoor_preview_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTOUTDOORPUBLISHLAYOUT:  {
        if ("layout/fragment_outdoor_publish_layout_0".equals(tag)) {
          return new FragmentOutdoorPublishLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_outdoor_publish_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPERSONALRELATION:  {
        if ("layout/fragment_personal_relation_0".equals(tag)) {
          return new FragmentPersonalRelationBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal_relation is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPKRANKINGLIST:  {
        if ("layout/fragment_pk_ranking_list_0".equals(tag)) {
          return new FragmentPkRankingListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pk_ranking_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRADIOCALLLAYOUT:  {
        if ("layout/fragment_radio_call_layout_0".equals(tag)) {
          return new FragmentRadioCallLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_radio_call_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRADIOINVITEALLUSERLAYOUT:  {
        if ("layout/fragment_radio_invite_all_user_layout_0".equals(tag)) {
          return new FragmentRadioInviteAllUserLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_radio_invite_all_user_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRADIOINVITECANCELUSERLAYOUT:  {
        if ("layout/fragment_radio_invite_cancel_user_layout_0".equals(tag)) {
          return new FragmentRadioInviteCancelUserLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_radio_invite_cancel_user_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRADIOINVITECONFIRMUSERLAYOUT:  {
        if ("layout/fragment_radio_invite_confirm_user_layout_0".equals(tag)) {
          return new FragmentRadioInviteConfirmUserLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_radio_invite_confirm_user_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRADIOINVITEUSERLAYOUT:  {
        if ("layout/fragment_radio_invite_user_layout_0".equals(tag)) {
          return new FragmentRadioInviteUserLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_radio_invite_user_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRANKINGLIST:  {
        if ("layout/fragment_ranking_list_0".equals(tag)) {
          return new FragmentRankingListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ranking_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRELEASEWINDOW:  {
        if ("layout/fragment_release_window_0".equals(tag)) {
          return new FragmentReleaseWindowBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_release_window is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTROOMBATTLEINVITATIONVIEW:  {
        if ("layout/fragment_room_battle_invitation_view_0".equals(tag)) {
          return new FragmentRoomBattleInvitationViewBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_battle_invitation_view is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTROOMDRESSUP:  {
        if ("layout/fragment_room_dress_up_0".equals(tag)) {
          return new FragmentRoomDressUpBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_dress_up is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTROOMFOLLOWMANAGE:  {
        if ("layout/fragment_room_follow_manage_0".equals(tag)) {
          return new FragmentRoomFollowManageBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_follow_manage is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTROOMINVITATIONVIEW:  {
        if ("layout/fragment_room_invitation_view_0".equals(tag)) {
          return new FragmentRoomInvitationViewBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_invitation_view is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTROOMRANKING:  {
        if ("layout/fragment_room_ranking_0".equals(tag)) {
          return new FragmentRoomRankingBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_ranking is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTROOMRELATION:  {
        if ("layout/fragment_room_relation_0".equals(tag)) {
          return new FragmentRoomRelationBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_relation is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSELECTRECEIVEGUIDE:  {
        if ("layout/fragment_select_receive_guide_0".equals(tag)) {
          return new FragmentSelectReceiveGuideBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_receive_guide is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSHAKESETTING:  {
        if ("layout/fragment_shake_setting_0".equals(tag)) {
          return new FragmentShakeSettingBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shake_setting is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSHAKEVOICE:  {
        if ("layout/fragment_shake_voice_0".equals(tag)) {
          return new FragmentShakeVoiceBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shake_voice is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSHAKEVOICELIST:  {
        if ("layout/fragment_shake_voice_list_0".equals(tag)) {
          return new FragmentShakeVoiceListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shake_voice_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTALENTLISTLAYOUT:  {
        if ("layout/fragment_talent_list_layout_0".equals(tag)) {
          return new FragmentTalentListLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_talent_list_layout is invalid. Received: " + tag);
      }
      // Id 84 sits in this bucket between fragment_talent_list_layout at 83 and
      // fragment_tourist_say_hallo at 85. The talent square fragments, whose names sort beside it,
      // are numbered 175 and 176 and handled in bucket 3 instead. So name order alone does not
      // tell which method holds a talent layout's case.
      case LAYOUT_FRAGMENTTALENTORDERLISTLAYOUT:  {
        if ("layout/fragment_talent_order_list_layout_0".equals(tag)) {
          return new FragmentTalentOrderListLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_talent_order_list_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTOURISTSAYHALLO:  {
        if ("layout/fragment_tourist_say_hallo_0".equals(tag)) {
          return new FragmentTouristSayHalloBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tourist_say_hallo is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTRANSAUDIENCELAYOUT:  {
        if ("layout/fragment_trans_audience_layout_0".equals(tag)) {
          return new FragmentTransAudienceLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trans_audience_layout is invalid. Received: " + tag);
      }
      // The digit 1 belongs to the layout name, and the _0 suffix follows it, giving
      // layout/fragment_v6_h5_recharge1_0. A root tagged layout/fragment_v6_h5_recharge_0 would
      // not match and would throw with that tag in the message.
      case LAYOUT_FRAGMENTV6H5RECHARGE1:  {
        if ("layout/fragment_v6_h5_recharge1_0".equals(tag)) {
          return new FragmentV6H5Recharge1BindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_v6_h5_recharge1 is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTVIDEOROOM:  {
        if ("layout/fragment_video_room_0".equals(tag)) {
          return new FragmentVideoRoomBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_room is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTVIDEOROOMPLAYER:  {
        if ("layout/fragment_video_room_player_0".equals(tag)) {
          return new FragmentVideoRoomPlayerBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_room_player is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWATCHROOM:  {
        if ("layout/fragment_watch_room_0".equals(tag)) {
          return new FragmentWatchRoomBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_watch_room is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWECHATGUIDE:  {
        if ("layout/fragment_wechat_guide_0".equals(tag)) {
          return new FragmentWechatGuideBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wechat_guide is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWELCOMESETUP:  {
        if ("layout/fragment_welcome_set_up_0".equals(tag)) {
          return new FragmentWelcomeSetUpBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome_set_up is invalid. Received: " + tag);
      }
      case LAYOUT_FRIENDCHATPERMISSION:  {
        if ("layout/friend_chat_permission_0".equals(tag)) {
          return new FriendChatPermissionBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for friend_chat_permission is invalid. Received: " + tag);
      }
      case LAYOUT_GIFTBOXPOPFOLDITEM:  {
        if ("layout/giftbox_pop_fold_item_0".equals(tag)) {
          return new GiftboxPopFoldItemBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for giftbox_pop_fold_item is invalid. Received: " + tag);
      }
      // giftbox_pop_fold_item at 94 and giftbox_pop_fold_item_v3 at 95 are separate layouts with
      // separate binding classes. Each case accepts only its own tag, so the two never share a
      // binding even though they are adjacent.
      case LAYOUT_GIFTBOXPOPFOLDITEMV3:  {
        if ("layout/giftbox_pop_fold_item_v3_0".equals(tag)) {
          return new GiftboxPopFoldItemV3BindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for giftbox_pop_fold_item_v3 is invalid. Received: " + tag);
      }
      case LAYOUT_GUARDLAYOUT:  {
        if ("layout/guard_layout_0".equals(tag)) {
          return new GuardLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for guard_layout is invalid. Received: " + tag);
      }
      case LAYOUT_IMDIALOGGIFTBOXVIEWBOTTOM:  {
        if ("layout/im_dialog_giftbox_view_bottom_0".equals(tag)) {
          return new ImDialogGiftboxViewBottomBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for im_dialog_giftbox_view_bottom is invalid. Received: " + tag);
      }
      case LAYOUT_INPUTPASSWORD:  {
        if ("layout/input_password_0".equals(tag)) {
          return new InputPasswordBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for input_password is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMANCHORCARDSTACK:  {
        if ("layout/item_anchor_card_stack_0".equals(tag)) {
          return new ItemAnchorCardStackBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_anchor_card_stack is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMAWARD:  {
        if ("layout/item_award_0".equals(tag)) {
          return new ItemAwardBindingImpl(mComponent, view);
        }
        // For a root tagged layout/item_award_1, the message reads: The tag for item_award is
        // invalid. Received: layout/item_award_1. The received value is concatenated through its
        // string form, so a non-String tag object is shown by its toString result.
        throw new IllegalArgumentException("The tag for item_award is invalid. Received: " + tag);
      }
    }
    // Returns null only for an internal id outside 51 to 100, which the routing in getDataBinder
    // does not produce. All fifty cases above return or throw.
    return null;
  }

  /**
   * Bucket 2 covers internal ids 101 to 150, item_chat_info through
   * phone_fragment_user_basic_info_layout, chosen when (id - 1) / 50 = 2. For example, id 120,
   * item_room_relation, gives 119 / 50 = 2. Cases follow the same exact-tag rule as the other
   * buckets and construct each binding from the single root view.
   */
  public final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent mComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Worked case: R.layout.item_chat_info maps to 101, and (101 - 1) / 50 = 2. So this bucket,
      // not bucket 1, must hold the case, even though 101 is only one past bucket 1's last id.
      case LAYOUT_ITEMCHATINFO:  {
        if ("layout/item_chat_info_0".equals(tag)) {
          return new ItemChatInfoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_info is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMFANSRANKCATEGORY:  {
        if ("layout/item_fans_rank_category_0".equals(tag)) {
          return new ItemFansRankCategoryBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_fans_rank_category is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGIFTBOXSENDNUMV3:  {
        if ("layout/item_gift_box_send_num_v3_0".equals(tag)) {
          return new ItemGiftBoxSendNumV3BindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_box_send_num_v3 is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMHALLLABELSUBMENU:  {
        if ("layout/item_hall_label_submenu_0".equals(tag)) {
          return new ItemHallLabelSubmenuBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_hall_label_submenu is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMHOLDALLLAYOUT:  {
        if ("layout/item_hold_all_layout_0".equals(tag)) {
          return new ItemHoldAllLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_hold_all_layout is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLIVEROOMMOREFOLLOW:  {
        if ("layout/item_live_room_more_follow_0".equals(tag)) {
          return new ItemLiveRoomMoreFollowBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_room_more_follow is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLIVEROOMRECOMMEND:  {
        if ("layout/item_live_room_recommend_0".equals(tag)) {
          return new ItemLiveRoomRecommendBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_room_recommend is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMENUSORT:  {
        if ("layout/item_menu_sort_0".equals(tag)) {
          return new ItemMenuSortBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_menu_sort is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMOREMICNUMBER:  {
        if ("layout/item_more_mic_number_0".equals(tag)) {
          return new ItemMoreMicNumberBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_more_mic_number is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMNEARBYSETTING:  {
        if ("layout/item_nearby_setting_0".equals(tag)) {
          return new ItemNearbySettingBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_nearby_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPUBCHATSETTING:  {
        if ("layout/item_pub_chat_setting_0".equals(tag)) {
          return new ItemPubChatSettingBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pub_chat_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRANKINGLIST:  {
        if ("layout/item_ranking_list_0".equals(tag)) {
          return new ItemRankingListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_ranking_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRECOMMENDANCHOR:  {
        if ("layout/item_recommend_anchor_0".equals(tag)) {
          return new ItemRecommendAnchorBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recommend_anchor is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRELATIONCLOCK:  {
        if ("layout/item_relation_clock_0".equals(tag)) {
          return new ItemRelationClockBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_relation_clock is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRELATIONCP:  {
        if ("layout/item_relation_cp_0".equals(tag)) {
          return new ItemRelationCpBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_relation_cp is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRELATIONOP:  {
        if ("layout/item_relation_op_0".equals(tag)) {
          return new ItemRelationOpBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_relation_op is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRELATIONOTHER:  {
        if ("layout/item_relation_other_0".equals(tag)) {
          return new ItemRelationOtherBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_relation_other is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRELEASEWINDOWLAYOUT:  {
        if ("layout/item_release_window_layout_0".equals(tag)) {
          return new ItemReleaseWindowLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_release_window_layout is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMROOMGIFTLIST:  {
        if ("layout/item_room_gift_list_0".equals(tag)) {
          return new ItemRoomGiftListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_room_gift_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMROOMRELATION:  {
        if ("layout/item_room_relation_0".equals(tag)) {
          return new ItemRoomRelationBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_room_relation is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSERVICECLASSLIST:  {
        if ("layout/item_service_class_list_0".equals(tag)) {
          return new ItemServiceClassListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_service_class_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSERVICECOMMONLIST:  {
        if ("layout/item_service_common_list_0".equals(tag)) {
          return new ItemServiceCommonListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_service_common_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSERVICELIST:  {
        if ("layout/item_service_list_0".equals(tag)) {
          return new ItemServiceListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_service_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSHAKEVOICE:  {
        if ("layout/item_shake_voice_0".equals(tag)) {
          return new ItemShakeVoiceBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_shake_voice is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTALENTFOOT:  {
        if ("layout/item_talent_foot_0".equals(tag)) {
          return new ItemTalentFootBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_talent_foot is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTALENTHOTFOOT:  {
        if ("layout/item_talent_hot_foot_0".equals(tag)) {
          return new ItemTalentHotFootBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_talent_hot_foot is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTALENTHOTLAYOUT:  {
        if ("layout/item_talent_hot_layout_0".equals(tag)) {
          return new ItemTalentHotLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_talent_hot_layout is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTALENTHOTLAYOUTTOP:  {
        if ("layout/item_talent_hot_layout_top_0".equals(tag)) {
          return new ItemTalentHotLayoutTopBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_talent_hot_layout_top is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTALENTMORE:  {
        if ("layout/item_talent_more_0".equals(tag)) {
          return new ItemTalentMoreBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_talent_more is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTALENTORDERED:  {
        if ("layout/item_talent_ordered_0".equals(tag)) {
          return new ItemTalentOrderedBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_talent_ordered is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTALENTTOPBANNERITEM:  {
        if ("layout/item_talent_top_banner_item_0".equals(tag)) {
          return new ItemTalentTopBannerItemBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_talent_top_banner_item is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTEXTLAYOUT:  {
        if ("layout/item_text_layout_0".equals(tag)) {
          return new ItemTextLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_text_layout is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMVIDEOTAGLAYOUT:  {
        if ("layout/item_video_tag_layout_0".equals(tag)) {
          return new ItemVideoTagLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_tag_layout is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTCARD:  {
        if ("layout/layout_card_0".equals(tag)) {
          return new LayoutCardBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_card is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTHALLAUTOINROOM:  {
        if ("layout/layout_hall_auto_in_room_0".equals(tag)) {
          return new LayoutHallAutoInRoomBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_hall_auto_in_room is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTHALLNAVIGATION:  {
        if ("layout/layout_hall_navigation_0".equals(tag)) {
          return new LayoutHallNavigationBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_hall_navigation is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTHALLTOPNAVIGATION:  {
        if ("layout/layout_hall_top_navigation_0".equals(tag)) {
          return new LayoutHallTopNavigationBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_hall_top_navigation is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTHOTLISTAUTOINROOM:  {
        if ("layout/layout_hot_list_auto_in_room_0".equals(tag)) {
          return new LayoutHotListAutoInRoomBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_hot_list_auto_in_room is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTITEMSTICKYNOTE:  {
        if ("layout/layout_item_sticky_note_0".equals(tag)) {
          return new LayoutItemStickyNoteBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_sticky_note is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTNEWUSERGUIDE:  {
        if ("layout/layout_new_user_guide_0".equals(tag)) {
          return new LayoutNewUserGuideBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_user_guide is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTRANKINGLISTTOP3HEADER:  {
        if ("layout/layout_ranking_list_top3_header_0".equals(tag)) {
          return new LayoutRankingListTop3HeaderBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_ranking_list_top3_header is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTRECORDVIEW:  {
        if ("layout/layout_record_view_0".equals(tag)) {
          return new LayoutRecordViewBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_record_view is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTROOMHONORLOGO:  {
        if ("layout/layout_room_honor_logo_0".equals(tag)) {
          return new LayoutRoomHonorLogoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_room_honor_logo is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTSTICKYNOTEVIEW:  {
        if ("layout/layout_sticky_note_view_0".equals(tag)) {
          return new LayoutStickyNoteViewBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_sticky_note_view is invalid. Received: " + tag);
      }
      case LAYOUT_LISTITEMHALLLOCATIONPPW:  {
        if ("layout/listitem_hall_location_ppw_0".equals(tag)) {
          return new ListitemHallLocationPpwBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_hall_location_ppw is invalid. Received: " + tag);
      }
      case LAYOUT_LIVEROOMSPREADVIEW:  {
        if ("layout/live_room_spread_view_0".equals(tag)) {
          return new LiveRoomSpreadViewBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for live_room_spread_view is invalid. Received: " + tag);
      }
      case LAYOUT_LOADINGVIEW:  {
        if ("layout/loading_view_0".equals(tag)) {
          return new LoadingViewBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for loading_view is invalid. Received: " + tag);
      }
      case LAYOUT_MANAGERLAYOUT:  {
        if ("layout/manager_layout_0".equals(tag)) {
          return new ManagerLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for manager_layout is invalid. Received: " + tag);
      }
      case LAYOUT_PHONEFRAGMENTCAMERAGUIDE:  {
        if ("layout/phone_fragment_camera_guide_0".equals(tag)) {
          return new PhoneFragmentCameraGuideBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for phone_fragment_camera_guide is invalid. Received: " + tag);
      }
      // Last case of bucket 2, at id 150. phone_full_screen_bottom, the next layout by id at 151,
      // is handled in internalGetViewDataBinding3, so a case for it here would never be reached.
      case LAYOUT_PHONEFRAGMENTUSERBASICINFOLAYOUT:  {
        if ("layout/phone_fragment_user_basic_info_layout_0".equals(tag)) {
          return new PhoneFragmentUserBasicInfoLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for phone_fragment_user_basic_info_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 101 to 150; all fifty cases above return or throw.
    return null;
  }

  /**
   * Bucket 3: internal ids 151 to 177. Same tag rule as bucket 0.
   */
  public final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent mComponent, View view,
      int internalId, Object tag) {
    // Holds 34 cases, ids 151 to 184, fewer than the fifty a full bucket would take. Ids 185 to
    // 200 would also be routed here, so new layouts numbered in that range need their cases added
    // to this switch.
    switch(internalId) {
      case LAYOUT_PHONEFULLSCREENBOTTOM:  {
        if ("layout/phone_full_screen_bottom_0".equals(tag)) {
          // Unlike every other case in the buckets, this binding class is constructed from a View
          // array, so the one root view is wrapped in a new single-element array. The View[]
          // overload of getDataBinder passes the caller's own array to the same constructor
          // instead.
          return new PhoneFullScreenBottomBindingImpl(mComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for phone_full_screen_bottom is invalid. Received: " + tag);
      }
      case LAYOUT_PKBANNERLAYOUT:  {
        if ("layout/pk_banner_layout_0".equals(tag)) {
          return new PkBannerLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for pk_banner_layout is invalid. Received: " + tag);
      }
      case LAYOUT_POPCLUBTOGETHER:  {
        if ("layout/pop_club_together_0".equals(tag)) {
          return new PopClubTogetherBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for pop_club_together is invalid. Received: " + tag);
      }
      case LAYOUT_POPWEDDINGVOW:  {
        if ("layout/pop_wedding_vow_0".equals(tag)) {
          return new PopWeddingVowBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for pop_wedding_vow is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPWINDOWRELATIONOPERATION:  {
        if ("layout/popup_window_relation_operation_0".equals(tag)) {
          return new PopupWindowRelationOperationBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_relation_operation is invalid. Received: " + tag);
      }
      case LAYOUT_PUBLISHHOLDALLFRAGMENT:  {
        if ("layout/publish_hold_all_fragment_0".equals(tag)) {
          return new PublishHoldAllFragmentBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for publish_hold_all_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_RADIOAPPLYFORLAYOUT:  {
        if ("layout/radio_apply_for_layout_0".equals(tag)) {
          return new RadioApplyForLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for radio_apply_for_layout is invalid. Received: " + tag);
      }
      case LAYOUT_RADIOINIVATEUSERINFOLAYOUT:  {
        if ("layout/radio_inivate_user_info_layout_0".equals(tag)) {
          return new RadioInivateUserInfoLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for radio_inivate_user_info_layout is invalid. Received: " + tag);
      }
      case LAYOUT_RADIOINVITEHEADERLAYOUT:  {
        if ("layout/radio_invite_header_layout_0".equals(tag)) {
          return new RadioInviteHeaderLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for radio_invite_header_layout is invalid. Received: " + tag);
      }
      case LAYOUT_RADIOINVITELAYOUT:  {
        if ("layout/radio_invite_layout_0".equals(tag)) {
          return new RadioInviteLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for radio_invite_layout is invalid. Received: " + tag);
      }
      case LAYOUT_RADIOONLINELAYOUT:  {
        if ("layout/radio_online_layout_0".equals(tag)) {
          return new RadioOnlineLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for radio_online_layout is invalid. Received: " + tag);
      }
      case LAYOUT_RADIOSETTINGINFOLAYOUT:  {
        if ("layout/radio_setting_info_layout_0".equals(tag)) {
          return new RadioSettingInfoLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for radio_setting_info_layout is invalid. Received: " + tag);
      }
      case LAYOUT_REMAINTIMEVIEW:  {
        if ("layout/remain_time_view_0".equals(tag)) {
          return new RemainTimeViewBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for remain_time_view is invalid. Received: " + tag);
      }
      case LAYOUT_ROOMVIDEOLAYERFRAGMENT:  {
        if ("layout/room_video_layer_fragment_0".equals(tag)) {
          return new RoomVideoLayerFragmentBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for room_video_layer_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_ROOMWONDERFULVIDEOFRAGMENT:  {
        if ("layout/room_wonderful_video_fragment_0".equals(tag)) {
          return new RoomWonderfulVideoFragmentBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for room_wonderful_video_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_SAYHALLOITEM:  {
        if ("layout/say_hallo_item_0".equals(tag)) {
          return new SayHalloItemBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for say_hallo_item is invalid. Received: " + tag);
      }
      case LAYOUT_STICKYNOTEINPUTLAYOUT:  {
        if ("layout/sticky_note_input_layout_0".equals(tag)) {
          return new StickyNoteInputLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for sticky_note_input_layout is invalid. Received: " + tag);
      }
      case LAYOUT_TALENTOPENMICTIPS:  {
        if ("layout/talent_open_mic_tips_0".equals(tag)) {
          return new TalentOpenMicTipsBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for talent_open_mic_tips is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWBANNEREXTENSION:  {
        if ("layout/view_banner_extension_0".equals(tag)) {
          return new ViewBannerExtensionBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_banner_extension is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWHOTBOTTOMWINDOW:  {
        if ("layout/view_hot_bottom_window_0".equals(tag)) {
          return new ViewHotBottomWindowBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_hot_bottom_window is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWPLAYANIMFROMH5:  {
        if ("layout/view_play_anim_from_h5_0".equals(tag)) {
          return new ViewPlayAnimFromH5BindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_play_anim_from_h5 is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWPLAYSPORTCAR:  {
        if ("layout/view_play_sport_car_0".equals(tag)) {
          return new ViewPlaySportCarBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_play_sport_car is invalid. Received: " + tag);
      }
      case LAYOUT_WELCOMESETUPEDITITEM:  {
        if ("layout/welcome_set_up_edit_item_0".equals(tag)) {
          return new WelcomeSetUpEditItemBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for welcome_set_up_edit_item is invalid. Received: " + tag);
      }
      case LAYOUT_WELCOMESETUPLIST:  {
        if ("layout/welcome_set_up_list_0".equals(tag)) {
          return new WelcomeSetUpListBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for welcome_set_up_list is invalid. Received: " + tag);
      }
      // First of the appended ids. 175 is out of name order, placed after welcome_set_up_list at
      // 174, yet still routes here because (175 - 1) / 50 = 3.
      case LAYOUT_FRAGMENTTALENTSQUARELAYOUT:  {
        if ("layout/fragment_talent_square_layout_0".equals(tag)) {
          return new FragmentTalentSquareLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_talent_square_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTALENTSQUAREDESC:  {
        if ("layout/fragment_talent_square_desc_0".equals(tag)) {
          return new FragmentTalentSquareDescBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_talent_square_desc is invalid. Received: " + tag);
      }
      case LAYOUT_TALENTSQUAREPAGERTITLELAYOUT:  {
        if ("layout/talent_square_pager_title_layout_0".equals(tag)) {
          return new TalentSquarePagerTitleLayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for talent_square_pager_title_layout is invalid. Received: " + tag);
      }
      // Ids 178 to 184 follow. Their binding classes are named here with the full
      // cn.v6.garnetro.databinding prefix, because the import list does not include them. The tag
      // rule and the throw on a mismatch are the same as in every other case.
      case LAYOUT_ITEMTALENT:  {
        if ("layout/item_talent_0".equals(tag)) {
          return new cn.v6.garnetro.databinding.ItemTalentBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_talent is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTALENTYIYUAN:  {
        if ("layout/item_talent_yiyuan_0".equals(tag)) {
          return new cn.v6.garnetro.databinding.ItemTalentYiyuanBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_talent_yiyuan is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWTALENTEMPTY:  {
        if ("layout/view_talent_empty_0".equals(tag)) {
          return new cn.v6.garnetro.databinding.ViewTalentEmptyBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_talent_empty is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWTALENTOPERATION:  {
        if ("layout/view_talent_operation_0".equals(tag)) {
          return new cn.v6.garnetro.databinding.ViewTalentOperationBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_talent_operation is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTALENTLABEL:  {
        if ("layout/item_talent_label_0".equals(tag)) {
          return new cn.v6.garnetro.databinding.ItemTalentLabelBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_talent_label is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWTALENTMAIN:  {
        if ("layout/view_talent_main_0".equals(tag)) {
          return new cn.v6.garnetro.databinding.ViewTalentMainBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_talent_main is invalid. Received: " + tag);
      }
      // Highest id, 184: (184 - 1) / 50 = 3. The switch ends after this case, so any id routed
      // here without a case of its own falls to the null return below.
      case LAYOUT_VIEWTALENTBLENT:  {
        if ("layout/view_talent_blent_0".equals(tag)) {
          return new cn.v6.garnetro.databinding.ViewTalentBlentBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_talent_blent is invalid. Received: " + tag);
      }
    }
    // Only reached if an id outside 151 to 184 is routed here.
    return null;
  }

  /**
   * Main entry for layouts with one root view. It translates the R.layout id to an internal id and
   * throws RuntimeException for an untagged root of a registered layout. It then hands the id,
   * root and tag to the bucket method that owns that id. The result is null for unregistered
   * layouts; otherwise the bucket returns a new binding or throws IllegalArgumentException for a
   * tag that does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    // A result of 0 signals an unregistered layout, and the tag is not read in that case. An
    // untagged view from another module's layout therefore passes through to a null return instead
    // of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is fetched once here and passed down, so the bucket methods compare it without
      // calling getTag themselves. The null check therefore happens before any bucket is chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // find which method will have it. -1 is necessary because first id starts with 1;
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked examples: ids 1 to 50 give 0, 51 to 100 give 1, 101 to 150 give 2, and 151 to 177
      // give 3. For id 87, (87 - 1) / 50 = 1. For id 151, (151 - 1) / 50 = 3.
      switch(methodIndex) {
        // Case 0 covers internal ids 1 to 50. Trace for id 37, fragment_add_window: (37 - 1) / 50
        // = 0, so the binding comes from internalGetViewDataBinding0.
        case 0: {
          return internalGetViewDataBinding0(mComponent, view, localizedLayoutId, tag);
        }
        // Case 1 covers ids 51 to 100. Trace for id 100, item_award: (100 - 1) / 50 = 1; dividing
        // without the minus one would give 2 and miss its case.
        case 1: {
          return internalGetViewDataBinding1(mComponent, view, localizedLayoutId, tag);
        }
        // Case 2 covers ids 101 to 150. For id 150, (150 - 1) / 50 = 2, while the next id, 151,
        // gives 3.
        case 2: {
          return internalGetViewDataBinding2(mComponent, view, localizedLayoutId, tag);
        }
        // Case 3 covers ids 151 to 184. Trace for id 180, view_talent_empty: (180 - 1) / 50 = 3,
        // giving internalGetViewDataBinding3.
        case 3: {
          return internalGetViewDataBinding3(mComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unregistered layout ids. A methodIndex above 3 would also end here, but cannot
    // occur while internal ids stop at 177.
    return null;
  }

  /**
   * Table behind convertBrIdToString, mapping BR variable ids to names. The class is abstract and
   * holds only a static field, so it cannot be instantiated and is used through the class name.
   * Its entries are created when InnerBrLookup is first accessed, which happens on the first
   * convertBrIdToString call.
   */
  public abstract static class InnerBrLookup {
    /**
     * Capacity 2 matches the two entries put below, so the array needs no growth while it is
     * filled.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is _all, the name the data binding library reserves at BR id 0.
      // convertBrIdToString(0) returns it.
      sKeys.put(0, "_all");
      // Id 1 is viewmodel, the only other name stored. convertBrIdToString(1) returns viewmodel,
      // and convertBrIdToString(2) returns null.
      sKeys.put(1, "viewmodel");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId. It must list the same 177 layouts,
   * with the same tag strings, as INTERNAL_LAYOUT_ID_LOOKUP and the case blocks.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * The sizing hint 184 equals the number of tags put below. Values are R.layout ids, not the
     * internal ids.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(184);

    static {
      // Keys are the exact tag strings that the case blocks compare against. So
      // layout/activity_anchor_card_stack_0 here and in internalGetViewDataBinding0 must stay
      // identical, or getLayoutId would report a layout whose binding then fails its tag check.
      // HashMap keeps no order, so the order of these puts has no effect on lookups.
      sKeys.put("layout/activity_anchor_card_stack_0", cn.v6.garnetro.R.layout.activity_anchor_card_stack);
      sKeys.put("layout/activity_anchor_card_v2_0", cn.v6.garnetro.R.layout.activity_anchor_card_v2);
      sKeys.put("layout/activity_anchor_card_v3_0", cn.v6.garnetro.R.layout.activity_anchor_card_v3);
      sKeys.put("layout/activity_fans_rank_list_0", cn.v6.garnetro.R.layout.activity_fans_rank_list);
      sKeys.put("layout/activity_hall_younger_dialog_0", cn.v6.garnetro.R.layout.activity_hall_younger_dialog);
      sKeys.put("layout/activity_near_by_setting_0", cn.v6.garnetro.R.layout.activity_near_by_setting);
      sKeys.put("layout/activity_new_customer_service_0", cn.v6.garnetro.R.layout.activity_new_customer_service);
      sKeys.put("layout/activity_room_game_dialog_0", cn.v6.garnetro.R.layout.activity_room_game_dialog);
      sKeys.put("layout/activity_talk_info_0", cn.v6.garnetro.R.layout.activity_talk_info);
      sKeys.put("layout/activity_video_to_radio_room_start_0", cn.v6.garnetro.R.layout.activity_video_to_radio_room_start);
      sKeys.put("layout/activity_video_wall_0", cn.v6.garnetro.R.layout.activity_video_wall);
      sKeys.put("layout/adapter_nearby_nearbyperson_0", cn.v6.garnetro.R.layout.adapter_nearby_nearbyperson);
      sKeys.put("layout/audience_layout_0", cn.v6.garnetro.R.layout.audience_layout);
      sKeys.put("layout/dialog_audio_record_0", cn.v6.garnetro.R.layout.dialog_audio_record);
      sKeys.put("layout/dialog_fragment_fans_rank_list_0", cn.v6.garnetro.R.layout.dialog_fragment_fans_rank_list);
      sKeys.put("layout/dialog_fragment_live_recommend_0", cn.v6.garnetro.R.layout.dialog_fragment_live_recommend);
      sKeys.put("layout/dialog_fragment_live_theme_0", cn.v6.garnetro.R.layout.dialog_fragment_live_theme);
      sKeys.put("layout/dialog_fragment_recharge_fail_0", cn.v6.garnetro.R.layout.dialog_fragment_recharge_fail);
      sKeys.put("layout/dialog_fragment_sticky_note_list_0", cn.v6.garnetro.R.layout.dialog_fragment_sticky_note_list);
      sKeys.put("layout/dialog_fragment_v2_recharge_fail_0", cn.v6.garnetro.R.layout.dialog_fragment_v2_recharge_fail);
      sKeys.put("layout/dialog_fragment_v6_h5_common_0", cn.v6.garnetro.R.layout.dialog_fragment_v6_h5_common);
      sKeys.put("layout/dialog_fragment_v6_h5_recharge_0", cn.v6.garnetro.R.layout.dialog_fragment_v6_h5_recharge);
      sKeys.put("layout/dialog_gift_setting_0", cn.v6.garnetro.R.layout.dialog_gift_setting);
      sKeys.put("layout/dialog_grab_hat_finish_0", cn.v6.garnetro.R.layout.dialog_grab_hat_finish);
      sKeys.put("layout/dialog_hall_younger_0", cn.v6.garnetro.R.layout.dialog_hall_younger);
      sKeys.put("layout/dialog_leave_msg_setting_0", cn.v6.garnetro.R.layout.dialog_leave_msg_setting);
      sKeys.put("layout/dialog_live_recommend_0", cn.v6.garnetro.R.layout.dialog_live_recommend);
      sKeys.put("layout/dialog_menu_sort_0", cn.v6.garnetro.R.layout.dialog_menu_sort);
      sKeys.put("layout/dialog_radio_love_select_heart_0", cn.v6.garnetro.R.layout.dialog_radio_love_select_heart);
      sKeys.put("layout/dialog_radio_select_guest_0", cn.v6.garnetro.R.layout.dialog_radio_select_guest);
      sKeys.put("layout/dialog_radio_team_fight_mvp_0", cn.v6.garnetro.R.layout.dialog_radio_team_fight_mvp);
      sKeys.put("layout/dialog_ranking_list_0", cn.v6.garnetro.R.layout.dialog_ranking_list);
      sKeys.put("layout/dialog_ranking_list_v1_0", cn.v6.garnetro.R.layout.dialog_ranking_list_v1);
      sKeys.put("layout/dialog_truth_or_dare_0", cn.v6.garnetro.R.layout.dialog_truth_or_dare);
      sKeys.put("layout/effects_layer_0", cn.v6.garnetro.R.layout.effects_layer);
      sKeys.put("layout/flying_screen_layer_0", cn.v6.garnetro.R.layout.flying_screen_layer);
      sKeys.put("layout/fragment_add_window_0", cn.v6.garnetro.R.layout.fragment_add_window);
      sKeys.put("layout/fragment_attention_v2_0", cn.v6.garnetro.R.layout.fragment_attention_v2);
      sKeys.put("layout/fragment_audience_seat_list_0", cn.v6.garnetro.R.layout.fragment_audience_seat_list);
      sKeys.put("layout/fragment_cash_luck_info_0", cn.v6.garnetro.R.layout.fragment_cash_luck_info);
      sKeys.put("layout/fragment_cross_room_ranking_0", cn.v6.garnetro.R.layout.fragment_cross_room_ranking);
      sKeys.put("layout/fragment_customer_service_common_0", cn.v6.garnetro.R.layout.fragment_customer_service_common);
      sKeys.put("layout/fragment_customer_service_list_dialog_0", cn.v6.garnetro.R.layout.fragment_customer_service_list_dialog);
      sKeys.put("layout/fragment_customer_service_main_0", cn.v6.garnetro.R.layout.fragment_customer_service_main);
      sKeys.put("layout/fragment_customer_service_search_0", cn.v6.garnetro.R.layout.fragment_customer_service_search);
      sKeys.put("layout/fragment_dialog_province_list_0", cn.v6.garnetro.R.layout.fragment_dialog_province_list);
      sKeys.put("layout/fragment_dy_square_0", cn.v6.garnetro.R.layout.fragment_dy_square);
      sKeys.put("layout/fragment_fans_auto_renewal_dialog_0", cn.v6.garnetro.R.layout.fragment_fans_auto_renewal_dialog);
      sKeys.put("layout/fragment_fans_category_list_0", cn.v6.garnetro.R.layout.fragment_fans_category_list);
      sKeys.put("layout/fragment_fans_rank_list_0", cn.v6.garnetro.R.layout.fragment_fans_rank_list);
      sKeys.put("layout/fragment_find_v3_0", cn.v6.garnetro.R.layout.fragment_find_v3);
      sKeys.put("layout/fragment_focus_on_window_layout_0", cn.v6.garnetro.R.layout.fragment_focus_on_window_layout);
      sKeys.put("layout/fragment_half_room_game_dialog_0", cn.v6.garnetro.R.layout.fragment_half_room_game_dialog);
      sKeys.put("layout/fragment_hall_attention_list_0", cn.v6.garnetro.R.layout.fragment_hall_attention_list);
      sKeys.put("layout/fragment_hall_attention_list_vivo_shiliu_0", cn.v6.garnetro.R.layout.fragment_hall_attention_list_vivo_shiliu);
      sKeys.put("layout/fragment_hot_talent_layout_0", cn.v6.garnetro.R.layout.fragment_hot_talent_layout);
      sKeys.put("layout/fragment_ijk_for_video_0", cn.v6.garnetro.R.layout.fragment_ijk_for_video);
      sKeys.put("layout/fragment_im_main_room_0", cn.v6.garnetro.R.layout.fragment_im_main_room);
      sKeys.put("layout/fragment_live_info_debug_0", cn.v6.garnetro.R.layout.fragment_live_info_debug);
      sKeys.put("layout/fragment_long_click_guide_0", cn.v6.garnetro.R.layout.fragment_long_click_guide);
      sKeys.put("layout/fragment_nearby_person_layout_0", cn.v6.garnetro.R.layout.fragment_nearby_person_layout);
      sKeys.put("layout/fragment_outdoor_preview_layout_0", cn.v6.garnetro.R.layout.fragment_outdoor_preview_layout);
      sKeys.put("layout/fragment_outdoor_publish_layout_0", cn.v6.garnetro.R.layout.fragment_outdoor_publish_layout);
      sKeys.put("layout/fragment_personal_relation_0", cn.v6.garnetro.R.layout.fragment_personal_relation);
      sKeys.put("layout/fragment_pk_ranking_list_0", cn.v6.garnetro.R.layout.fragment_pk_ranking_list);
      sKeys.put("layout/fragment_radio_call_layout_0", cn.v6.garnetro.R.layout.fragment_radio_call_layout);
      sKeys.put("layout/fragment_radio_invite_all_user_layout_0", cn.v6.garnetro.R.layout.fragment_radio_invite_all_user_layout);
      sKeys.put("layout/fragment_radio_invite_cancel_user_layout_0", cn.v6.garnetro.R.layout.fragment_radio_invite_cancel_user_layout);
      sKeys.put("layout/fragment_radio_invite_confirm_user_layout_0", cn.v6.garnetro.R.layout.fragment_radio_invite_confirm_user_layout);
      sKeys.put("layout/fragment_radio_invite_user_layout_0", cn.v6.garnetro.R.layout.fragment_radio_invite_user_layout);
      sKeys.put("layout/fragment_ranking_list_0", cn.v6.garnetro.R.layout.fragment_ranking_list);
      sKeys.put("layout/fragment_release_window_0", cn.v6.garnetro.R.layout.fragment_release_window);
      sKeys.put("layout/fragment_room_battle_invitation_view_0", cn.v6.garnetro.R.layout.fragment_room_battle_invitation_view);
      sKeys.put("layout/fragment_room_dress_up_0", cn.v6.garnetro.R.layout.fragment_room_dress_up);
      sKeys.put("layout/fragment_room_follow_manage_0", cn.v6.garnetro.R.layout.fragment_room_follow_manage);
      sKeys.put("layout/fragment_room_invitation_view_0", cn.v6.garnetro.R.layout.fragment_room_invitation_view);
      sKeys.put("layout/fragment_room_ranking_0", cn.v6.garnetro.R.layout.fragment_room_ranking);
      sKeys.put("layout/fragment_room_relation_0", cn.v6.garnetro.R.layout.fragment_room_relation);
      sKeys.put("layout/fragment_select_receive_guide_0", cn.v6.garnetro.R.layout.fragment_select_receive_guide);
      sKeys.put("layout/fragment_shake_setting_0", cn.v6.garnetro.R.layout.fragment_shake_setting);
      sKeys.put("layout/fragment_shake_voice_0", cn.v6.garnetro.R.layout.fragment_shake_voice);
      sKeys.put("layout/fragment_shake_voice_list_0", cn.v6.garnetro.R.layout.fragment_shake_voice_list);
      sKeys.put("layout/fragment_talent_list_layout_0", cn.v6.garnetro.R.layout.fragment_talent_list_layout);
      sKeys.put("layout/fragment_talent_order_list_layout_0", cn.v6.garnetro.R.layout.fragment_talent_order_list_layout);
      sKeys.put("layout/fragment_tourist_say_hallo_0", cn.v6.garnetro.R.layout.fragment_tourist_say_hallo);
      sKeys.put("layout/fragment_trans_audience_layout_0", cn.v6.garnetro.R.layout.fragment_trans_audience_layout);
      sKeys.put("layout/fragment_v6_h5_recharge1_0", cn.v6.garnetro.R.layout.fragment_v6_h5_recharge1);
      sKeys.put("layout/fragment_video_room_0", cn.v6.garnetro.R.layout.fragment_video_room);
      sKeys.put("layout/fragment_video_room_player_0", cn.v6.garnetro.R.layout.fragment_video_room_player);
      sKeys.put("layout/fragment_watch_room_0", cn.v6.garnetro.R.layout.fragment_watch_room);
      sKeys.put("layout/fragment_wechat_guide_0", cn.v6.garnetro.R.layout.fragment_wechat_guide);
      sKeys.put("layout/fragment_welcome_set_up_0", cn.v6.garnetro.R.layout.fragment_welcome_set_up);
      sKeys.put("layout/friend_chat_permission_0", cn.v6.garnetro.R.layout.friend_chat_permission);
      sKeys.put("layout/giftbox_pop_fold_item_0", cn.v6.garnetro.R.layout.giftbox_pop_fold_item);
      sKeys.put("layout/giftbox_pop_fold_item_v3_0", cn.v6.garnetro.R.layout.giftbox_pop_fold_item_v3);
      sKeys.put("layout/guard_layout_0", cn.v6.garnetro.R.layout.guard_layout);
      sKeys.put("layout/im_dialog_giftbox_view_bottom_0", cn.v6.garnetro.R.layout.im_dialog_giftbox_view_bottom);
      sKeys.put("layout/input_password_0", cn.v6.garnetro.R.layout.input_password);
      sKeys.put("layout/item_anchor_card_stack_0", cn.v6.garnetro.R.layout.item_anchor_card_stack);
      sKeys.put("layout/item_award_0", cn.v6.garnetro.R.layout.item_award);
      sKeys.put("layout/item_chat_info_0", cn.v6.garnetro.R.layout.item_chat_info);
      sKeys.put("layout/item_fans_rank_category_0", cn.v6.garnetro.R.layout.item_fans_rank_category);
      sKeys.put("layout/item_gift_box_send_num_v3_0", cn.v6.garnetro.R.layout.item_gift_box_send_num_v3);
      sKeys.put("layout/item_hall_label_submenu_0", cn.v6.garnetro.R.layout.item_hall_label_submenu);
      sKeys.put("layout/item_hold_all_layout_0", cn.v6.garnetro.R.layout.item_hold_all_layout);
      sKeys.put("layout/item_live_room_more_follow_0", cn.v6.garnetro.R.layout.item_live_room_more_follow);
      sKeys.put("layout/item_live_room_recommend_0", cn.v6.garnetro.R.layout.item_live_room_recommend);
      sKeys.put("layout/item_menu_sort_0", cn.v6.garnetro.R.layout.item_menu_sort);
      sKeys.put("layout/item_more_mic_number_0", cn.v6.garnetro.R.layout.item_more_mic_number);
      sKeys.put("layout/item_nearby_setting_0", cn.v6.garnetro.R.layout.item_nearby_setting);
      sKeys.put("layout/item_pub_chat_setting_0", cn.v6.garnetro.R.layout.item_pub_chat_setting);
      sKeys.put("layout/item_ranking_list_0", cn.v6.garnetro.R.layout.item_ranking_list);
      sKeys.put("layout/item_recommend_anchor_0", cn.v6.garnetro.R.layout.item_recommend_anchor);
      sKeys.put("layout/item_relation_clock_0", cn.v6.garnetro.R.layout.item_relation_clock);
      sKeys.put("layout/item_relation_cp_0", cn.v6.garnetro.R.layout.item_relation_cp);
      sKeys.put("layout/item_relation_op_0", cn.v6.garnetro.R.layout.item_relation_op);
      sKeys.put("layout/item_relation_other_0", cn.v6.garnetro.R.layout.item_relation_other);
      sKeys.put("layout/item_release_window_layout_0", cn.v6.garnetro.R.layout.item_release_window_layout);
      sKeys.put("layout/item_room_gift_list_0", cn.v6.garnetro.R.layout.item_room_gift_list);
      sKeys.put("layout/item_room_relation_0", cn.v6.garnetro.R.layout.item_room_relation);
      sKeys.put("layout/item_service_class_list_0", cn.v6.garnetro.R.layout.item_service_class_list);
      sKeys.put("layout/item_service_common_list_0", cn.v6.garnetro.R.layout.item_service_common_list);
      sKeys.put("layout/item_service_list_0", cn.v6.garnetro.R.layout.item_service_list);
      sKeys.put("layout/item_shake_voice_0", cn.v6.garnetro.R.layout.item_shake_voice);
      sKeys.put("layout/item_talent_foot_0", cn.v6.garnetro.R.layout.item_talent_foot);
      sKeys.put("layout/item_talent_hot_foot_0", cn.v6.garnetro.R.layout.item_talent_hot_foot);
      sKeys.put("layout/item_talent_hot_layout_0", cn.v6.garnetro.R.layout.item_talent_hot_layout);
      sKeys.put("layout/item_talent_hot_layout_top_0", cn.v6.garnetro.R.layout.item_talent_hot_layout_top);
      sKeys.put("layout/item_talent_more_0", cn.v6.garnetro.R.layout.item_talent_more);
      sKeys.put("layout/item_talent_ordered_0", cn.v6.garnetro.R.layout.item_talent_ordered);
      sKeys.put("layout/item_talent_top_banner_item_0", cn.v6.garnetro.R.layout.item_talent_top_banner_item);
      sKeys.put("layout/item_text_layout_0", cn.v6.garnetro.R.layout.item_text_layout);
      sKeys.put("layout/item_video_tag_layout_0", cn.v6.garnetro.R.layout.item_video_tag_layout);
      sKeys.put("layout/layout_card_0", cn.v6.garnetro.R.layout.layout_card);
      sKeys.put("layout/layout_hall_auto_in_room_0", cn.v6.garnetro.R.layout.layout_hall_auto_in_room);
      sKeys.put("layout/layout_hall_navigation_0", cn.v6.garnetro.R.layout.layout_hall_navigation);
      sKeys.put("layout/layout_hall_top_navigation_0", cn.v6.garnetro.R.layout.layout_hall_top_navigation);
      sKeys.put("layout/layout_hot_list_auto_in_room_0", cn.v6.garnetro.R.layout.layout_hot_list_auto_in_room);
      sKeys.put("layout/layout_item_sticky_note_0", cn.v6.garnetro.R.layout.layout_item_sticky_note);
      sKeys.put("layout/layout_new_user_guide_0", cn.v6.garnetro.R.layout.layout_new_user_guide);
      sKeys.put("layout/layout_ranking_list_top3_header_0", cn.v6.garnetro.R.layout.layout_ranking_list_top3_header);
      sKeys.put("layout/layout_record_view_0", cn.v6.garnetro.R.layout.layout_record_view);
      sKeys.put("layout/layout_room_honor_logo_0", cn.v6.garnetro.R.layout.layout_room_honor_logo);
      sKeys.put("layout/layout_sticky_note_view_0", cn.v6.garnetro.R.layout.layout_sticky_note_view);
      sKeys.put("layout/listitem_hall_location_ppw_0", cn.v6.garnetro.R.layout.listitem_hall_location_ppw);
      sKeys.put("layout/live_room_spread_view_0", cn.v6.garnetro.R.layout.live_room_spread_view);
      sKeys.put("layout/loading_view_0", cn.v6.garnetro.R.layout.loading_view);
      sKeys.put("layout/manager_layout_0", cn.v6.garnetro.R.layout.manager_layout);
      sKeys.put("layout/phone_fragment_camera_guide_0", cn.v6.garnetro.R.layout.phone_fragment_camera_guide);
      sKeys.put("layout/phone_fragment_user_basic_info_layout_0", cn.v6.garnetro.R.layout.phone_fragment_user_basic_info_layout);
      // This is the tag both getDataBinder overloads accept for phone_full_screen_bottom.
      // getLayoutId maps it back to R.layout.phone_full_screen_bottom like any other entry,
      // whether the binding was built from one view or from an array.
      sKeys.put("layout/phone_full_screen_bottom_0", cn.v6.garnetro.R.layout.phone_full_screen_bottom);
      sKeys.put("layout/pk_banner_layout_0", cn.v6.garnetro.R.layout.pk_banner_layout);
      sKeys.put("layout/pop_club_together_0", cn.v6.garnetro.R.layout.pop_club_together);
      sKeys.put("layout/pop_wedding_vow_0", cn.v6.garnetro.R.layout.pop_wedding_vow);
      sKeys.put("layout/popup_window_relation_operation_0", cn.v6.garnetro.R.layout.popup_window_relation_operation);
      sKeys.put("layout/publish_hold_all_fragment_0", cn.v6.garnetro.R.layout.publish_hold_all_fragment);
      sKeys.put("layout/radio_apply_for_layout_0", cn.v6.garnetro.R.layout.radio_apply_for_layout);
      sKeys.put("layout/radio_inivate_user_info_layout_0", cn.v6.garnetro.R.layout.radio_inivate_user_info_layout);
      sKeys.put("layout/radio_invite_header_layout_0", cn.v6.garnetro.R.layout.radio_invite_header_layout);
      sKeys.put("layout/radio_invite_layout_0", cn.v6.garnetro.R.layout.radio_invite_layout);
      sKeys.put("layout/radio_online_layout_0", cn.v6.garnetro.R.layout.radio_online_layout);
      sKeys.put("layout/radio_setting_info_layout_0", cn.v6.garnetro.R.layout.radio_setting_info_layout);
      sKeys.put("layout/remain_time_view_0", cn.v6.garnetro.R.layout.remain_time_view);
      sKeys.put("layout/room_video_layer_fragment_0", cn.v6.garnetro.R.layout.room_video_layer_fragment);
      sKeys.put("layout/room_wonderful_video_fragment_0", cn.v6.garnetro.R.layout.room_wonderful_video_fragment);
      sKeys.put("layout/say_hallo_item_0", cn.v6.garnetro.R.layout.say_hallo_item);
      sKeys.put("layout/sticky_note_input_layout_0", cn.v6.garnetro.R.layout.sticky_note_input_layout);
      sKeys.put("layout/talent_open_mic_tips_0", cn.v6.garnetro.R.layout.talent_open_mic_tips);
      sKeys.put("layout/view_banner_extension_0", cn.v6.garnetro.R.layout.view_banner_extension);
      sKeys.put("layout/view_hot_bottom_window_0", cn.v6.garnetro.R.layout.view_hot_bottom_window);
      sKeys.put("layout/view_play_anim_from_h5_0", cn.v6.garnetro.R.layout.view_play_anim_from_h5);
      sKeys.put("layout/view_play_sport_car_0", cn.v6.garnetro.R.layout.view_play_sport_car);
      sKeys.put("layout/welcome_set_up_edit_item_0", cn.v6.garnetro.R.layout.welcome_set_up_edit_item);
      sKeys.put("layout/welcome_set_up_list_0", cn.v6.garnetro.R.layout.welcome_set_up_list);
      // The appended talent layouts are listed after welcome_set_up_list in the same order as in
      // the other table. Their values are resource ids, so getLayoutId on
      // layout/fragment_talent_square_layout_0 returns R.layout.fragment_talent_square_layout, not
      // 175.
      sKeys.put("layout/fragment_talent_square_layout_0", cn.v6.garnetro.R.layout.fragment_talent_square_layout);
      sKeys.put("layout/fragment_talent_square_desc_0", cn.v6.garnetro.R.layout.fragment_talent_square_desc);
      sKeys.put("layout/talent_square_pager_title_layout_0", cn.v6.garnetro.R.layout.talent_square_pager_title_layout);
      sKeys.put("layout/item_talent_0", cn.v6.garnetro.R.layout.item_talent);
      sKeys.put("layout/item_talent_yiyuan_0", cn.v6.garnetro.R.layout.item_talent_yiyuan);
      sKeys.put("layout/view_talent_empty_0", cn.v6.garnetro.R.layout.view_talent_empty);
      sKeys.put("layout/view_talent_operation_0", cn.v6.garnetro.R.layout.view_talent_operation);
      sKeys.put("layout/item_talent_label_0", cn.v6.garnetro.R.layout.item_talent_label);
      sKeys.put("layout/view_talent_main_0", cn.v6.garnetro.R.layout.view_talent_main);
      // Entry 184, completing the set. A tag for a layout owned by another module, or a tag ending
      // in anything other than _0, is absent here, and getLayoutId returns 0 for it.
      sKeys.put("layout/view_talent_blent_0", cn.v6.garnetro.R.layout.view_talent_blent);
    }
  }
}
