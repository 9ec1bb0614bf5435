/*
 * A settings panel for private messages, with switches for receiving messages, adding friends and
 * stranger messages, plus three options for who may send messages, only one of which is marked at
 * a time. The friend and stranger switches write straight to SettingManager. The receive switch
 * and the three options set permissionMode and send it over TcpPipeBus. On success the reply makes
 * the presenter store the mode; on failure the view shows the server's message and rebuilds itself
 * from the presenter through updateViews. Replies are delivered on the main thread, and the
 * subscription is tied to this view's lifecycle.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.v6.chat.converter.SendPrivateChatPmsConverter;
import cn.v6.chat.presenter.PrivateChatPresenter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;
import com.enjoy.bulletchat.R;
import com.google.gson.Gson;

public class PrivateChatSettingView extends FrameLayout {
    public static final String TAG = "PrivateChatSettingView";

    public BaseFragmentActivity activity;
    public OnBackClickListener backClickListener;

    public DialogUtils dialogUtils;
    public PrivateChatPresenter presenter;

    public LinearLayout permissionLayout;
    public SwitchButton receiveMessageSwitch;
    public SwitchButton addFriendSwitch;
    public ImageView allImage, roomAdminImage, roomFansImage;

    /**
     * Last value chosen here: "0" for the all option, "2" for room admin, "3" for room fans, "1"
     * when the receive switch is off. handleTcpResponse reads this field when the reply arrives,
     * not the value that was sent.
     */
    public String permissionMode;
    /**
     * Passed to bindLifecycle so each TCP subscription started by sendPermissionMode ends with
     * this view.
     */
    public final AutoDisposeViewProvider autoDisposeProvider;

    public PrivateChatSettingView(@NonNull Context context, PrivateChatPresenter presenter) {
        super(context);
        // The context must be a BaseFragmentActivity, or this cast throws ClassCastException.
        this.activity = (BaseFragmentActivity) context;
        autoDisposeProvider = new AutoDisposeViewProvider(this);
        this.presenter = presenter;
        // Starts at "0" whatever the presenter holds; updateViews changes only the icons, never
        // this field.
        permissionMode = "0";
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_private_chat_setting, this, true);
        ImageView backImage = findViewById(R.id.iv_back);
        receiveMessageSwitch = findViewById(R.id.switch_receive_message);
        addFriendSwitch = findViewById(R.id.switch_add_friend);
        boolean checked = !"1".equals(SettingManager.getInstance().getFriendSettingOn());
        // Set before the listener is attached, so the stored value is not written back. The switch
        // is on unless the stored value is "1".
        addFriendSwitch.setChecked(checked);
        permissionLayout = findViewById(R.id.ll_permission);
        FrameLayout flAll = findViewById(R.id.fl_all);
        allImage = findViewById(R.id.iv_all);
        FrameLayout flRoomAdmin = findViewById(R.id.fl_room_admin);
        roomAdminImage = findViewById(R.id.iv_room_admin);
        FrameLayout flRoomFans = findViewById(R.id.fl_room_fans);
        roomFansImage = findViewById(R.id.iv_room_fans);

        // Runs after every view it touches has been found, but before dialogUtils exists; only TCP
        // replies use the dialog.
        updateViews();
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (null != backClickListener) {
                    backClickListener.onBackClick();
                }
            }
        });

        addFriendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                // On writes "2" and off writes "1", the inverse of the read in init.
                SettingManager.getInstance().setFriend(isChecked ? "2" : "1");
            }
        });

        receiveMessageSwitch.setOnCheckedChangeListener(this::onReceiveMessageChanged);
        SwitchButton strangerSwitch = findViewById(R.id.switch_strange_message);
        // Checked only when the stored value is "1". It is set before its listener is attached, so
        // nothing is written back; the listener writes "1" for on and "2" for off.
        strangerSwitch.setChecked("1".equals(SettingManager.getInstance().getStrangerSettingOn()));
        strangerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                SettingManager.getInstance().setStranger(isChecked ? "1" : "2");
            }
        });

        flAll.setOnClickListener(this::onAllClicked);
        flRoomAdmin.setOnClickListener(this::onRoomAdminClicked);
        flRoomFans.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                allImage.setVisibility(View.GONE);
                roomAdminImage.setVisibility(View.GONE);
                roomFansImage.setVisibility(View.VISIBLE);
                // Selecting room fans sends "3" right away; it is not stored in the presenter
                // until the reply confirms it.
                permissionMode = "3";
                sendPermissionMode(permissionMode);
            }
        });

        dialogUtils = new DialogUtils(context);
    }

    /**
     * Turning the switch on shows the permission panel, resets the selection to all, and sends
     * "0". Turning it off hides the panel and sends "1". Either way the server is told at once.
     */
    private void onReceiveMessageChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        if (isChecked) {
            permissionLayout.setVisibility(VISIBLE);
            allImage.setVisibility(View.VISIBLE);
            roomAdminImage.setVisibility(View.GONE);
            roomFansImage.setVisibility(View.GONE);
        } else {
            permissionLayout.setVisibility(GONE);
        }
        permissionMode = isChecked ? "0" : "1";
        sendPermissionMode(permissionMode);
    }

    private void onAllClicked(View view) {
        Tracker.onClick(view);
        allImage.setVisibility(View.VISIBLE);
        roomAdminImage.setVisibility(View.GONE);
        roomFansImage.setVisibility(View.GONE);
        permissionMode = "0";
        sendPermissionMode(permissionMode);
    }

    private void onRoomAdminClicked(View view) {
        Tracker.onClick(view);
        allImage.setVisibility(View.GONE);
        roomAdminImage.setVisibility(View.VISIBLE);
        roomFansImage.setVisibility(View.GONE);
        permissionMode = "2";
        sendPermissionMode(permissionMode);
    }

    /**
     * Rebuilds the switch and the selection icons from the presenter, without telling the switch's
     * listener, so nothing is sent. getPermissionMode() must not return null. Mode "1" has no
     * branch, so the icons keep their current state.
     */
    public final void updateViews() {
        if (presenter.isCanPrivateChat()) {
            receiveMessageSwitch.setChecked(true, false);
            permissionLayout.setVisibility(VISIBLE);
        } else {
            receiveMessageSwitch.setChecked(false, false);
            permissionLayout.setVisibility(GONE);
        }
        // Every mode other than "0", "2" and "3" leaves the icons unchanged.
        if (presenter.getPermissionMode().equals("0")) {
            allImage.setVisibility(View.VISIBLE);
            roomAdminImage.setVisibility(View.GONE);
            roomFansImage.setVisibility(View.GONE);
        } else if (presenter.getPermissionMode().equals("2")) {
            allImage.setVisibility(View.GONE);
            roomAdminImage.setVisibility(View.VISIBLE);
            roomFansImage.setVisibility(View.GONE);
        } else if (presenter.getPermissionMode().equals("3")) {
            allImage.setVisibility(View.GONE);
            roomAdminImage.setVisibility(View.GONE);
            roomFansImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook for callers whose presenter state changed elsewhere; it only redraws and sends nothing.
     */
    public void notifyPrivateSettingChanged() {
        updateViews();
    }

    /**
     * Builds the command with SendPrivateChatPmsConverter, switches the reply to the main thread,
     * and hands it to handleTcpResponse. Each call is a separate request, so quick taps can leave
     * several replies pending.
     */
    public final void sendPermissionMode(String permissionMode) {
        TcpPipeBus.getInstance()
                .sendTcpCmd(new SendPrivateChatPmsConverter(permissionMode))
                .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(autoDisposeProvider))
                .subscribe(this::handleTcpResponse);
    }

    /**
     * The reply content is parsed as an ErrorBean. Example: tapping room admin sends "2"; a reply
     * with flag "001" makes the presenter store "2". Any other flag shows the server's content in
     * a dialog, and updateViews puts the switch and icons back to what the presenter still holds,
     * for example the all icon if its mode is "0".
     */
    private void handleTcpResponse(TcpResponse response) throws Exception {
        LogUtils.d(TAG, "tcpResponse" + response);
        String content = response.getContent();
        Gson gson = new Gson();
        ErrorBean errorBean = gson.fromJson(content, ErrorBean.class);
        if ("001".equals(errorBean.getFlag())) {
            presenter.setPermissionMode(permissionMode);
        } else {
            permissionLayout.setVisibility(presenter.isCanPrivateChat() ? View.VISIBLE : View.GONE);
            showDialog(errorBean.getContent());
            updateViews();
        }
    }

    /**
     * Holds one listener; a new one replaces the old, and null makes the back button only log the
     * click.
     */
    public void setOnBackClickListener(OnBackClickListener listener) {
        backClickListener = listener;
    }

    public final void showDialog(String message) {
        dialogUtils.createDiaglog(message).show();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
