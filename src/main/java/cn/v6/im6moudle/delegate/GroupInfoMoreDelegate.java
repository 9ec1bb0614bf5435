/*
 * Supplies a list-row renderer for a single "more" entry in a group info list. It claims only
 * items equal to the string "more" and inflates its own layout. On each bind it wires the more
 * icon so that a click logs the tap and then opens the group member screen through ARouter,
 * passing the group type and gid held in its fields.
 */
package cn.v6.im6moudle.delegate;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class GroupInfoMoreDelegate implements ItemViewDelegate<Object> {
    public static final String GROUPINFO_OPERATION_MORE = "more";
    public Activity activity;
    public String utype;
    public String gid;


    public GroupInfoMoreDelegate(Activity activity, String gid, String utype) {
        this.activity = activity;
        this.gid = gid;
        this.utype = utype;
    }

    /**
     * The click listener reads this field when the click happens, so a new value here also applies
     * to rows that are already bound.
     */
    public void setUtype(String utype) {
        this.utype = utype;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_group_info_more;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof String) {
            // Only the exact literal "more" matches. Other strings, null and non-string items
            // return false and are left for other delegates.
            if (GROUPINFO_OPERATION_MORE.equals(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        holder.getView(R.id.iv_group_info_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The gid goes in through withSerializable rather than withString, so the
                // receiving screen gets it under key_group_gid as a serializable extra.
                ARouter.getInstance().build("/im6/im_6_group_member_activity")
                        .withString("key_group_utype", utype)
                        .withSerializable("key_group_gid", gid)
                        .navigation(activity);
            }
        });
    }
}
