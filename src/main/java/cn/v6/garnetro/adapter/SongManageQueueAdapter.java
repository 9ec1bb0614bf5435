/*
 * Builds the host's song request list, with pin and delete buttons on each row. A tap writes the
 * chosen action into the song's status ("1" pin, "2" delete) and then passes the same bean to
 * ClickOperateSongListener. The listener therefore reads which action was chosen from the item's
 * status, not from a separate argument.
 */
package cn.v6.garnetro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;

import java.util.List;

/**
 * 主播的点歌单: 每首歌的歌名和原唱, 可置顶 (状态 "1") 或删除 (状态 "2")
 */
public class SongManageQueueAdapter extends BaseAdapter {

    private final BaseRoomActivity activity;
    /**
     * Held by reference, so the caller refreshes the rows after changing the list.
     */
    private final List<SubLiveListBean> songs;
    private final ClickOperateSongListener listener;

    public SongManageQueueAdapter(BaseRoomActivity activity, List<SubLiveListBean> songs, ClickOperateSongListener listener) {
        this.activity = activity;
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_song_manage_queue, parent, false);
        }
        SubLiveListBean song = songs.get(position);
        ((TextView) convertView.findViewById(R.id.tv_song_name)).setText(song.getMscName());
        ((TextView) convertView.findViewById(R.id.tv_song_singer)).setText(song.getMscFirst());
        // Click listeners are set again on every bind so that a recycled row acts on this
        // position's song, not on the song it showed before.
        convertView.findViewById(R.id.tv_top).setOnClickListener(v -> operate(song, "1"));
        convertView.findViewById(R.id.tv_delete).setOnClickListener(v -> operate(song, "2"));
        return convertView;
    }

    /**
     * Changes the bean that is in the list itself, so the new status stays on the song even if the
     * listener does nothing.
     */
    private void operate(SubLiveListBean song, String status) {
        song.setStatus(status);
        listener.operateOnClick(song);
    }

    /**
     * 点了置顶或删除: 歌的状态已是要做的操作
     */
    public interface ClickOperateSongListener {
        /**
         * Gets the tapped song with its status already set to the action.
         */
        void operateOnClick(SubLiveListBean item);
    }
}
