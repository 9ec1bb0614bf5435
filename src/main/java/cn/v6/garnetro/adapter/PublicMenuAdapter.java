/*
 * Fills the menu shown after a user is tapped in the game room, using the game_room_public_menu
 * string array. Each row is a centered TextView holding one array entry, and the position doubles
 * as the item id.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;

/**
 * 游戏房里点了一个用户后的菜单; 位置的次序就是 GameRoomActivity.viewerTabClick 的 type
 */
public class PublicMenuAdapter extends BaseAdapter {

    private final Context context;
    private final String[] items;

    public PublicMenuAdapter(Context context) {
        this.context = context;
        // The array is read once in the constructor, so the menu does not change during the
        // adapter's lifetime.
        items = context.getResources().getStringArray(R.array.game_room_public_menu);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is created.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        item.setGravity(Gravity.CENTER);
        // The padding values are in raw pixels, not dp.
        item.setPadding(0, 20, 0, 20);
        item.setText(getItem(position));
        return item;
    }
}
