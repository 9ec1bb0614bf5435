/*
 * Builds one fans dialog for the current room and forwards calls to it. createDialog reads room
 * info from the activity's RoomBusinessViewModel and picks the dialog subclass by template type.
 * Every other method is a null-guarded pass-through, so calls made before createDialog or after
 * onDestroy do nothing. onDestroy dismisses, releases and clears the dialog, so createDialog must
 * run again before anything can be shown.
 */
package cn.v6.sixroom.sglistmodule.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.sixroom.sglistmodule.dialog.BaseFansDialog;
import cn.v6.sixroom.sglistmodule.dialog.FamilyFansDialog;
import cn.v6.sixroom.sglistmodule.dialog.MultiVideoFansDialog;
import cn.v6.sixroom.sglistmodule.dialog.RadioFansDialog;
import cn.v6.sixroom.sglistmodule.dialog.RoomFansDialog;
import cn.v6.sixroom.sglistmodule.dialog.ShowFansDialog;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

import cn.v6.garnetro.bean.GiftListItemBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.List;

/**
 * @Description: 管理榜单弹窗的创建和展示
 */
public class FansDialogManager {

    /**
     * Null until createDialog runs, and null again after onDestroy; each forwarding method checks
     * it.
     */
    public BaseFansDialog fansDialog;
    /**
     * Kept from the last createDialog call that found room info. If a later call finds none, the
     * old type is reused.
     */
    public String tplType;
    public RoomBusinessViewModel roomBusinessViewModel;

    /**
     * 创建榜单弹窗
     */
    public void createDialog(@NonNull Activity activity, LifecycleOwner lifecycleOwner) {
        // The activity must be a BaseFragmentActivity, or this cast throws ClassCastException.
        roomBusinessViewModel = new ViewModelProvider((BaseFragmentActivity) activity).get(RoomBusinessViewModel.class);
        WrapRoomInfo wrapRoomInfo = roomBusinessViewModel.getWrapRoomInfo().getValue();
        if (wrapRoomInfo != null) {
            tplType = wrapRoomInfo.getTplType();
        }
        if (!TextUtils.isEmpty(tplType)) {
            // Template "3" creates the radio dialog, "44" the show dialog, "5" the multi-video
            // dialog and "2" the family dialog. Any other non-empty value, such as "1", falls to
            // the room dialog.
            switch (tplType) {
                case "3":
                    fansDialog = new RadioFansDialog(activity, lifecycleOwner);
                    break;
                case "44":
                    fansDialog = new ShowFansDialog(activity, lifecycleOwner);
                    break;
                case "5":
                    fansDialog = new MultiVideoFansDialog(activity, lifecycleOwner);
                    break;
                case "2":
                    fansDialog = new FamilyFansDialog(activity, lifecycleOwner);
                    break;
                default:
                    fansDialog = new RoomFansDialog(activity, lifecycleOwner);
                    break;
            }
        } else { // 默认弹窗
            // A null or empty type also gets the room dialog, so fansDialog is never null once
            // this method returns normally.
            fansDialog = new RoomFansDialog(activity, lifecycleOwner);
        }
    }

    public void setRoomType() {
        if (fansDialog != null) {
            fansDialog.setDialogLayout();
        }
    }

    public void dismissFansDialog() {
        if (fansDialog == null) {
            return;
        }
        if (fansDialog.isShowing()) {
            fansDialog.dismiss();
        }
    }

    /**
     * 展示榜单弹窗
     */
    public void showFansDialog() {
        if (fansDialog == null) {
            return;
        }
        // show() is skipped while the dialog is already showing, because the radio and room
        // dialogs refetch lists inside show().
        if (fansDialog.isShowing()) {
            return;
        }
        fansDialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (fansDialog != null) {
            fansDialog.setOnDismissListener(dismissListener);
        }
    }

    public void notifyGiftDataSetChanged(List<GiftListItemBean> giftListItemBeanList) {
        if (fansDialog != null) {
            fansDialog.notifyGiftDataSetChanged(giftListItemBeanList);
        }
    }

    public void onDestroy() {
        if (fansDialog != null) {
            if (fansDialog.isShowing()) {
                fansDialog.dismiss();
            }
            // The dialog is dismissed before its own onDestroy runs. The field is then cleared so
            // that later forwarding calls become no-ops.
            fansDialog.onDestroy();
            fansDialog = null;
        }
    }

    /**
     * 设置榜单列表item点击事件
     */
    public void setOnItemClickListener(BaseFansDialog.OnItemClickListener onItemClickListener) {
        if (fansDialog != null) {
            fansDialog.setOnItemClickListener(onItemClickListener);
        }
    }
    public void setRankingShow(int setranking){
        if (fansDialog != null) {
            fansDialog.setRankingShow(setranking);
        }
    }
}
