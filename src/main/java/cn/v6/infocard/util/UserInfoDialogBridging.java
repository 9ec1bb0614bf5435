package cn.v6.infocard.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.garnetro.v6library.bean.RadioUser;

import cn.v6.garnetro.widgets.phone.UserInfoDialogFragment;

import com.v6.room.bean.WrapRoomInfo;

import java.util.List;

/**
 * Adapts a UserInfoDialogFragment to UserInfoDialog. The fragment is created on first show and
 * dropped when it is destroyed.
 */
public class UserInfoDialogBridging implements UserInfoDialog, LifecycleObserver {
    public FragmentManager fragmentManager;
    public UserInfoDialogFragment dialogFragment;
    public String uid;
    public List<RadioUser> onlineMICList;
    public String gid;
    public String utype;
    /** the room the card is opened in; null outside a room */
    public WrapRoomInfo wrapRoomInfo;


    public UserInfoDialogBridging(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The card goes with the page that opens it: it is closed when the owner is destroyed.
     */
    public UserInfoDialogBridging(FragmentManager fragmentManager, LifecycleOwner owner) {
        this(fragmentManager);
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner source) {
                // The page has stopped by now, so the card closes without waiting for a saved state.
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        });
    }

    public UserInfoDialogBridging(FragmentManager fragmentManager, LifecycleOwner owner, WrapRoomInfo wrapRoomInfo) {
        this(fragmentManager, owner);
        this.wrapRoomInfo = wrapRoomInfo;
    }

    /**
     * The card of a user met in an IM group or notice list; the group and the viewer's role in it
     * (utype) are kept for the card's group actions.
     */
    public void showInImGroup(String uid, String gid, boolean judge, String utype) {
        this.gid = gid;
        this.utype = utype;
        show(uid, judge);
    }

    public final void createDialogFragment() {
        dialogFragment = new UserInfoDialogFragment();
        // Observing the fragment lets onFragmentDestroy drop it, so the next show builds a fresh
        // one.
        dialogFragment.getLifecycle().addObserver(this);
        // The mic list is handed over only here. setOnlineMIClist affects only the next fragment
        // created.
        if (onlineMICList != null) {
            dialogFragment.setOnlineMIClist(onlineMICList);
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

    @Override
    public boolean isShowing() {
        if (dialogFragment != null) {
            // Counts as showing only while the fragment is resumed, not merely added.
            return dialogFragment.isResumed();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (dialogFragment != null) {
            dialogFragment.onDestroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onFragmentDestroy() {
        dialogFragment.getLifecycle().removeObserver(this);
        dialogFragment = null;
    }

    @Override
    public void setOnlineMIClist(@NonNull List<RadioUser> onlineMIClist) {
        this.onlineMICList = onlineMIClist;
    }

    @Override
    public void show(String uid) {
        this.uid = uid;

        if (dialogFragment != null) {
            if (dialogFragment.isAdded()) {
                // An already added fragment is removed first, then shown again with uid as its
                // tag.
                fragmentManager.beginTransaction().remove(dialogFragment).commitNowAllowingStateLoss();
                show(uid);
            } else {
                dialogFragment.show(fragmentManager, uid);
            }
        } else {
            createDialogFragment();
            // Recurses once: dialogFragment is now non-null.
            show(uid);
        }
    }

    @Override
    public void show(String uid, boolean judge) {
        // Behaves like show(uid); judge is not read.
        this.uid = uid;

        if (dialogFragment != null) {
            if (dialogFragment.isAdded()) {
                fragmentManager.beginTransaction().remove(dialogFragment).commitNowAllowingStateLoss();
                show(uid);
            } else {
                dialogFragment.show(fragmentManager, uid);
            }
        } else {
            createDialogFragment();
            show(uid);
        }
    }

    @Override
    public void show(String uid, boolean judge, String from) {
        // The source is only for statistics; the card is the same as show(uid, judge).
        show(uid, judge);
    }
}
