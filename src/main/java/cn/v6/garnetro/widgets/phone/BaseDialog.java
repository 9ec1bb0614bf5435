/*
 * Builds a base for room dialogs. The constructor inflates dialog_base, puts the subclass's view
 * from getDialogContentView into fl_content and sets that as the content. The constructors that
 * take the business interfaces also read the room info and its template type from them. setLayout
 * picks the window geometry and background from the room type. onDestroy drops the business
 * references.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;

import com.v6.room.bean.WrapRoomInfo;

public abstract class BaseDialog extends AutoDismissDialog {

    public FrameLayout contentContainer;
    public Activity mActivity;
    /**
     * 房间页 (BaseRoomActivity) 打开时的房间页, 否则为空
     */
    public BaseRoomActivity mBaseRoomActivity;
    public View dialogView;
    public RoomActivityBusinessable mRoomActivityBusinessable;
    public RoomFragmentBusinessable mRoomFragmentBusinessable;
    public WrapRoomInfo mDialogWrapRoomInfo;
    public String mTplType;

    /**
     * Requires a non-null roomActivityBusinessable whose getWrapRoomInfo is non-null, otherwise a
     * NullPointerException follows; only this constructor sets mRoomFragmentBusinessable.
     */
    public BaseDialog(Activity activity, RoomActivityBusinessable roomActivityBusinessable, RoomFragmentBusinessable roomFragmentBusinessable) {
        this(activity);
        mRoomActivityBusinessable = roomActivityBusinessable;
        mRoomFragmentBusinessable = roomFragmentBusinessable;
        mDialogWrapRoomInfo = roomActivityBusinessable.getWrapRoomInfo();
        mTplType = mDialogWrapRoomInfo.getTplType();
    }

    public BaseDialog(Activity activity, RoomActivityBusinessable roomActivityBusinessable) {
        this(activity);
        mRoomActivityBusinessable = roomActivityBusinessable;
        mDialogWrapRoomInfo = roomActivityBusinessable.getWrapRoomInfo();
        mTplType = mDialogWrapRoomInfo.getTplType();
    }

    public BaseDialog(Activity activity) {
        super(activity, R.style.Transparent_OutClose_NoTitle);
        this.mActivity = activity;
        this.mBaseRoomActivity = activity instanceof BaseRoomActivity ? (BaseRoomActivity) activity : null;
        dialogView = View.inflate(activity, R.layout.dialog_base, null);
        contentContainer = dialogView.findViewById(R.id.fl_content);
        // getDialogContentView runs inside the base constructor, before subclass field
        // initializers and constructor bodies, so it must not depend on subclass fields.
        contentContainer.addView(getDialogContentView());
        setContentView(dialogView);
    }

    protected abstract View getDialogContentView();

    @Deprecated
    public void gotoUserInfoPage(String uid, String roomId) {
        if (IdPropertyUtil.isMysteryMan(uid)) {
            return;
        }
        if (IdPropertyUtil.isLegionRoomType(uid)) {
            return;
        }

        dismiss();
        // The card opens only for dialogs built with both business interfaces; isOwn is true when
        // uid equals the room's id.
        if (mRoomFragmentBusinessable != null && mRoomActivityBusinessable != null) {
            boolean isOwn = mRoomActivityBusinessable.getWrapRoomInfo().getRoominfoBean().getId().equals(uid);
            mRoomFragmentBusinessable.getUserInfoDialog().show(uid, isOwn);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these stops the dialog from keeping the room page's business objects after
        // destroy.
        mRoomActivityBusinessable = null;
        mRoomFragmentBusinessable = null;
    }

    /**
     * Landscape full screen gives a 252dp-wide, full-height panel on the right with the fullscreen
     * flag; otherwise a full-width, 312dp-tall panel at the bottom.
     */
    public void setLayout(int layoutId) {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (RoomTypeUtil.isLandScapeFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.gravity = Gravity.RIGHT;
            params.width = DensityUtil.dip2px(252);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DensityUtil.dip2px(312);
        }

        // Full-screen and common34 rooms get the dark dialog background; other rooms get the
        // common chat background.
        if (RoomTypeUtil.isFullScreen() || RoomTypeUtil.isCommon34Room()) {
            window.setBackgroundDrawableResource(R.color.dialog_land_bg);
        } else {
            window.setBackgroundDrawableResource(R.drawable.room_chat_common_backgroud);
        }


        window.setAttributes(params);
    }
}
