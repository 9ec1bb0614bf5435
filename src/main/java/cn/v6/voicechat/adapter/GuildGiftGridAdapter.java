/*
 * Fills one grid page of guild gifts. Each cell shows the gift's 2x image and gets a highlight
 * background when the gift is marked selected. getView builds or reuses a generic ViewHolder kept
 * in the convertView tag, then binds the Gift at that position and passes it to the holder through
 * setValue.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.v6library.base.BaseListAdapter;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.voicechat.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class GuildGiftGridAdapter extends BaseListAdapter<Gift> {

    public GuildGiftGridAdapter(Context context, List<Gift>list){
        super(context,list);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Gift gift = getItem(position);
        if (convertView == null) {
            // The helper inflates dialog_guild_gift_page_gridview_item into parent, and the holder
            // is then stored as the tag so later calls can reuse it.
            holder = ViewHolder.createViewHolder(getmContext(), parent, R.layout.dialog_guild_gift_page_gridview_item);
            convertView =  holder.getConvertView();
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        View giftWrapLayout = holder.getView(R.id.giftWrapLayout);
        SimpleDraweeView largedGiftImage = holder.getView(R.id.simpleDraweeView);
        largedGiftImage.setImageURI(gift.getMpic().getImg2x());
        // Both branches set a background, so a recycled cell never keeps the highlight of the gift
        // it showed before.
        if (gift.isSelected()) {
            giftWrapLayout.setBackgroundResource(R.drawable.giftbox_gift_select_bg);
        } else {
            giftWrapLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.setValue(gift);
        return convertView;
    }

}
