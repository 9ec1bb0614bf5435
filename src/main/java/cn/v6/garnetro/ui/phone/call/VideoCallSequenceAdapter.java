/*
 * Renders the waiting list as numbered rows with avatar and name, and shows per-row buttons by
 * role. The anchor gets agree and refuse on every row, while a viewer gets cancel only on their
 * own row. Clicks go to an optional OnClickItemListener with the row position, and agree also
 * passes the row's bean.
 */
package cn.v6.garnetro.ui.phone.call;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.base.image.V6ImageView;

import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CallSequenceBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 连麦麦序的列表: 序号、头像、昵称; 主播 (身份 1) 可以抱麦或拒绝排麦的用户, 观众可以取消自己的排麦
 */
public class VideoCallSequenceAdapter extends BaseAdapter {

    /**
     * Implemented by the list's owner to act on the row buttons; the position refers to the
     * adapter's list at bind time.
     */
    public interface OnClickItemListener {

        void onClickCancleCall(int position);

        void onClickAgreeCall(int position, CallSequenceBean bean);

        void onClickRefuseCall(int position);
    }

    private final Activity activity;
    private final List<CallSequenceBean> list;
    private final ICallSequence callSequence;
    private OnClickItemListener onClickItemListener;

    public VideoCallSequenceAdapter(Activity activity, List<CallSequenceBean> list, ICallSequence callSequence) {
        this.activity = activity;
        // The list is kept as given, so rows follow in-place changes by the owner only after
        // notifyDataSetChanged.
        this.list = list;
        this.callSequence = callSequence;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CallSequenceBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so the text, visibility and listeners below are
        // set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_video_call_sequence, parent, false);
        }
        final CallSequenceBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_call_num)).setText(String.valueOf(position + 1));
        V6ImageView head = convertView.findViewById(R.id.iv_call_head);
        if (!TextUtils.isEmpty(bean.getPicuser())) {
            head.setImageURI(bean.getPicuser());
        }
        ((TextView) convertView.findViewById(R.id.tv_call_name)).setText(bean.getAlias());
        // A missing callSequence counts as not anchor, so only the own-row cancel can show.
        boolean anchor = callSequence != null && callSequence.getCallIdentity() == 1;
        boolean self = TextUtils.equals(bean.getUid(), UserInfoUtils.getLoginUID());
        View agree = convertView.findViewById(R.id.tv_call_agree);
        View refuse = convertView.findViewById(R.id.tv_call_refuse);
        View cancel = convertView.findViewById(R.id.tv_call_cancel);
        agree.setVisibility(anchor ? View.VISIBLE : View.GONE);
        refuse.setVisibility(anchor ? View.VISIBLE : View.GONE);
        cancel.setVisibility(!anchor && self ? View.VISIBLE : View.GONE);
        // Listeners are rebound on each bind so the captured position and bean match the row now
        // shown; clicks made before a listener is set do nothing.
        agree.setOnClickListener(v -> {
            if (onClickItemListener != null) {
                onClickItemListener.onClickAgreeCall(position, bean);
            }
        });
        refuse.setOnClickListener(v -> {
            if (onClickItemListener != null) {
                onClickItemListener.onClickRefuseCall(position);
            }
        });
        cancel.setOnClickListener(v -> {
            if (onClickItemListener != null) {
                onClickItemListener.onClickCancleCall(position);
            }
        });
        return convertView;
    }
}
