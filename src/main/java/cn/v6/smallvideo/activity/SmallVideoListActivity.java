/*
 * Full-screen vertical pager of small videos. The list and starting vid come from the intent, and
 * a PagerSnapHelper makes each item fill one page. When scrolling stops, the snapped position goes
 * to playAt, which tracks the playing holder and the pre-played next holder and stops old ones
 * before starting new ones. Pause, resume and destroy act on those tracked holders.
 */
package cn.v6.smallvideo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.adapter.BaseVideoListAdapter;
import cn.v6.smallvideo.adapter.LittleVideoListAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 小视频列表播放页：从打开它的列表（small_video_list）的 vid 那条开始，上下滑动一条一屏，停下的那条播放，下一条预播；
 * 每条底部是作者和标题
 */
@Route(path = "/smallvideo/video_list_activity")
public class SmallVideoListActivity extends BaseFragmentActivity {

    public RecyclerView recyclerView;
    public LittleVideoListAdapter adapter;
    /**
     * -1 means nothing has played yet, so the first playAt call always goes through.
     */
    public int playingPosition = -1;
    /**
     * Holder references are kept because a holder scrolled off screen can no longer be found by
     * its position.
     */
    private BaseVideoListAdapter.BaseHolder playing;
    private BaseVideoListAdapter.BaseHolder next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video_list);
        SmallVideoType type = (SmallVideoType) getIntent().getSerializableExtra("type");
        // Binding is extended so every item, including recycled ones, shows the author and title
        // for its own position.
        adapter = new LittleVideoListAdapter(this, type, null) {
            @Override
            public void onBindViewHolder(@NonNull BaseVideoListAdapter.BaseHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                showInfo(holder.getVideoInfoContainer(), getDataList().get(position));
            }
        };
        // The extra is cast unchecked; a null extra leaves the list empty and start at 0.
        @SuppressWarnings("unchecked")
        List<SmallVideoBean> videos = (List<SmallVideoBean>) getIntent().getSerializableExtra("small_video_list");
        int start = 0;
        if (videos != null) {
            adapter.getDataList().addAll(videos);
            String vid = getIntent().getStringExtra("vid");
            // The last item whose vid matches wins, and with no match start stays 0. Example: a
            // vid at index 3 of 5 gives start 3.
            for (int i = 0; i < videos.size(); i++) {
                if (TextUtils.equals(vid, videos.get(i).getVid())) {
                    start = i;
                }
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Only a settled scroll picks a position, so a fling through several pages plays
                // just the page it stops on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        playAt(layoutManager.getPosition(snapView));
                    }
                }
            }
        });
        // Jumps without animation so the first page shown is the start item.
        layoutManager.scrollToPosition(start);
        final int first = start;
        // Posted so it runs after layout, when the holder at first exists; called earlier,
        // holderAt would return null and nothing would start.
        recyclerView.post(() -> playAt(first));
    }

    /**
     * 这一条的作者和标题，放在这一屏底部的信息区
     */
    private void showInfo(ViewGroup container, SmallVideoBean video) {
        // The info layout is inflated once per container; rebinding a recycled holder only resets
        // the two texts.
        if (container.getChildCount() == 0) {
            getLayoutInflater().inflate(R.layout.item_small_video_list_info, container, true);
        }
        ((TextView) container.findViewById(R.id.tv_nickname)).setText(video.getAlias());
        ((TextView) container.findViewById(R.id.tv_small_video_title)).setText(video.getTitle());
    }

    /**
     * 停掉上一条，播放这一条并预播下一条
     */
    public void playAt(int position) {
        // Repeated idle events on the same page do not restart it.
        if (position == playingPosition) {
            return;
        }
        // 滑走的那条已不在屏上，按记下的 holder 停
        if (playing != null) {
            playing.releasePlay();
        }
        BaseVideoListAdapter.BaseHolder holder = holderAt(position);
        // Example: with 2 playing and 3 pre-played, moving to 3 releases 2, keeps holder 3 and
        // starts it, then pre-plays 4. Moving back from 3 to 2 releases 3 and the pre-played 4.
        if (next != null && next != holder) {
            next.releasePlay();
        }
        // The position is recorded even when no holder was found, so a repeat call for it returns
        // early.
        playingPosition = position;
        playing = holder;
        if (playing != null) {
            playing.startPlay();
        }
        // Past the last item no holder is found, and nothing is pre-played.
        next = holderAt(position + 1);
        if (next != null) {
            next.prePlay();
        }
    }

    private BaseVideoListAdapter.BaseHolder holderAt(int position) {
        // Negative positions give null without asking the RecyclerView.
        return position < 0 ? null : (BaseVideoListAdapter.BaseHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playing != null) {
            // Only the playing holder pauses; the pre-played one is left as it is.
            playing.pausePlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playing != null) {
            playing.startPlay();
        }
    }

    @Override
    protected void onDestroy() {
        // Both tracked players are released before the activity's own teardown.
        if (playing != null) {
            playing.releasePlay();
        }
        if (next != null) {
            next.releasePlay();
        }
        super.onDestroy();
    }
}
