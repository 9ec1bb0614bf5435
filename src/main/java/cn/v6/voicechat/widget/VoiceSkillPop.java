/*
 * Shows a full-width popup list of skills below an anchor view, with a dim area whose tap closes
 * the popup. Callers push data through updataData, which marks the first item when nothing is
 * selected, and register an OnItemClickListener. A row tap is reported to that listener and then
 * closes the popup.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.VoiceSkillPopAdapter;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class VoiceSkillPop extends PopupWindow implements View.OnClickListener, VoiceSkillPopAdapter.OnClickListener {

    private Context context;
    private View contentView;
    private FrameLayout dimView;
    private RecyclerView recyclerView;
    private VoiceSkillPopAdapter adapter;
    /**
     * The same list object is shared with the adapter, so it is refilled in place rather than
     * replaced.
     */
    private List<SkillsBean> skills = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private boolean hasSelected = false;

    public VoiceSkillPop(Context context) {
        super(context);
        this.context = context;
        contentView = View.inflate(this.context, R.layout.voice_skill_pop, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(0);
        setOutsideTouchable(true);
        // Together with setOutsideTouchable, a non-null background, even a transparent one, lets
        // touches outside dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dimView = (FrameLayout) contentView.findViewById(R.id.pop_dim);
        dimView.setOnClickListener(this);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.voice_skill_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.addItemDecoration(new DividerDecoration(-2302756, DensityUtil.dip2px(0.5f), DensityUtil.dip2px(10.0f), 0));
        adapter = new VoiceSkillPopAdapter(this.context, skills, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null list is ignored. If no bean in a non-empty list is selected, the caller's first bean
     * is marked selected. Example: [A, B, C] all unselected ends with A selected, while a list
     * with two selected keeps both. The caller's beans are changed and then copied into the shared
     * list.
     */
    public void updataData(List<SkillsBean> skills) {
        if (skills == null) {
            return;
        }
        if (skills.size() > 0) {
            hasSelected = false;
            for (int i = 0; i < skills.size(); i++) {
                if (skills.get(i).isSelect()) {
                    hasSelected = true;
                }
            }
            if (!hasSelected) {
                skills.get(0).setSelect(true);
            }
        }
        this.skills.clear();
        this.skills.addAll(skills);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(SkillsBean bean, int position) {
        // Without a listener, a row tap neither reports the choice nor closes the popup.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(bean, position);
            dismiss();
        }
    }

    public void show(View anchor) {
        // The height is set to the space below the anchor. Example: a screen height of 1920 with
        // the anchor's top at 200 and a height of 96 gives 1920 - 200 - 96 = 1624.
        int y = DensityUtil.getScreenHeight();
        int[] locs = new int[2];
        anchor.getLocationOnScreen(locs);
        int height = y - locs[1] - anchor.getHeight();
        setHeight(height);
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.pop_dim) {
            dismiss();

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(SkillsBean bean, int position);
    }
}
