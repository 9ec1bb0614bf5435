/*
 * Shows the live song request queue, one row per song with its title, the value from getMscFirst
 * and the alias of the user who requested it. Rows come from the list passed in, held by
 * reference, so the caller must call notifyDataSetChanged after changing it.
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
 * 直播点歌列表: 每首歌的歌名、原唱和点歌的人
 */
public class SongLiveQueueAdapter extends BaseAdapter {

    /**
     * Used only as the context for inflating rows.
     */
    private final BaseRoomActivity activity;
    private final List<SubLiveListBean> songs;

    public SongLiveQueueAdapter(BaseRoomActivity activity, List<SubLiveListBean> songs) {
        this.activity = activity;
        this.songs = songs;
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
        // Recycled rows are reused, and only a null convertView is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_song_live_queue, parent, false);
        }
        // All three texts are set on every call, so a reused row never shows the previous song.
        SubLiveListBean song = songs.get(position);
        ((TextView) convertView.findViewById(R.id.tv_song_name)).setText(song.getMscName());
        ((TextView) convertView.findViewById(R.id.tv_song_singer)).setText(song.getMscFirst());
        ((TextView) convertView.findViewById(R.id.tv_song_user)).setText(song.getSalias());
        return convertView;
    }
}
