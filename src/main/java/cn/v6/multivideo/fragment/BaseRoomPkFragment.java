package cn.v6.multivideo.fragment;

import android.view.View;

import org.json.JSONObject;

import cn.v6.garnetro.R;

/**
 * 房间 PK 模板的基类: 上面是两个房间的 PK 进度条和双方信息, 下面是本房间的麦位列表.
 * 参数 "ruid_key" 是本房间主播的 uid.
 */
public abstract class BaseRoomPkFragment extends BaseVideoLoveFragment {

    public String ruid;

    @Override
    public int getLayoutId() {
        return R.layout.multi_fragment_room_pk;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            ruid = getArguments().getString("ruid_key");
        }
        mRecyclerView = view.findViewById(R.id.recycler_view);
        pkProgress = view.findViewById(R.id.pk_progress);
        leftContainer = view.findViewById(R.id.left_info_container);
        rightContainer = view.findViewById(R.id.right_info_container);
        nameText = view.findViewById(R.id.pk_name);
        countdownText = view.findViewById(R.id.pk_countdown);
        leftContainer.setOnClickListener(this);
        rightContainer.setOnClickListener(this);
        view.findViewById(R.id.pk_left_user_icon).setOnClickListener(this);
        view.findViewById(R.id.pk_right_user_icon).setOnClickListener(this);
    }

    /**
     * 团战 PK 的双方 (left 发起邀请的房间, right 接受的; 各有主播的 uid、alias 和积分 integral):
     * 中间是对方主播的昵称, 进度条上本房间为我方; 两边都是发起的房间在左, 麦位也一样 (被邀请的房间 isInLeft 为 false)
     */
    public void updatePk(JSONObject pk) {
        JSONObject left = pk.optJSONObject("left");
        JSONObject right = pk.optJSONObject("right");
        boolean isLeft = ruid.equals(left.optString("uid"));
        isInLeft = isLeft;
        mAdapter.setIsInLeft(isLeft);
        nameText.setText((isLeft ? right : left).optString("alias"));
        pkProgress.setPkNum(getSafeFloat(left.optString("integral")), getSafeFloat(right.optString("integral")), isLeft);
    }
}
