/*
 * Adapts the UserInfoDialog interface onto a MultiUserInfoDialogFragment, so callers can show,
 * dismiss and query a user card without handling fragments. It keeps one fragment at a time and
 * observes that fragment's lifecycle. When the fragment is destroyed the reference is dropped, and
 * the next show or setIsOtherRoom builds a new one through initFragment. The online mic list is
 * cached here so a rebuilt fragment receives it too. Showing a fragment that is already added
 * first removes it synchronously and then shows it again.
 */
package cn.v6.garnetro.widgets;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.infocard.util.UserInfoDialog;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.widgets.phone.MultiUserInfoDialogFragment;

import java.util.List;

public class MultiUserInfoDialogBridging implements UserInfoDialog, LifecycleObserver {

    public FragmentManager fragmentManager;
    public MultiUserInfoDialogFragment dialogFragment;
    public String               uid;
    public List<RadioUser> onlineMiList;

    public MultiUserInfoDialogBridging(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        initFragment();
    }

    /**
     * Observing the fragment lets onFragmentDestroy drop the reference. onlineMiList is applied
     * here and in setOnlineMIClist, so a stored list also reaches each fragment built later.
     */
    public final void initFragment() {
        if (dialogFragment == null) {
            dialogFragment = new MultiUserInfoDialogFragment();
        }
        dialogFragment.getLifecycle().addObserver(this);
        if (onlineMiList != null) {
            dialogFragment.setOnlineMIClist(onlineMiList);
        }
    }

    @Override
    public void dismiss() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public String getUid() {
        return uid;
    }

    /**
     * Counts as showing only while the fragment is resumed, so a card that is added but paused
     * reports false.
     */
    @Override
    public boolean isShowing() {
        if (dialogFragment != null) {
            return dialogFragment.isResumed();
        }
        return false;
    }

    /**
     * 由于bridging的生命周期感知不到activity/fragment的生命周期，
     * 因此在对应的onDestroy，需要手动调用
     */
    @Override
    public void onDestroy() {
        if (dialogFragment != null) {
            dialogFragment.onDestroy();
        }
    }

    /**
     * Runs when the observed fragment reaches ON_DESTROY; clearing the field is what makes the
     * next show create a fresh fragment.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onFragmentDestroy() {
        dialogFragment.getLifecycle().removeObserver(this);
        dialogFragment = null;
    }

    /**
     * 是否是上下麦后的房间，用于是否展示"踢出房间"，true是
     *
     * @param isOtherRoom true 不是本房间房主
     */
    public void setIsOtherRoom(boolean isOtherRoom) {
        if (dialogFragment == null) {
            initFragment();
            dialogFragment.setIsOtherRoom(isOtherRoom);
        } else {
            dialogFragment.setIsOtherRoom(isOtherRoom);
        }
    }

    @Override
    public void setOnlineMIClist(@NonNull List<RadioUser> miClist) {
        this.onlineMiList = miClist;
        if (dialogFragment != null) {
            dialogFragment.setOnlineMIClist(miClist);
        }
    }

    @Override
    public void show(String uid) {
        if (dialogFragment != null) {
            if (dialogFragment.isAdded()) {
                // commitNow removes the fragment synchronously, so on the recursive call isAdded
                // is false and the else branch shows it.
                fragmentManager.beginTransaction().remove(dialogFragment).commitNowAllowingStateLoss();
                show(uid);
            } else {
                dialogFragment.show(fragmentManager, uid);
            }
        } else {
            // After initFragment the field is set, so the recursive call takes the first branch.
            initFragment();
            show(uid);
        }
    }

    /**
     * 展示userinfodialog
     * 外层需要控制，防止多次弹出userinfodialog
     *
     * @param uid          uid_alias用户用户id
     * @param flagShowOnly 未使用
     */
    @Override
    public void show(String uid, boolean flagShowOnly) {
        // Stored for getUid; the one-argument show does not set it.
        this.uid = uid;

        if (dialogFragment != null) {
            if (dialogFragment.isAdded()) {
                fragmentManager.beginTransaction().remove(dialogFragment).commitNowAllowingStateLoss();
                show(uid);
            } else {
                dialogFragment.show(fragmentManager, uid);
            }
        } else {
            initFragment();
            show(uid);
        }
    }

    @Override
    public void show(String uid, boolean flagShowOnly, String from) {
        // from is not passed on, so the call behaves like show(uid, flagShowOnly).
        show(uid, flagShowOnly);
    }
}
