/*
 * Binds group admin entries to rows showing avatar, name, room number, star and wealth levels, and
 * an owner or admin badge. Selection state is not kept in the adapter. Each row reads it from the
 * OperationUidManager singleton, and a tap in remove mode only reports the uid and position to the
 * listener, which must update that state and refresh. isCreator and handleRemove together decide
 * whether select marks show and whether taps are reported.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.GroupMemberInfoBean;
import cn.v6.im6moudle.manager.OperationUidManager;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员列表: 群主与管理员; 群主在移除模式下可选中管理员
 */
public class IM6GroupAdminMemberAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * 移除模式下点击了一位管理员
     */
    public interface OnClickListener {
        /**
         * Receives the tapped admin's uid and the row position captured when the row was bound.
         */
        void clickItem(String uid, int position);
    }

    public Context context;
    public String groupId;
    public boolean isCreator;
    /**
     * Changed by setHandleRemove, which does not refresh the list, so callers must notify after
     * changing it.
     */
    public boolean handleRemove;
    /**
     * Starts empty. It may be replaced with null, which getItemCount treats as zero rows.
     */
    public List<GroupMemberInfoBean> memberInfoBeans = new ArrayList<>();
    public OnClickListener listener;

    public IM6GroupAdminMemberAdapter(Context context, String groupId, boolean isCreator) {
        this.context = context;
        this.groupId = groupId;
        this.isCreator = isCreator;
    }

    /**
     * The list is kept as given, so the screen refills it in place and notifies.
     */
    public void setMemberInfoBeans(List<GroupMemberInfoBean> memberInfoBeans) {
        this.memberInfoBeans = memberInfoBeans;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setHandleRemove(boolean handleRemove) {
        this.handleRemove = handleRemove;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_group_member);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GroupMemberInfoBean member = memberInfoBeans.get(position);
        // The owner is the member whose utype equals "1". Any other value, including null, is
        // treated as an admin.
        boolean owner = "1".equals(member.getUtype());
        // Only the creator's remove mode shows the select marks, and the owner cannot be picked.
        boolean selectable = isCreator && handleRemove && !owner;
        ImageView selectView = holder.getView(R.id.iv_select_user);
        // In remove mode every row shows a mark, but the owner's mark is disabled.
        selectView.setVisibility(isCreator && handleRemove ? View.VISIBLE : View.GONE);
        selectView.setEnabled(selectable);
        // Selection is looked up by uid in the shared manager, so it survives scrolling and
        // refills of the list.
        selectView.setSelected(OperationUidManager.getInstance().isSelect(member.getUid()));
        holder.getView(R.id.layout_root).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (selectable && listener != null) {
                // position is the value captured when this row was bound.
                listener.clickItem(member.getUid(), position);
            }
        });
        ((V6ImageView) holder.getView(R.id.siv_user_head)).setImageURI(member.getPicuser());
        ((TextView) holder.getView(R.id.tv_user_name)).setText(member.getAlias());
        ((TextView) holder.getView(R.id.tv_user_room_num)).setText(String.format("（%s）", member.getRid()));
        ((ImageView) holder.getView(R.id.iv_anchor_level)).setImageResource(
                StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(member.getWealthrank())));
        // The wealth level image is built from the member's old and new coin6 rank and picture
        // fields, with the trailing flag passed as false.
        UserLevelDisplay.Companion.displayWealthRankAutoSize((V6ImageView) holder.getView(R.id.iv_wealth_level),
                new UserLevelWrapBean(member.getUid(), member.getCoin6rank(), member.getCoin6pic(),
                        member.getNewCoin6rank(), member.getNewCoin6pic(), false));
        ImageView identity = holder.getView(R.id.tv_user_identity);
        identity.setVisibility(View.VISIBLE);
        // Every row shows a badge: the owner badge for utype "1", the admin badge otherwise.
        identity.setImageResource(owner ? R.drawable.im_group_member_identity_owner : R.drawable.im_group_member_identity_admin);
    }

    @Override
    public int getItemCount() {
        return memberInfoBeans == null ? 0 : memberInfoBeans.size();
    }
}
