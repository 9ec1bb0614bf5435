/*
 * Shows the room's user list in a dialog backed by a RecyclerView and marks the users who are on
 * mic. show(), and setListTime() while the dialog is showing, call loadUsers, which asks
 * RefreshChatListEngine for the anchor's list; the engine's callback replaces users and then calls
 * refresh. setMultiOnlineMicList and setRadioOnlineMIClist rebuild micUids, and refresh redraws
 * the title count and the rows. Setters may run before onCreate: refresh does nothing until
 * titleView exists, and onCreate calls it once to draw whatever has already arrived.
 */
package cn.v6.sixroom.guard.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.v6.room.bean.WrapUserInfo;
import com.v6.room.engine.RefreshChatListEngine;
import com.v6.room.util.RoomDialogLayoutParamsUtils;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

/**
 * 观众列表: 房间里的用户 (coop-mobile-getRoomUserList.php), 多人视频、电台房里在麦上的标出来.
 * 打开时取一次, 房间给了新的刷新时间 (setListTime) 且正开着时再取.
 */
public class SpectatorsDialog extends AutoDismissDialog {

    /**
     * Obtained from the passed ViewModelStoreOwner, so it is the owner's shared instance; only its
     * anchor uid is read here.
     */
    private final RoomBusinessViewModel roomBusiness;
    private final List<UserInfoBean> users = new ArrayList<>();
    /**
     * Uids of the users on mic; a row shows its mic marker when its user's uid is in this set.
     */
    private final Set<String> micUids = new HashSet<>();
    private final RefreshChatListEngine engine;
    /**
     * Gates setMultiOnlineMicList: while this is false, that call only clears micUids. It must be
     * set before the mic list arrives to take effect.
     */
    private boolean multiVideoActivity;
    /**
     * Last time stamp given by the room; while it is null, loadUsers sends the current millisecond
     * clock instead.
     */
    private String listTime;
    private TextView titleView;
    /**
     * Reads users and micUids directly, so every change to them has to be followed by refresh
     * before it shows on screen.
     */
    private final RecyclerView.Adapter<UserHolder> adapter = new RecyclerView.Adapter<UserHolder>() {
        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spectator, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserHolder holder, int position) {
            UserInfoBean user = users.get(position);
            holder.name.setText(user.getUname());
            holder.mic.setVisibility(micUids.contains(user.getUid()) ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    };

    public SpectatorsDialog(BaseFragmentActivity activity, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner) {
        super(activity, R.style.Transparent_OutClose_NoTitle, lifecycleOwner);
        roomBusiness = new ViewModelProvider(viewModelStoreOwner).get(RoomBusinessViewModel.class);
        engine = new RefreshChatListEngine(new RefreshChatListEngine.CallBack() {
            @Override
            public void resultInfo(WrapUserInfo wrapUserInfo) {
                // The whole list is replaced, not merged; a null result or a null list leaves it
                // empty, so the title then shows 0.
                users.clear();
                if (wrapUserInfo != null && wrapUserInfo.getAllList() != null) {
                    users.addAll(wrapUserInfo.getAllList());
                }
                refresh();
            }

            @Override
            public void error(int type) {
                // the list shown stays until the next refresh
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_spectators);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
        window.setAttributes(RoomDialogLayoutParamsUtils.getDialogLayoutParams(window));
        titleView = findViewById(R.id.tv_spectators_title);
        RecyclerView list = findViewById(R.id.rv_spectators);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Draws data that the setters stored before the views existed, for example a mic list
        // passed while refresh was still returning early.
        refresh();
    }

    @Override
    public void show() {
        // Each show starts a fresh request; the list drawn before it stays on screen until the
        // callback replaces it.
        super.show();
        loadUsers();
    }

    /**
     * 多人视频房里才标出麦上的用户
     */
    public void setMultiVideoActivity(boolean multiVideoActivity) {
        this.multiVideoActivity = multiVideoActivity;
    }

    public void setListTime(String tm) {
        listTime = tm;
        // A new time that arrives while the dialog is hidden is only stored; the next show sends
        // it.
        if (isShowing()) {
            loadUsers();
        }
    }

    public void setMultiOnlineMicList(List<MultiUserBean> list) {
        // The set is cleared first, so a null list, or any list outside a multi-video room,
        // removes every marker.
        micUids.clear();
        if (multiVideoActivity && list != null) {
            for (MultiUserBean user : list) {
                micUids.add(user.getUid());
            }
        }
        refresh();
    }

    /**
     * Unlike the multi-video list, this list is not gated by multiVideoActivity.
     */
    public void setRadioOnlineMIClist(List<RadioMICListBean.RadioMICContentBean> list) {
        micUids.clear();
        if (list != null) {
            for (RadioMICListBean.RadioMICContentBean user : list) {
                micUids.add(user.getUid());
            }
        }
        refresh();
    }

    /**
     * Forwards to the inherited onDestroy.
     */
    public void onDestory() {
        onDestroy();
    }

    /**
     * Requests the list for the current anchor; the answer comes back through the engine callback
     * set up in the constructor.
     */
    private void loadUsers() {
        engine.getRoomList(roomBusiness.getAnchorUid(),
                listTime != null ? listTime : String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns early until onCreate has found the views; the data is drawn on the next call.
     */
    private void refresh() {
        if (titleView == null) {
            return;
        }
        // The title string is formatted with the user count, so 12 users fill its placeholder with
        // 12.
        titleView.setText(getContext().getString(R.string.spectators_title, users.size()));
        adapter.notifyDataSetChanged();
    }

    static final class UserHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView mic;

        UserHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_spectator_name);
            mic = itemView.findViewById(R.id.tv_spectator_mic);
        }
    }
}
