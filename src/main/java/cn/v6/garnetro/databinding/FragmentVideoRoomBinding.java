/*
 * Holds typed references to the views of the fragment_video_room layout, so callers reach views as
 * fields instead of looking them up by id. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_video_room, and both bind overloads end
 * in the inherited bind with the same layout id; FragmentVideoRoomBindingImpl then fills the
 * fields through the constructor. Plain views are stored directly. Layouts pulled in by include
 * appear as their own binding objects. Views declared as stubs are held as ViewStubProxy wrappers,
 * whose content exists only after inflation. Factories without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.fragment.app.FragmentContainerView;

import cn.v6.chat.view.ChatTopMaskView;
import cn.v6.giftanim.databinding.LayoutGiftLayerBinding;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.ui.view.ShowRoomAnchorView;
import cn.v6.garnetro.view.DraggableCardView;
import cn.v6.garnetro.view.RoomVoiceConnectDragView;
import cn.v6.garnetro.widgets.phone.RemainTimeView;

import com.common.base.image.hf.HFImageView;
import com.common.widget.ClearScreenLayout;

/**
 * Abstract: the view lookup and change tracking live in FragmentVideoRoomBindingImpl, which passes
 * the views to the constructor below in parameter order.
 */
public abstract class FragmentVideoRoomBinding extends ViewDataBinding {
  @NonNull
  public final DraggableCardView cardVideoInRoom;

  @NonNull
  public final ChatTopMaskView chatTopMask;

  @NonNull
  public final View chatTopMaskLine;

  @NonNull
  public final ClearScreenLayout cleanRoot;

  @NonNull
  public final FrameLayout effectsContainer;

  @NonNull
  public final FragmentContainerView fcvRecordView;

  @NonNull
  public final FrameLayout flChat;

  /**
   * A stub proxy, not a view: its inflated view and binding are absent until the stub is inflated,
   * so users must check for that first.
   */
  @NonNull
  public final ViewStubProxy flSpecialView;

  @NonNull
  public final FrameLayout flyContainer;

  @NonNull
  public final FrameLayout fragmentSocketContainer;

  @NonNull
  public final FrameLayout fullWebViewContainer;

  @NonNull
  public final View fullWebViewTopPlaceView;

  @NonNull
  public final ImageView ivCloseCardVideo;

  @NonNull
  public final ImageView ivCloseRoom;

  @NonNull
  public final HFImageView ivVideoInRoomPoster;

  @NonNull
  public final FrameLayout layoutProgramGuide;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final TextView moreRecommendations;

  @NonNull
  public final FrameLayout outdoorPaiMaiContainerV2;

  @NonNull
  public final FrameLayout outdoorProgrammePaiMaiContainer;

  @NonNull
  public final RelativeLayout previewOutdoorLayout;

  @NonNull
  public final ViewStubProxy recommendAnchorView;

  @NonNull
  public final RemainTimeView remainTimeView;

  /**
   * Binding of an included layout rather than a view; the included views are reached through its
   * own fields.
   */
  @NonNull
  public final PhoneFullScreenBottomBinding rlMenuDown;

  /**
   * Also an included layout's binding; the subclass builds it with LayoutGiftLayerBinding.bind
   * from the view it finds.
   */
  @NonNull
  public final LayoutGiftLayerBinding roomGiftLayer;

  @NonNull
  public final RoomTitleView roomTitleView;

  @NonNull
  public final FrameLayout showLikeLayout;

  @NonNull
  public final ShowRoomAnchorView showRoomAnchorView;

  @NonNull
  public final ViewStubProxy stubBackGame;

  @NonNull
  public final ViewStubProxy stubLayerPkConnect;

  @NonNull
  public final TouchRelativeLayout touchLayout;

  @NonNull
  public final TextView tvBlackScreen;

  @NonNull
  public final TextView tvSofaStickyPop;

  @NonNull
  public final ViewStubProxy viewHeatMission;

  @NonNull
  public final ViewStubProxy viewRain;

  @NonNull
  public final RoomVoiceConnectDragView voiceConnectDragView;

  @NonNull
  public final ViewStubProxy vsCaptureView;

  @NonNull
  public final ViewStubProxy vsPlayGame;

  @NonNull
  public final LinearLayout webContainer;

  @NonNull
  public final RelativeLayout wonderfulVideoLayout;

  /**
   * Stores each reference in the matching final field. Many parameters share a type (FrameLayout,
   * ViewStubProxy, TextView), so views passed in a swapped order would still compile but wire the
   * wrong view. _localFieldCount is the number of observed child objects; the subclass passes 1.
   */
  public FragmentVideoRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DraggableCardView cardVideoInRoom, ChatTopMaskView chatTopMask, View chatTopMaskLine,
      ClearScreenLayout cleanRoot, FrameLayout effectsContainer, FragmentContainerView fcvRecordView,
      FrameLayout flChat, ViewStubProxy flSpecialView, FrameLayout flyContainer,
      FrameLayout fragmentSocketContainer, FrameLayout fullWebViewContainer, View fullWebViewTopPlaceView,
      ImageView ivCloseCardVideo, ImageView ivCloseRoom, HFImageView ivVideoInRoomPoster,
      FrameLayout layoutProgramGuide, ConstraintLayout layoutTitle, TextView moreRecommendations,
      FrameLayout outdoorPaiMaiContainerV2, FrameLayout outdoorProgrammePaiMaiContainer,
      RelativeLayout previewOutdoorLayout, ViewStubProxy recommendAnchorView,
      RemainTimeView remainTimeView, PhoneFullScreenBottomBinding rlMenuDown,
      LayoutGiftLayerBinding roomGiftLayer, RoomTitleView roomTitleView, FrameLayout showLikeLayout,
      ShowRoomAnchorView showRoomAnchorView, ViewStubProxy stubBackGame,
      ViewStubProxy stubLayerPkConnect, TouchRelativeLayout touchLayout, TextView tvBlackScreen,
      TextView tvSofaStickyPop, ViewStubProxy viewHeatMission, ViewStubProxy viewRain,
      RoomVoiceConnectDragView voiceConnectDragView, ViewStubProxy vsCaptureView,
      ViewStubProxy vsPlayGame, LinearLayout webContainer, RelativeLayout wonderfulVideoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardVideoInRoom = cardVideoInRoom;
    this.chatTopMask = chatTopMask;
    this.chatTopMaskLine = chatTopMaskLine;
    this.cleanRoot = cleanRoot;
    this.effectsContainer = effectsContainer;
    this.fcvRecordView = fcvRecordView;
    this.flChat = flChat;
    this.flSpecialView = flSpecialView;
    this.flyContainer = flyContainer;
    this.fragmentSocketContainer = fragmentSocketContainer;
    this.fullWebViewContainer = fullWebViewContainer;
    this.fullWebViewTopPlaceView = fullWebViewTopPlaceView;
    this.ivCloseCardVideo = ivCloseCardVideo;
    this.ivCloseRoom = ivCloseRoom;
    this.ivVideoInRoomPoster = ivVideoInRoomPoster;
    this.layoutProgramGuide = layoutProgramGuide;
    this.layoutTitle = layoutTitle;
    this.moreRecommendations = moreRecommendations;
    this.outdoorPaiMaiContainerV2 = outdoorPaiMaiContainerV2;
    this.outdoorProgrammePaiMaiContainer = outdoorProgrammePaiMaiContainer;
    this.previewOutdoorLayout = previewOutdoorLayout;
    this.recommendAnchorView = recommendAnchorView;
    this.remainTimeView = remainTimeView;
    this.rlMenuDown = rlMenuDown;
    this.roomGiftLayer = roomGiftLayer;
    this.roomTitleView = roomTitleView;
    this.showLikeLayout = showLikeLayout;
    this.showRoomAnchorView = showRoomAnchorView;
    this.stubBackGame = stubBackGame;
    this.stubLayerPkConnect = stubLayerPkConnect;
    this.touchLayout = touchLayout;
    this.tvBlackScreen = tvBlackScreen;
    this.tvSofaStickyPop = tvSofaStickyPop;
    this.viewHeatMission = viewHeatMission;
    this.viewRain = viewRain;
    this.voiceConnectDragView = voiceConnectDragView;
    this.vsCaptureView = vsCaptureView;
    this.vsPlayGame = vsPlayGame;
    this.webContainer = webContainer;
    this.wonderfulVideoLayout = wonderfulVideoLayout;
  }

  /**
   * Inflates a fresh, unattached tree with the default component; same result as a null parent
   * with attachToRoot false.
   */
  @NonNull
  public static FragmentVideoRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Per LayoutInflater rules, the parent supplies layout parameters and receives the new tree only
   * when attachToRoot is true; root may be null.
   */
  @NonNull
  public static FragmentVideoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overload the others reach; component supplies custom binding adapters and may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentVideoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoRoomBinding>inflateInternal(inflater, R.layout.fragment_video_room, root, attachToRoot, component);
  }

  /**
   * Same as passing a null parent with attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static FragmentVideoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoRoomBinding>inflateInternal(inflater, R.layout.fragment_video_room, null, false, component);
  }

  /**
   * Wraps an already inflated view, which is expected to be the root of fragment_video_room; the
   * cast in the two-argument form relies on that.
   */
  public static FragmentVideoRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoRoomBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVideoRoomBinding)bind(component, view, R.layout.fragment_video_room);
  }
}
