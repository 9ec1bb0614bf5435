/*
 * Shows blocked users in a BaseListAdapter, each row with an avatar, an alias and a remove
 * control. getView reuses convertView through the ItemHolder stored in its tag, then binds the
 * bean at that position from the list it shares with the base class. Each bind gives the remove
 * view a fresh BlackListRemoveClickListener built with this adapter and the row's position. The
 * ButtonClickListener set through setButtonClickListener is kept in a package-visible field, and
 * getView itself never calls it.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseListAdapter;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.SimpleUserInfoBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BlackListAdapter extends BaseListAdapter<SimpleUserInfoBean> {

    private List<SimpleUserInfoBean> beans;
    private Context                  context;

    ButtonClickListener buttonClickListener;

    public interface ButtonClickListener{
        void onButtonClick(int position);
    }

    public void setButtonClickListener(ButtonClickListener listener){
        buttonClickListener = listener;
    }

    public BlackListAdapter(Context context, List<SimpleUserInfoBean> beans) {
        super(context, beans);
        this.context = context;
        // This is the same list object passed to the base class, so getView reads the rows that
        // the base adapter counts.
        this.beans = beans;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // Only a fresh row inflates the layout and looks up its three views, and the holder is
        // stored in the tag for later reuse.
        if (convertView == null) {
            itemHolder = new ItemHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_black_list, parent, false);
            itemHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_head);
            itemHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            itemHolder.removeView = (TextView) convertView.findViewById(R.id.tv_remove);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();

        }
        SimpleUserInfoBean bean = beans.get(position);
        String avatar = bean.getAvatar();
        // An empty or null avatar leaves the image view untouched, so a recycled row keeps the
        // picture from its previous bind.
        if (!TextUtils.isEmpty(avatar)) {
            itemHolder.avatarView.setImageURI(Uri.parse(avatar));
        }
        itemHolder.nameView.setText(bean.getAlias());
        // A new listener is created on every bind so that it holds this row's current position,
        // not the position the recycled view first showed.
        itemHolder.removeView.setOnClickListener(new BlackListRemoveClickListener(this,position));
        return convertView;
    }

    private static final class ItemHolder {
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView removeView;


    }
}
