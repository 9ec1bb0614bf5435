/*
 * The voice-room gift box. Tapping the receiver label opens a picker of the current mic users,
 * leaving out the logged-in user. The picks come back through GiftBoxReceiveViewModel's LiveData
 * and are kept as UserInfoBean entries and shown in the label. sendGift sends one bean per
 * selected user, each aimed at that user, or one bean with the base defaults when nothing is
 * selected. The naming-gift flag is kept in the fragment arguments, so it survives recreation.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.giftbox.v3.RadioGiftBoxSelectUserDialogFragment;
import cn.v6.giftbox.viewmodel.GiftBoxReceiveViewModel;

/**
 * 语音房的礼物宝箱: 可同时送给几位麦上用户 (每人一份), 没有选中时送给接收者或房主
 */
public class RadioGiftBoxDialog extends BaseGiftBoxDialogV2 {

    private static final String KEY_CAN_SEND_ROOM_NAME_GIFT = "canSendRoomNameGift";

    /** 选中的麦上用户 */
    private final List<UserInfoBean> selectUserBeans = new ArrayList<>();

    public static RadioGiftBoxDialog getInstance(boolean canSendRoomNameGift) {
        RadioGiftBoxDialog dialog = new RadioGiftBoxDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_CAN_SEND_ROOM_NAME_GIFT, canSendRoomNameGift);
        dialog.setArguments(args);
        return dialog;
    }

    /** 房间冠名礼物能否送出 */
    public boolean canSendRoomNameGift() {
        // Returns false when the dialog was made without arguments.
        return getArguments() != null && getArguments().getBoolean(KEY_CAN_SEND_ROOM_NAME_GIFT);
    }

    /** 点收礼人选麦上的人 (RadioGiftBoxSelectUserDialogFragment), 点确定后送给选中的人 */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tvReceiver and onlineAnchor are base-class fields. Only a List value is read, and only
        // its RadioUser entries; any other value opens an empty picker.
        tvReceiver.setOnClickListener(v -> {
            ArrayList<RadioUser> micUsers = new ArrayList<>();
            if (onlineAnchor instanceof List) {
                for (Object user : (List<?>) onlineAnchor) {
                    // Leaves the logged-in user out of the picker, so users cannot gift
                    // themselves.
                    if (user instanceof RadioUser && !TextUtils.equals(UserInfoUtils.getLoginUID(), ((RadioUser) user).getUid())) {
                        micUsers.add((RadioUser) user);
                    }
                }
            }
            // The picker is shown in the child fragment manager, so it is bound to this dialog's
            // lifecycle.
            RadioGiftBoxSelectUserDialogFragment.Companion.getInstance(micUsers).showSafe(getChildFragmentManager(), "RadioGiftBoxSelectUserDialogFragment");
        });
        // This ViewModel is scoped to this fragment, so a pick arrives only if posted to this
        // fragment's instance. Observing with the view lifecycle removes the observer when the
        // view is destroyed.
        new ViewModelProvider(this).get(GiftBoxReceiveViewModel.class).getChangeRadioReceiveUserLiveData()
                .observe(getViewLifecycleOwner(), users -> {
                    List<UserInfoBean> beans = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    // Only uid and uname are copied. Picking users A and B selects both and sets
                    // the label to the two names joined by "、".
                    for (RadioUser user : users) {
                        UserInfoBean bean = new UserInfoBean();
                        bean.setUid(user.getUid());
                        bean.setUname(user.getUname());
                        beans.add(bean);
                        names.add(user.getUname());
                    }
                    // An empty pick clears the selection, so the next send goes to the default
                    // receiver.
                    setSelectUserBeans(beans);
                    tvReceiver.setText(getString(R.string.gift_box_send_to, TextUtils.join("、", names)));
                });
    }

    /**
     * Takes a raw List. Its elements must be UserInfoBean, since sendGift loops over them as that
     * type. The list is copied, and null clears the selection.
     */
    @SuppressWarnings("unchecked")
    public void setSelectUserBeans(List selectUserBeans) {
        this.selectUserBeans.clear();
        if (selectUserBeans != null) {
            this.selectUserBeans.addAll(selectUserBeans);
        }
    }

    /**
     * Clears only the selection, leaving the receiver label's text as it was.
     */
    public void clearReceiverGiftViewSelectUserBean() {
        selectUserBeans.clear();
    }

    @Override
    public void sendGift(String text) {
        // With nothing selected, the gift goes wherever fillSendGiftBean aims it.
        if (selectUserBeans.isEmpty()) {
            SendGiftBean bean = new SendGiftBean();
            fillSendGiftBean(bean, text);
            sendBySocket(bean);
            return;
        }
        // Each selected user gets a fresh bean and a socket send of their own: three selected
        // users mean three sends. setTid after filling overrides any receiver the base class set.
        for (UserInfoBean user : selectUserBeans) {
            SendGiftBean bean = new SendGiftBean();
            fillSendGiftBean(bean, text);
            bean.setTid(user.getUid());
            sendBySocket(bean);
        }
    }
}
