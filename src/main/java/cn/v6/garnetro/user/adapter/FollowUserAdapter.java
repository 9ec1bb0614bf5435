/*
 * Binds follow entries to rows of a list and wires three actions per row: opening a room or
 * profile, opening a manager dialog, and toggling live reminders. Opening the dialog records the
 * entry's uid and bean. A FollowViewModelV2 is obtained from the fragment's store in the
 * constructor, and when it reports a successful unfollow for that uid, the row is removed.
 * setViewModel is the only place that sets managerViewModel, so it must be called before a notify
 * icon is tapped or a dialog opens. handleNofityFollow and handleSpecialFollow apply outside
 * events to rows by position, mutating the same list the caller passed in.
 */
package cn.v6.garnetro.user.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.FollowUserBeanV2;
import cn.v6.garnetro.user.dialog.FollowManagerDialog;
import cn.v6.garnetro.user.event.NotifyFollowEvent;
import cn.v6.garnetro.user.event.SpecialFollowEvent;
import cn.v6.garnetro.user.viewmodel.FollowManagerViewModel;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;

import java.util.List;
import java.util.Objects;

/**
 * @title 关注主播列表
 */
public class FollowUserAdapter extends BaseAdapter {
    /**
     * The caller's own list, not a copy, so removals made here also change the caller's data.
     */
    public List<FollowUserBeanV2> items;

    public LayoutInflater inflater;

    public Activity activity;

    public static final String TAG = FollowUserAdapter.class.getSimpleName();

    /**
     * Forwarded to FollowManagerDialog and to changeNotifyState; setTypeParam can change it after
     * construction.
     */
    public int typeParam;

    /**
     * Set by showManagerDialog; onFollowResult ignores any event whose uid does not equal it.
     */
    public String uid;//管理员操作某个用户，用于取关时对比

    public FollowManagerViewModel managerViewModel;

    /**
     * ViewModelProvider returns the same instance to anyone asking the same fragment's store for
     * this class, so results from other users of that store also reach onFollowResult.
     */
    public FollowViewModelV2 viewModel;

    //管理员操作的主播信息
    public FollowUserBeanV2 selectedBean;

    /**
     * Both owners are the fragment passed to the constructor: it scopes the view model and bounds
     * how long the observer stays active.
     */
    public LifecycleOwner lifecycleOwner;
    public ViewModelStoreOwner viewModelStoreOwner;

    /**
     * Calls initViewModel last, because it needs both owner fields already set.
     */
    public FollowUserAdapter(Activity activity, BaseFragment fragment, List<FollowUserBeanV2> items, int typeParam) {
        super();
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.activity = activity;
        this.typeParam = typeParam;
        this.lifecycleOwner = fragment;
        this.viewModelStoreOwner = fragment;
        initViewModel();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView and its tagged ViewHolder2 when given one, so every field must be set
     * again on each bind, or a recycled row would keep the previous entry's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.follow_list_item, null);
            holder = new ViewHolder2();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.roomNumText = (TextView) convertView.findViewById(R.id.tv_num);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_user_desc);
            holder.livingFlag = convertView.findViewById(R.id.living_flag);
            holder.identityIcon = convertView.findViewById(R.id.iv_identity);
            holder.levelIcon = convertView.findViewById(R.id.iv_level);
            holder.specialFollowIcon = convertView.findViewById(R.id.follow_or_cancle_focus);
            holder.dividerView = convertView.findViewById(R.id.div_line);
            holder.liveBgView = convertView.findViewById(R.id.view_bg_live);
            holder.moreIcon = convertView.findViewById(R.id.iv_follow_more);
            holder.notifyIcon = convertView.findViewById(R.id.iv_follow_notify);
            holder.lastLiveTimeText = convertView.findViewById(R.id.tv_last_live_time);
            holder.managerIcon = convertView.findViewById(R.id.iv_manager);
            holder.guardIcon = convertView.findViewById(R.id.iv_guard);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        holder.position = position;
        holder.convertView = convertView;
        FollowUserBeanV2 bean = items.get(position);
        //头像
        holder.identityIcon.setImageURI(Uri.parse(bean.getPicuser()));
        //昵称
        holder.nameText.setText(bean.getAlias());
        //房间号
        holder.roomNumText.setText(String.format("房号：%s", bean.getRid()));
        //设置房管/守护标识
        holder.managerIcon.setVisibility("1".equals(bean.isAdmin()) ? View.VISIBLE : View.GONE);
        // Admin, guard and reminder flags count as on only for the exact string "1"; null or any
        // other value hides the badge or shows the default icon.
        holder.guardIcon.setVisibility("1".equals(bean.isGuard()) ? View.VISIBLE : View.GONE);
        //直播通知
        holder.notifyIcon.setImageResource("1".equals(bean.isOpenLiveRemind()) ? R.drawable.icon_follow_notify_select : R.drawable.icon_follow_notify_default);
        // An empty or null description hides the text instead of leaving an empty line.
        if (TextUtils.isEmpty(bean.getDesc())) {
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(bean.getDesc());
        }
        //将最近开播时间戳转字符串
        if ("0".equals(bean.getLatestTm())) {//未开播
            holder.lastLiveTimeText.setVisibility(View.GONE);
        } else {
            // A latestTm of "0" hides the label right away. Otherwise the value is parsed to a
            // long and formatted, and if the formatter also returns "0" the label is hidden too;
            // any other result, say S, is shown as "S开播".
            String aLong = TimeUtils.getLasterLiveTimeStr(SafeNumberSwitchUtils.switchLongValue(bean.getLatestTm()));
            if ("0".equals(aLong)) {//未开播
                holder.lastLiveTimeText.setVisibility(View.GONE);
            } else {
                holder.lastLiveTimeText.setVisibility(View.VISIBLE);
                holder.lastLiveTimeText.setText(String.format("%s开播", aLong));
            }
        }
        // Only the last row hides its divider, so with 3 items, position 2 has none.
        if (position == items.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        if ("1".equals(bean.isLive())) {
            holder.livingFlag.setVisibility(View.VISIBLE);
            //设置背景
            holder.liveBgView.setVisibility(View.VISIBLE);
        } else {
            holder.livingFlag.setVisibility(View.GONE);
            holder.liveBgView.setVisibility(View.GONE);
        }
        // Unlike the "1" checks above, this hides the icon only for exactly "0"; null or any other
        // value shows it.
        if ("0".equals(bean.isSpecialFollow())) {
            holder.specialFollowIcon.setVisibility(View.GONE);
        } else {
            holder.specialFollowIcon.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind, so a recycled row captures its current bean and
        // position instead of the old ones.
        holder.convertView.setOnClickListener(v -> onItemClick(bean, v));
        holder.moreIcon.setOnClickListener(v -> showManagerDialog(bean, position, v));

        holder.notifyIcon.setOnClickListener(v -> toggleLiveRemind(position, bean, v));
        return convertView;
    }

    /**
     * A live entry opens the room even if its uid is empty; an entry that is not live opens the
     * profile page only when its uid is non-empty, and otherwise does nothing.
     */
    private void onItemClick(FollowUserBeanV2 bean, View v) {
        Tracker.onClick(v);
        if (Objects.equals(bean.isLive(), "1")) {
            //开播
            SimpleRoomBean liveRoom = new SimpleRoomBean();
            liveRoom.setRid(bean.getRid());
            liveRoom.setUid(bean.getUid());
            IntentUtils.gotoRoomForOutsideRoom(activity, liveRoom);
            StatiscProxy.setEventTrackOfProFollowModule();
        } else {
            if (!TextUtils.isEmpty(bean.getUid())) {
                //未开播 跳转个人主页
                IntentUtils.gotoPersonalActivity(activity, -1, bean.getUid(), null,
                        false, "pro_follow");
            }
        }
    }

    /**
     * 显示管理dialog
     *
     * @param position index
     */
    private void showManagerDialog(FollowUserBeanV2 bean, int position, View v) {
        Tracker.onClick(v);
        // Records which entry the dialog acts on; onFollowResult later matches on uid and removes
        // selectedBean.
        uid = bean.getUid();
        selectedBean = bean;
        FollowManagerDialog managerDialog = new FollowManagerDialog(activity, managerViewModel, position, typeParam, bean, viewModel);
        managerDialog.show();
    }

    /**
     * Only asks managerViewModel for the change; the row's stored flag is updated by
     * handleNofityFollow, not here.
     */
    private void toggleLiveRemind(int position, FollowUserBeanV2 bean, View v) {
        Tracker.onClick(v);
        //true：开启通知；false：关闭通知。
        boolean desiredState = Objects.equals(bean.isOpenLiveRemind(), "0");
        managerViewModel.changeNotifyState(typeParam, position, bean.getUid(), desiredState);
    }

    /**
     * Acts only on events for the uid recorded by showManagerDialog. A successful unfollow removes
     * the selected entry, refreshes the list and clears selectedBean, while a successful follow
     * changes nothing. A failure shows the event's message unless getOperate() is 1 or the message
     * is empty.
     */
    private void onFollowResult(FollowResultEvent event) {
        LogUtils.dToFile(TAG, "initViewModel--->followResultEvent==" + event);
        LogUtils.dToFile(TAG, "initViewModel--->mUid==" + uid);
        if (TextUtils.equals(uid, event.getUid())) {
            if (event.isFollowResultEnable()) {//关注/取关成功
                if (!event.isFollow()) {
                    //取关 从列表中移除
                    items.remove(selectedBean);
                    notifyDataSetChanged();
                    selectedBean = null;
                    ToastUtils.showToast("取消关注成功");
                }
            } else {//异常
                if (event.getOperate() != 1 && !TextUtils.isEmpty(event.getMsg()))
                    ToastUtils.showToast(event.getMsg());
            }
        }
    }

    /**
     * 注册通知
     */
    public final void initViewModel() {
        // Runs from the constructor, so the observer is registered for the fragment's lifecycle
        // before any row is bound.
        viewModel = new ViewModelProvider(viewModelStoreOwner).get(FollowViewModelV2.class);
        viewModel.subscribeFollowStatus().observe(lifecycleOwner, this::onFollowResult);
    }


    /**
     * @title 标识列表中每项的数据集
     */
    public static class ViewHolder2 {

        /**
         * Row views cached once per inflated row, so later binds skip findViewById.
         */
        public TextView nameText;
        public TextView roomNumText;
        public TextView descText;
        public ImageView livingFlag;
        public V6ImageView identityIcon;
        public ImageView levelIcon;
        public ImageView specialFollowIcon;
        public ImageView moreIcon;
        public ImageView notifyIcon;
        public TextView lastLiveTimeText;
        public View liveBgView;
        public View dividerView;
        public ImageView managerIcon;
        public ImageView guardIcon;
        /**
         * Position and convertView are overwritten on every bind, so they always describe the
         * row's current entry.
         */
        public int position;
        public View convertView;
    }

    /**
     * Positions come from the event, so they must still match the list; an out-of-range position
     * is caught and logged, and the list is left unchanged.
     */
    public void handleNofityFollow(NotifyFollowEvent event) {
        try {
            int position = event.getPosition();
            items.get(position).setOpenLiveRemind(event.isSubscribe() ? "1" : "0");
            notifyDataSetChanged();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * "add" shows a toast and sets the flag to "1". "del" with type 1 sets the flag to "0", and
     * with type 4 removes the row; other types change nothing but still refresh. The toast comes
     * before the index lookup, so it still appears when the position is out of range.
     */
    public void handleSpecialFollow(SpecialFollowEvent event) {
        try {
            int position = event.getPosition();
            //添加特别关注
            if ("add".equals(event.getAct())) {
                ToastUtils.showToast("设置成功");
                items.get(position).setSpecialFollow("1");
            }

            //取消特别关注
            if ("del".equals(event.getAct())) {
                if (1 == event.getType()) {
                    items.get(position).setSpecialFollow("0");
                }
                if (4 == event.getType()) {
                    // Uses the int overload, so this removes by index rather than by equality.
                    items.remove(position);
                }
            }
            notifyDataSetChanged();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void setTypeParam(int typeParam) {
        this.typeParam = typeParam;
    }

    /**
     * 管理员操作的viewmodel
     */
    public void setViewModel(FollowManagerViewModel viewModel) {
        // Must be called before rows can be tapped, since both the notify toggle and the manager
        // dialog use this field.
        this.managerViewModel = viewModel;
    }
}
