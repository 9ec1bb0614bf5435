/*
 * Bottom dialog for editing a fans group name through the PADAPI endpoint. show(boolean) opens it
 * and fetches the current name and member count with act=get. The save button posts act=set with
 * the trimmed name. After a successful save outside visitor mode, the room's param info gets the
 * new name through setFb, and the dialog toasts and closes.
 */
package cn.v6.garnetro.dialog.liveroom;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.v6.room.bean.WrapRoomInfo;

import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 签约主播的粉丝团名称设置 (fansCard-fansGroupName.php): 读出现在的名称和人数, 改名后保存;
 * 在自己的房间里 (不是来访) 保存后房间信息里的粉丝团名跟着变
 */
public class LiveFansCardDialog extends Dialog {

    /** 粉丝团名称 (选定的名字, 代码里没有给出) */
    public static final String PADAPI = "fansCard-fansGroupName.php";

    /**
     * Source of the room info, read at save time rather than kept from construction.
     */
    private final RoomFragmentBusinessable fragmentBusiness;
    private final EditText nameInput;
    private final TextView countView;
    /**
     * Set by each show(boolean) call and read later by the save callback to decide whether local
     * room info changes.
     */
    private boolean isVisitor;

    public LiveFansCardDialog(BaseFragmentActivity activity, RoomFragmentBusinessable fragmentBusiness,
                              RoomActivityBusinessable roomActivityBusiness) {
        super(activity);
        this.fragmentBusiness = fragmentBusiness;
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_fans_card);
        Window window = getWindow();
        if (window != null) {
            // Pinned to the bottom at full screen width, with the height wrapping the layout.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        nameInput = findViewById(R.id.et_fans_group_name);
        countView = findViewById(R.id.tv_fans_group_count);
        findViewById(R.id.tv_fans_group_save).setOnClickListener(v -> save());
    }

    /**
     * @param isVisitor 不在自己的房间里
     */
    public void show(boolean isVisitor) {
        this.isVisitor = isVisitor;
        // The dialog appears before the fetch returns, so the fields show layout defaults until
        // onSucceed fills them. Only the success path is handled here.
        show();
        UserCenterRequest.send(UserCenterRequest.api().map(PADAPI, UserCenterRequest.params("act", "get")),
                new UserCenterRequest.Result<Map<String, String>>() {
                    @Override
                    public void onSucceed(Map<String, String> result) {
                        if (result != null) {
                            // A missing "name" key sets null text, which leaves the field empty.
                            nameInput.setText(result.get("name"));
                            String count = result.get("count");
                            // A missing or empty count shows "0". For example, a reply holding
                            // only "name" displays a count of 0.
                            countView.setText(getContext().getString(R.string.room_fans_card_count,
                                    TextUtils.isEmpty(count) ? "0" : count));
                        }
                    }
                });
    }

    private void save() {
        // Trimmed, so whitespace-only input counts as empty and is rejected before any request is
        // sent.
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(getContext().getString(R.string.radiodlg_fans_group_name_empty));
            return;
        }
        UserCenterRequest.send(UserCenterRequest.api().map(PADAPI, UserCenterRequest.params("act", "set", "name", name)),
                new UserCenterRequest.Result<Map<String, String>>() {
                    @Override
                    public void onSucceed(Map<String, String> result) {
                        WrapRoomInfo wrapRoomInfo = fragmentBusiness.getWrapRoomInfo();
                        // Only the owner's own room info is changed locally. For a visitor, or
                        // when the room info or its param bean is missing, only the server copy
                        // changes.
                        if (!isVisitor && wrapRoomInfo != null && wrapRoomInfo.getRoomParamInfoBean() != null) {
                            wrapRoomInfo.getRoomParamInfoBean().setFb(name);
                        }
                        // Toast and dismiss happen only on success; otherwise the dialog stays
                        // open with the typed name.
                        ToastUtils.showToast(getContext().getString(R.string.radiodlg_saved));
                        dismiss();
                    }
                });
    }
}
