/*
 * Bottom-sheet card for one user, keyed by the fragment tag. afterViewCreated must run before
 * addObserver and getUserInfo, since it sets followViewModel, uid and ruid, which they use.
 * getUserInfo asks the card view model with uid and the anchor's ruid; the answer arrives through
 * getCardContent in showCard, which stores it in mUserInfoBean and lays out the card. The click
 * handlers read that stored content, follow changes come back through the follow view model, and
 * the card closes itself after most actions or when a DismissDialogEvent arrives under its own
 * key.
 */
package cn.v6.garnetro.widgets.phone;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.bean.ShowEnterRoom;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.InfoCardPrivateChatEvent;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.infocard.base.BaseUserInfoDialog;
import cn.v6.infocard.databinding.DialogUserInfoCardV2Binding;
import cn.v6.infocard.dialog.BottomManagerDialog;
import cn.v6.infocard.entity.CommonUserInfo;
import cn.v6.infocard.entity.RightCustomBean;
import cn.v6.infocard.entity.UserInfoCardContent;
import cn.v6.infocard.event.DismissDialogEvent;
import cn.v6.infocard.util.CopyAndPasteUtil;
import cn.v6.infocard.view.FuncItem;
import cn.v6.infocard.view.FunctionLayout;
import cn.v6.infocard.view.UserInfoCardFunctionViewKt;
import cn.v6.infocard.view.UserInfoCardGuardView;
import cn.v6.infocard.view.UserInfoCardHonorView;
import cn.v6.infocard.view.UserInfoCardRelationView;
import cn.v6.infocard.viewmodel.UserInfoCardViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 用户资料卡: 以显示时的 tag 为用户 id, 向服务端取他在所在房间里的资料卡内容: 头像、昵称、房间号、签名、
 * 主播的直播状态和粉丝数、守护/关系/荣誉; 可进入他的个人主页 (点头像)、关注、私聊、@他、给他送礼、去他正在直播的
 * 房间; 查看者在房间里对他有管理权限时, 右上角打开管理面板 (BottomManagerDialog).
 */
public class UserInfoDialogFragment extends BaseUserInfoDialog<DialogUserInfoCardV2Binding, UserInfoCardViewModel> {

    /**
     * Users currently on mic, filled by the opener; read only when card content arrives.
     */
    public List<RadioUser> onlineMIClist;
    /** 被看的用户 */
    private String uid;
    /**
     * Scoped to this fragment, so its follow results reach only this card.
     */
    private FollowViewModelV2 followViewModel;
    /**
     * Mirrors the server's isFans value, then each successful follow result; decides whether a tap
     * follows or unfollows.
     */
    private boolean following;

    public void setOnlineMIClist(List<RadioUser> onlineMIClist) {
        this.onlineMIClist = onlineMIClist;
    }

    @Override
    public void afterViewCreated() {
        initViewModel();
        followViewModel = new ViewModelProvider(this).get(FollowViewModelV2.class);
        // The tag given at show time is taken as the user id; a null tag leaves uid null and keeps
        // the bottom area visible.
        uid = getTag();
        // Room snapshot taken once here; later room changes do not reach this card.
        roomInfo = roomBusinessViewModel.getWrapRoomInfo().getValue();
        ruid = roomBusinessViewModel.getAnchorUid();
        // Hidden until showFunctions knows whether any function line has content.
        binding.csAdditionArea.setVisibility(View.GONE);
        // one's own card has no follow, chat, gift or manage
        binding.csBottomArea.setVisibility(uid != null && uid.equals(UserInfoUtils.getLoginUID()) ? View.GONE : View.VISIBLE);
        binding.ivUserIcon.setOnClickListener(this::onHomeClick);
        binding.btnAttention.setOnClickListener(this::onFollowClick);
        binding.btnPrivateChat.setOnClickListener(v -> toChat(v, 0));
        binding.btnAt.setOnClickListener(v -> toChat(v, 1));
        binding.btnSendGift.setOnClickListener(this::onSendGiftClick);
        binding.llToLiveRoom.setOnClickListener(this::onToLiveRoomClick);
        binding.ivCopyNumber.setOnClickListener(v -> CopyAndPasteUtil.copyContent(binding.tvRoomNumber.getText().toString()));
        binding.ivMore.setOnClickListener(this::onManageClick);
    }

    @Override
    public void addObserver() {
        // Card content and follow results are observed with this fragment as owner, so they stop
        // with it.
        mViewModel.getCardContent().observe(this, this::showCard);
        // Below, the bus stream is keyed by this fragment's toString(): only DismissDialogEvents
        // posted under that key close the card, and bindLifecycle disposes the subscription with
        // the fragment.
        followViewModel.subscribeFollowStatus().observe(this, this::onFollowResult);
        // the manage panel closes the card when it has done something
        V6RxBus.INSTANCE.toObservable(toString(), DismissDialogEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(event -> dismissSafe());
    }

    @Override
    public void getUserInfo() {
        // Uses the uid and ruid set in afterViewCreated; the result comes back through
        // getCardContent to showCard.
        mViewModel.getUserInfoCard(uid, ruid);
    }

    @Override
    public void setLayout() {
        // Without a dialog or window nothing is changed.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Full width, content height, anchored to the bottom of the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void showCard(UserInfoCardContent content) {
        // An empty answer leaves the previous card and mUserInfoBean in place.
        if (content == null || content.getUser() == null) {
            return;
        }
        mUserInfoBean = content;
        CommonUserInfo user = content.getUser();
        binding.ivUserIcon.setImageURI(user.getPicuser());
        binding.tvNickNameMarq.setText(user.getAlias());
        binding.tvRoomNumber.setText(user.getRid());
        binding.tvMood.setText(user.getMood());
        // An anchor section in the content marks the user as an anchor; live needs that section
        // too.
        boolean isAnchor = content.getAnchor() != null;
        boolean live = isAnchor && content.getAnchor().isLive();
        binding.tvFansNum.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        if (isAnchor) {
            binding.tvFansNum.setText(getString(R.string.info_card_fans, content.getAnchor().getFansNum()));
        }
        String micSeat = micSeat();
        // The status shows when he is live or on a mic. Example: not live but on seat "3" shows
        // the mic text with "3"; live wins over the seat.
        binding.tvLiveStatus.setVisibility(live || micSeat != null ? View.VISIBLE : View.GONE);
        binding.tvLiveStatus.setText(live ? getString(R.string.info_card_living) : getString(R.string.user_info_card_mic, micSeat));
        // his live room, when it is not the room the card is opened in
        binding.llToLiveRoom.setVisibility(live && !TextUtils.equals(user.getUid(), ruid) ? View.VISIBLE : View.GONE);
        // Only the exact string "1" counts as following.
        following = "1".equals(content.getIsFans());
        binding.btnAttention.setText(following ? R.string.info_card_followed : R.string.info_card_follow);
        // The more button appears only when the server grants some right over this user, a nonzero
        // ownRight.
        binding.ivMore.setVisibility(content.getOption() != null && content.getOption().getOwnRight() != 0 ? View.VISIBLE : View.GONE);
        showFunctions(content, isAnchor);
    }

    /** the seat of the mic he is on in a voice room, null when he is on none */
    private String micSeat() {
        // The first matching uid wins; a null uid or list gives null.
        if (onlineMIClist != null) {
            for (RadioUser user : onlineMIClist) {
                if (uid != null && uid.equals(user.getUid())) {
                    return user.getMicSeat();
                }
            }
        }
        return null;
    }

    /** the function lines (guard, relation, honor) laid out as buildFunctionLayout arranges them */
    private void showFunctions(UserInfoCardContent content, boolean isAnchor) {
        boolean honor = content.getMatchHonor() != null;
        boolean hasArmy = content.getArmGroup() != null;
        // The same flags go to buildFunctionLayout and hasThirdLine, so the lines and the honor
        // view's third-line flag agree.
        FunctionLayout layout = UserInfoCardFunctionViewKt.buildFunctionLayout(isAnchor, !TextUtils.isEmpty(ruid), hasArmy, 0, honor);
        boolean thirdLine = UserInfoCardFunctionViewKt.hasThirdLine(isAnchor, hasArmy, 0, honor);
        fillLine(binding.csAdditionFirstLine, layout.getFirstLine(), content, isAnchor, thirdLine);
        fillLine(binding.csAdditionSecondLine, layout.getSecondLine(), content, isAnchor, thirdLine);
        fillLine(binding.csAdditionThirdLine, layout.getThirdLine(), content, isAnchor, thirdLine);
        // The whole area shows when any of the three lines received a view.
        binding.csAdditionArea.setVisibility(binding.csAdditionFirstLine.getChildCount() + binding.csAdditionSecondLine.getChildCount()
                + binding.csAdditionThirdLine.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void fillLine(androidx.constraintlayout.widget.ConstraintLayout line, List<FuncItem> items, UserInfoCardContent content,
                          boolean isAnchor, boolean thirdLine) {
        // Emptied first, so a second showCard does not stack views on the old ones.
        line.removeAllViews();
        List<View> views = new ArrayList<>();
        // Items other than the three handled kinds add no view.
        for (FuncItem item : items) {
            if (item == FuncItem.GUARD) {
                UserInfoCardGuardView guard = new UserInfoCardGuardView(requireContext());
                guard.initView(content.getGuard(), content.getUserGuard(), isAnchor);
                views.add(guard);
            } else if (item == FuncItem.RELATION) {
                UserInfoCardRelationView relation = new UserInfoCardRelationView(requireContext());
                relation.initView(content.getCpInfo(), isAnchor);
                views.add(relation);
            } else if (item == FuncItem.HONOR) {
                UserInfoCardHonorView honor = new UserInfoCardHonorView(requireContext());
                honor.initView(content.getMatchHonor(), thirdLine);
                views.add(honor);
            }
        }
        UserInfoCardFunctionViewKt.addHorizontalEqualViews(line, views);
        // A line with no views collapses.
        line.setVisibility(views.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** the user as the room's chat and gift box take him */
    private UserInfoBean userInfoBean() {
        // Always carries uid; name and picture are filled only once the card has loaded.
        UserInfoBean bean = new UserInfoBean();
        bean.setUid(uid);
        if (mUserInfoBean != null && mUserInfoBean.getUser() != null) {
            bean.setUname(mUserInfoBean.getUser().getAlias());
            bean.setUserpic(mUserInfoBean.getUser().getPicuser());
        }
        return bean;
    }

    private void onHomeClick(View view) {
        Tracker.onClick(view);
        // Opens the user's personal page, then closes the card.
        IntentUtils.gotoPersonalActivity(requireContext(), -1, uid, null, false, null);
        dismissSafe();
    }

    private void onFollowClick(View view) {
        Tracker.onClick(view);
        // A logged-out viewer gets the login prompt from isLoginWithTips and nothing is sent.
        if (!UserInfoUtils.isLoginWithTips(getActivity())) {
            return;
        }
        // The local flag picks the call; the button text changes only when onFollowResult reports
        // success.
        if (following) {
            followViewModel.cancelFollow(uid, "info_card");
        } else {
            // The second argument is true when the followed user is this room's anchor.
            followViewModel.addFollow(uid, TextUtils.equals(uid, ruid), "info_card", ruid);
        }
    }

    private void onFollowResult(FollowResultEvent event) {
        // On failure the flag and text stay; a toast shows only when the server sent a message.
        if (event.isFollowResultEnable()) {
            following = event.isFollow();
            binding.btnAttention.setText(following ? R.string.info_card_followed : R.string.info_card_follow);
        } else if (!TextUtils.isEmpty(event.getMsg())) {
            ToastUtils.showToast(event.getMsg());
        }
    }

    /** @param chatType 0 私聊, 1 公聊里 @他 */
    private void toChat(View view, int chatType) {
        Tracker.onClick(view);
        // The chat side receives the user built from the loaded card, or uid alone before it
        // loads.
        V6RxBus.INSTANCE.postEvent(new InfoCardPrivateChatEvent(userInfoBean(), chatType));
        dismissSafe();
    }

    private void onSendGiftClick(View view) {
        Tracker.onClick(view);
        // Hands this user to the gift box through EventManager observers, then closes the card.
        GiftBoxEvent event = new GiftBoxEvent();
        event.setUserInfoBean(userInfoBean());
        EventManager.getDefault().nodifyObservers(event, "0");
        dismissSafe();
    }

    private void onToLiveRoomClick(View view) {
        Tracker.onClick(view);
        // mUserInfoBean is set here, because the button only becomes visible in showCard. The room
        // view model receives his room id and uid for entering his room.
        roomBusinessViewModel.getShowEnterRoom().setValue(new ShowEnterRoom(mUserInfoBean.getUser().getRid(), uid));
        dismissSafe();
    }

    /** the manage panel with the rights the server gave the viewer over him in this room */
    private void onManageClick(View view) {
        Tracker.onClick(view);
        // Nothing opens until the card has loaded with an option block.
        if (mUserInfoBean == null || mUserInfoBean.getOption() == null) {
            return;
        }
        // The room id comes from the room snapshot when it has room info, else from the anchor's
        // room id in the view model.
        String rid = roomInfo != null && roomInfo.getRoominfoBean() != null ? roomInfo.getRoominfoBean().getRid() : roomBusinessViewModel.getAnchorRid();
        // Rights and mute state come from the server's option block for this user.
        RightCustomBean rights = new RightCustomBean(uid, rid, mUserInfoBean.getOption().getOwnRight(), mUserInfoBean.getOption().isMute());
        BottomManagerDialog.newInstance(BottomManagerDialog.SHOW_PERMISSION, rights, mUserInfoBean)
                .show(getParentFragmentManager(), "BottomManagerDialog");
    }
}
