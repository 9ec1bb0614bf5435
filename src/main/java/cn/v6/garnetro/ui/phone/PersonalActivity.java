/*
 * Shows the profile of the user in the "uid" extra. onCreate decides whether the viewer owns the
 * profile, which shows the edit button, or may follow, which shows the follow button. If following
 * is possible, it also wires clicks to FollowViewModelV2 and routes that model's results to
 * showFollow. onResume calls loadUser every time the page comes to the front, and showUser fills
 * the views from the UserCenterRequest result. The following field holds the state that the click
 * handler reads.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cn.v6.garnetro.R;
import cn.v6.garnetro.databinding.ActivityPersonalBinding;
import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 个人主页 (Routers.Action.ACTION_PERSONAL_ACTIVITY): extras uid 为所看的用户, rid 为他的房号(可为空),
 * showFollow 时可关注, from 为发起关注的模块. 头像、昵称、房号、关注数与粉丝数取自服务器;
 * 自己的主页去编辑资料 (PersonalEditActivity), 回到本页时重新读取.
 */
public class PersonalActivity extends BaseFragmentActivity {

    public ActivityPersonalBinding binding;
    public String uid;
    /**
     * This is the last follow state the view model reported, and it decides whether a click
     * follows or unfollows. It stays false until getFollow answers, and stays false for viewers
     * who are not logged in.
     */
    public boolean following;
    private FollowViewModelV2 followViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPersonalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        // Shows a room line from the "rid" extra until the profile arrives, or an empty string
        // when there is no rid.
        binding.liveContent.setText(TextUtils.isEmpty(intent.getStringExtra("rid")) ? "" : getString(R.string.personal_room, intent.getStringExtra("rid")));
        binding.ivBack.setOnClickListener(v -> finish());

        // Owning the profile needs both a login and a matching uid. A viewer who is not logged in
        // never sees the edit button and may see the follow button.
        boolean own = UserInfoUtils.isLogin() && TextUtils.equals(uid, UserInfoUtils.getLoginUID());
        boolean showFollow = !own && intent.getBooleanExtra("showFollow", false);
        binding.llEditInfoContainer.setVisibility(own ? View.VISIBLE : View.GONE);
        binding.llFollowContainer.setVisibility(showFollow ? View.VISIBLE : View.GONE);
        // The bottom group is hidden when neither button shows.
        binding.groupBottom.setVisibility(own || showFollow ? View.VISIBLE : View.GONE);
        binding.llEditInfoContainer.setOnClickListener(v -> startActivity(new Intent(this, PersonalEditActivity.class)));

        if (showFollow) {
            // The view model is created only when following is possible. Otherwise followViewModel
            // stays null, and neither the observer nor the click handler is set.
            followViewModel = new ViewModelProvider(this).get(FollowViewModelV2.class);
            followViewModel.subscribeFollowStatus().observe(this, this::showFollow);
            String from = intent.getStringExtra("from");
            binding.llFollowContainer.setOnClickListener(v -> {
                // A click while isLoginWithTips returns false does nothing more.
                if (!UserInfoUtils.isLoginWithTips(this)) {
                    return;
                }
                if (following) {
                    followViewModel.cancelFollow(uid, from);
                } else {
                    followViewModel.addFollow(uid, from);
                }
            });
            // Follow state is fetched only for a logged-in viewer. Otherwise the button keeps its
            // layout text until the viewer follows.
            if (UserInfoUtils.isLogin()) {
                followViewModel.getFollow(uid);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first show and the return from PersonalEditActivity,
        // so edited details appear without extra wiring.
        loadUser();
    }

    public final void loadUser() {
        // A null uid is sent as an empty "tuid".
        UserCenterRequest.send(UserCenterRequest.api().user("user-getUserProfile.php", UserCenterRequest.params("tuid", uid == null ? "" : uid)),
                new UserCenterRequest.Result<UserBean>() {
                    @Override
                    public void onSucceed(UserBean user) {
                        showUser(user);
                    }
                });
    }

    public final void showUser(UserBean user) {
        binding.userName.setText(user.getAlias());
        binding.userNameTitle.setText(user.getAlias());
        binding.sdvPicUser.setImageURI(user.getPicuser());
        binding.liveContent.setText(getString(R.string.personal_room, user.getRid()));
        // Empty follow or fan counts are shown as "0".
        binding.followNum.setText(TextUtils.isEmpty(user.getFollownum()) ? "0" : user.getFollownum());
        binding.fansNum.setText(TextUtils.isEmpty(user.getFansnum()) ? "0" : user.getFansnum());
    }

    public final void showFollow(FollowResultEvent event) {
        // A result that is not enabled only shows its message, if it has one. The follow state and
        // the button stay as they were.
        if (!event.isFollowResultEnable()) {
            if (!TextUtils.isEmpty(event.getMsg())) {
                ToastUtils.showToast(event.getMsg());
            }
            return;
        }
        following = event.isFollow();
        binding.tvFollow.setText(following ? R.string.personal_followed : R.string.personal_follow);
        binding.llFollowContainer.setSelected(following);
        // Add and cancel results reload the profile so the counts reflect the change. The initial
        // OPERATE_GET result updates only the button.
        if (event.getOperate() != FollowResultEvent.OPERATE_GET) {
            loadUser();
        }
    }
}
