/*
 * Shows a list of mini-video entries in an AdapterView, one picture per row, loaded from each
 * entry's picture URL. The constructor stores the list through update. getView reuses recycled
 * rows through a tag-held PosterHolder, so the image view is looked up only when a row is first
 * inflated.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RecommendAnchorUserInfo;

import com.common.base.image.V6ImageView;

import java.util.List;

public class RecommendSmallVideoAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<RecommendAnchorUserInfo.MinivideoBean> videos;

    public RecommendSmallVideoAdapter(Context context, List<RecommendAnchorUserInfo.MinivideoBean> videos){
        inflater = LayoutInflater.from(context);
        update(videos);
    }

    @Override
    public int getCount() {
        // The list is kept by reference and not null-checked, so passing null to the constructor
        // or to update makes this throw.
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PosterHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_small_video, null);

            holder = new PosterHolder();
            holder.poster = (V6ImageView) convertView.findViewById(R.id.iv_poster);

            convertView.setTag(holder);
        }else{
            holder = (PosterHolder) convertView.getTag();
        }
        // This runs on every bind, new or recycled, so a reused row never keeps the previous
        // item's picture.
        holder.poster.setImageURI(Uri.parse(videos.get(position).getPicurl()));
        return convertView;
    }

    /**
     * Only the reference is replaced and no change notification is sent here, so the caller must
     * refresh the adapter.
     */
    public void update(List<RecommendAnchorUserInfo.MinivideoBean> videos) {
        this.videos = videos;
    }

    public static class PosterHolder{
        public V6ImageView poster;
    }
}
