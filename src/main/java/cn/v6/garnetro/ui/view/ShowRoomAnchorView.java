/*
 * Shows the anchor's avatar, name and a follow button in the show room, and keeps the button in
 * step with follow results. setFragment must come first: it gets the activity-scoped
 * FollowViewModelV2 and observes its results. setFragmentBusiness then fills in the anchor and
 * asks for the follow status. onDestroyView removes the observer and drops the fragment
 * references.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.WrapRoomInfo;

import cn.v6.garnetro.R;
import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.ui.fragment.BaseRoomBusinessFragment;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 演艺房里的主播卡片：头像、昵称和关注按钮
 */
public class ShowRoomAnchorView extends LinearLayout {

    private final V6ImageView anchorPicView;
    private final TextView anchorNameView;
    private final TextView followView;
    private Fragment fragment;
    private BaseRoomBusinessFragment fragmentBusiness;
    private FollowViewModelV2 followViewModel;
    private String anchorUid;
    /**
     * Held as a field so onDestroyView can remove this same instance.
     */
    private final Observer<FollowResultEvent> followObserver = this::onFollowResult;

    public ShowRoomAnchorView(Context context) {
        this(context, null);
    }

    public ShowRoomAnchorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_show_room_anchor, this);
        anchorPicView = findViewById(R.id.iv_show_anchor_pic);
        anchorNameView = findViewById(R.id.tv_show_anchor_name);
        followView = findViewById(R.id.tv_show_anchor_follow);
        followView.setOnClickListener(v -> follow());
    }

    /**
     * 关注的结果跟着房间页的生命周期
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        // The fragment must be attached and have its view created; otherwise requireActivity or
        // getViewLifecycleOwner throw.
        followViewModel = new ViewModelProvider(fragment.requireActivity()).get(FollowViewModelV2.class);
        followViewModel.subscribeFollowStatus().observe(fragment.getViewLifecycleOwner(), followObserver);
    }

    /**
     * 房间信息到了：显示主播，查关注状态
     */
    public void setFragmentBusiness(BaseRoomBusinessFragment fragmentBusiness, WrapRoomInfo wrapRoomInfo) {
        // The page is stored even when the info is missing, so a logged-out click can still show
        // the login dialog.
        this.fragmentBusiness = fragmentBusiness;
        if (wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null) {
            return;
        }
        anchorUid = wrapRoomInfo.getRoominfoBean().getId();
        anchorNameView.setText(wrapRoomInfo.getRoominfoBean().getAlias());
        if (wrapRoomInfo.getRoominfoBean().getUoption() != null) {
            anchorPicView.setImageURI(wrapRoomInfo.getRoominfoBean().getUoption().getPicuser());
        }
        // An isFav of "1" hides the button; any other value shows it until a result arrives.
        showFollow("1".equals(wrapRoomInfo.getIsFav()));
        getAnchorFollowStatus();
    }

    public void getAnchorFollowStatus() {
        // Does nothing until setFragment has set the view model, an anchor id is known and the
        // user is logged in.
        if (followViewModel != null && !TextUtils.isEmpty(anchorUid) && UserInfoUtils.isLogin()) {
            followViewModel.getFollow(anchorUid);
        }
    }

    private void follow() {
        if (!UserInfoUtils.isLogin()) {
            if (fragmentBusiness != null) {
                fragmentBusiness.showRoomLoginDialog();
            }
            return;
        }
        if (followViewModel != null && !TextUtils.isEmpty(anchorUid)) {
            // The button changes only when the result comes back through onFollowResult.
            followViewModel.addFollow(anchorUid, "show_room_anchor");
        }
    }

    private void onFollowResult(FollowResultEvent event) {
        // Results are shared across the activity, so those for other anchors, or with a flag other
        // than "001", are ignored.
        if (event != null && TextUtils.equals(anchorUid, event.getUid()) && "001".equals(event.getFlag())) {
            showFollow(event.isFollow());
        }
    }

    private void showFollow(boolean followed) {
        followView.setVisibility(followed ? View.GONE : View.VISIBLE);
    }

    public void onDestroyView() {
        if (followViewModel != null) {
            // Removes the observer now instead of waiting for the view lifecycle to end.
            followViewModel.subscribeFollowStatus().removeObserver(followObserver);
        }
        fragment = null;
        fragmentBusiness = null;
    }
}
