/*
 * Base for room PK template pages: it binds the PK progress bar, both sides' info containers and
 * the seat list, and keeps the seat grid arranged so the inviting room sits on the left on both
 * rooms' pages. updatePk takes each team PK message, decides from ruid whether this room is the
 * left side, tells the adapter, reorders the current seats and shows the opponent's name and both
 * scores. placeOwnSideRight also observes the activity-scoped seat list, so each new list posted
 * there is reordered for the invited page.
 */
package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;

import com.v6.room.bean.MultiCallBean;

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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // 先于本页的麦位观察者 (initViewModel) 注册, 本页只拿到按自己这边排好的麦位
        new ViewModelProvider(requireActivity()).get(MultiRoomDataViewModel.class).getCallBeanList()
                .observe(getViewLifecycleOwner(), this::placeOwnSideRight);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 被邀请的房间的页 (isInLeft 为 false) 把本房间放在右边: 麦位按发起的房间的页排 (seat 为格 + 1, 本房间的主持
     * seat 1 在 0), 这里按 seat 换到本页的格 (八人页本房间的 1, 2, 5, 6 在 2, 3, 6, 7, 对方的 3, 4, 7, 8 在 0, 1, 4, 5;
     * 六人页上面本房间的主持 1 在 1, 对方的 2 在 0, 下面本房间的 3, 4 在 4, 5, 对方的 5, 6 在 2, 3)
     */
    private void placeOwnSideRight(List<MultiCallBean> callBeans) {
        // Reorders only on the invited page and only when there is exactly one bean per seat; in
        // any other case the list is used as given.
        if (isInLeft || callBeans == null || callBeans.size() != getSeatCount()) {
            return;
        }
        // Index is seat minus one, value is the cell on this page; for example in the eight-seat
        // layout seat 3 gives cells[2], which is cell 0.
        int[] cells = getSeatCount() == 8 ? new int[]{2, 3, 0, 1, 6, 7, 4, 5} : new int[]{1, 0, 4, 5, 2, 3};
        MultiCallBean[] placed = new MultiCallBean[callBeans.size()];
        for (MultiCallBean callBean : callBeans) {
            // Seats must be numeric strings from 1 to the seat count; a non-numeric seat makes
            // parseInt throw NumberFormatException.
            placed[cells[Integer.parseInt(callBean.getMultiUserBean().getSeat()) - 1]] = callBean;
        }
        // Posting only when the order changed ends the cycle: the posted list comes back into this
        // observer, maps to the same cells because placement goes by seat, equals itself and is
        // not posted again.
        if (!Arrays.asList(placed).equals(callBeans)) {
            mRoomDataViewModel.getCallBeanList().setValue(Arrays.asList(placed));
        }
    }

    /**
     * 团战 PK 的双方 (left 发起邀请的房间, right 接受的; 各有主播的 uid、alias 和积分 integral):
     * 中间是对方主播的昵称, 进度条上本房间为我方; 两边都是发起的房间在左, 麦位也一样 (被邀请的房间 isInLeft 为 false)
     */
    public void updatePk(JSONObject pk) {
        JSONObject left = pk.optJSONObject("left");
        JSONObject right = pk.optJSONObject("right");
        // Needs a left object in the message and ruid from the arguments, since both are
        // dereferenced directly.
        boolean isLeft = ruid.equals(left.optString("uid"));
        isInLeft = isLeft;
        mAdapter.setIsInLeft(isLeft);
        // Reorders the seats already shown right away, because isInLeft may have just changed and
        // no new seat list has to arrive.
        placeOwnSideRight(mRoomDataViewModel.getCallBeanList().getValue());
        nameText.setText((isLeft ? right : left).optString("alias"));
        pkProgress.setPkNum(getSafeFloat(left.optString("integral")), getSafeFloat(right.optString("integral")), isLeft);
    }
}
