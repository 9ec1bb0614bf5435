/*
 * Shows a bottom sheet about naming the voice room: who holds the naming now, the user's gift
 * total against the top sender's, and, when naming gifts are allowed, one tappable entry per
 * possible receiver. Tapping an entry dismisses the sheet and posts an OpenGiftBoxEvent on V6RxBus
 * with that receiver's uid, alias and picture, so the gift box opens for them. All state is fixed
 * in the constructor and read once in onCreate, so later changes to the passed values are not
 * shown. In a personal radio room the only receiver is the room owner, read from the activity's
 * RoomBusinessViewModel, not the mic list.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.common.bus.V6RxBus;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.bean.RoomNameInfoSocketBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.multivideo.event.OpenGiftBoxEvent;

/**
 * 语音房的冠名: 现在由谁冠名, 送礼最多的人送了 all 六币, 自己送了 give; 送出的礼物超过 all 就能冠名。
 * 点麦上的人打开给他的礼物盒; 个人电台只能送给主播; 房间不能送冠名礼物时只看不送
 */
public class SendRoomNameGiftDialog extends Dialog {

    private final Activity activity;
    private final String roomNameBean;
    private final String all;
    private final String give;
    private final List<RadioMICListBean.RadioMICContentBean> onLineList = new ArrayList<>();
    private final boolean canSendRoomNameGift;
    private final boolean isPersonConvertRadio;

    /**
     * @param roomNameBean 现在的冠名 (json: name 冠名的名字, alias 冠名人)
     */
    public SendRoomNameGiftDialog(Activity activity, String roomNameBean, String all, String give,
                                  RoomNameInfoSocketBean infoSocketBean, List<RadioMICListBean.RadioMICContentBean> onLineList,
                                  boolean canSendRoomNameGift, boolean isPersonConvertRadio) {
        super(activity);
        this.activity = activity;
        this.roomNameBean = roomNameBean;
        // The ternary evaluates infoSocketBean only when the matching string is null, so a caller
        // that passes both all and give may pass infoSocketBean as null.
        this.all = all != null ? all : infoSocketBean.getAll();
        this.give = give != null ? give : infoSocketBean.getGive();
        // The mic list is copied into the dialog's own list, so later edits to the caller's list
        // do not change the receivers; a null list counts as empty.
        if (onLineList != null) {
            this.onLineList.addAll(onLineList);
        }
        this.canSendRoomNameGift = canSendRoomNameGift;
        this.isPersonConvertRadio = isPersonConvertRadio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_send_room_name_gift);
        Window window = getWindow();
        if (window != null) {
            // Anchors the sheet to the bottom at full screen width, with its height following the
            // layout.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.tv_room_name)).setText(currentNaming());
        int top = CharacterUtils.convertToIntAll(all);
        int mine = CharacterUtils.convertToIntAll(give);
        ((TextView) findViewById(R.id.tv_room_name_progress)).setText(
                getContext().getString(R.string.radiodlg_room_name_progress, mine, top, Math.max(top - mine + 1, 1)));
        TextView tipView = findViewById(R.id.tv_room_name_tip);
        // When naming gifts are closed only the closed tip shows and no receivers are added, so
        // the sheet is view-only.
        tipView.setText(canSendRoomNameGift ? R.string.radiodlg_room_name_pick_receiver : R.string.radiodlg_room_name_closed);
        if (canSendRoomNameGift) {
            addReceivers(findViewById(R.id.ll_room_name_receivers));
        }
    }

    /**
     * Returns the "now named" text only when roomNameBean is valid JSON with a non-empty name.
     * Empty input, malformed JSON or a missing name all fall through to the "none" text. optString
     * returns an empty string for a missing alias, so the alias part can be blank.
     */
    private String currentNaming() {
        if (!TextUtils.isEmpty(roomNameBean)) {
            try {
                JSONObject json = new JSONObject(roomNameBean);
                if (!TextUtils.isEmpty(json.optString("name"))) {
                    return getContext().getString(R.string.radiodlg_room_name_now, json.optString("name"), json.optString("alias"));
                }
            } catch (JSONException e) {
                // not a naming: shown as none
            }
        }
        return getContext().getString(R.string.radiodlg_room_name_none);
    }

    /**
     * The personal radio branch returns early, so the mic list is ignored there even if it has
     * users.
     */
    private void addReceivers(LinearLayout receiversLayout) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (isPersonConvertRadio) {
            // A ViewModelProvider built on the activity returns the activity-scoped instance
            // shared with the room screen. A non-FragmentActivity host, an unset LiveData value or
            // a missing roominfoBean leaves the row empty.
            WrapRoomInfo wrapRoomInfo = activity instanceof FragmentActivity
                    ? new ViewModelProvider((FragmentActivity) activity).get(RoomBusinessViewModel.class).getWrapRoomInfo().getValue()
                    : null;
            if (wrapRoomInfo != null && wrapRoomInfo.getRoominfoBean() != null) {
                addReceiver(inflater, receiversLayout, wrapRoomInfo.getRoominfoBean().getId(),
                        wrapRoomInfo.getRoominfoBean().getAlias(), wrapRoomInfo.getRoominfoBean().getUoption().getPicuser());
            }
            return;
        }
        // Adds one entry per mic user, in list order.
        for (RadioMICListBean.RadioMICContentBean bean : onLineList) {
            addReceiver(inflater, receiversLayout, bean.getUid(), bean.getAlias(), bean.getPicuser());
        }
    }

    private void addReceiver(LayoutInflater inflater, LinearLayout receiversLayout, String uid, String alias, String picuser) {
        // Inflating with attachToRoot false applies the row's layout params from the parent
        // without attaching it; the explicit addView below attaches it.
        TextView item = (TextView) inflater.inflate(R.layout.item_room_name_receiver, receiversLayout, false);
        item.setText(alias);
        item.setOnClickListener(v -> {
            // Dismisses before posting, so the gift box opened by the event is not covered by this
            // sheet.
            dismiss();
            V6RxBus.INSTANCE.postEvent(new OpenGiftBoxEvent(uid, alias, "", picuser));
        });
        receiversLayout.addView(item);
    }
}
