/*
 * Binds each SmallVideoBean to a RecyclerView item through the SimpleItemTypeAdapter base, which
 * is given the small_video_recycler_item layout and calls convert for each item. convert loads the
 * cover and avatar images and sets the title and nickname. It also formats the play count and
 * converts the duration from seconds to milliseconds for SmallVideoUtils.formatTime.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.smallvideo.util.SmallVideoUtils;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 小视频adapter
 */

public class SmallVideoAdapter extends SimpleItemTypeAdapter<SmallVideoBean> {

    /**
     * A one-decimal pattern, created once and reused for every item's play count.
     */
    private DecimalFormat playCountFormat;

    public SmallVideoAdapter(Context context, List<SmallVideoBean> datas) {
        super(context, R.layout.small_video_recycler_item, datas);
        playCountFormat = new DecimalFormat("0.0");
    }

    @Override
    protected void convert(ViewHolder holder, SmallVideoBean smallVideoBean, int i) {
        // Empty fields are skipped without being cleared, so a recycled holder keeps the previous
        // item's image or text in that view.
        if (!TextUtils.isEmpty(smallVideoBean.getPicurl()))
            ((SimpleDraweeView) holder.getView(R.id.iv_cover)).setImageURI(Uri.parse(smallVideoBean.getPicurl()));
        if (!TextUtils.isEmpty(smallVideoBean.getPicuser()))
            ((SimpleDraweeView) holder.getView(R.id.iv_avatar)).setImageURI(Uri.parse(smallVideoBean.getPicuser()));
        if (!TextUtils.isEmpty(smallVideoBean.getTitle()))
            holder.setText(R.id.tv_small_video_title, smallVideoBean.getTitle());
        if (!TextUtils.isEmpty(smallVideoBean.getAlias()))
            holder.setText(R.id.tv_nickname, smallVideoBean.getAlias());
        // Counts of 10000 or more are shown in units of ten thousand with one decimal: 25000 gives
        // 2.5 and shows "2.5万", while 9999 gives 0.9999 and shows "9999" as given. A digit string
        // too large for int fails parseInt, which leaves v at 0 and so shows the raw string.
        if (CharacterUtils.isNumeric(smallVideoBean.getVnum())) {
            float v = 0f;
            try {
                v = Integer.parseInt(smallVideoBean.getVnum()) / 10000f;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder.setText(R.id.tv_play_amount, v < 1 ? smallVideoBean.getVnum() : playCountFormat.format(v) + "万");
        } else {
            holder.setText(R.id.tv_play_amount, "0");
        }
        String sec = smallVideoBean.getSec();
        long mix = 0;
        if (!TextUtils.isEmpty(sec)) {
            try {
                // sec is in seconds and may carry a fraction, which the cast drops: "12.7" gives
                // 12, and 12000 ms is formatted. Empty or unparsable input gives 0.
                mix = (long) Double.parseDouble(sec);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        holder.setText(R.id.tv_duration, SmallVideoUtils.formatTime(mix * 1000));
    }
}
