/*
 * Builds one gift page, a four-column grid backed by GuildGiftGridAdapter, and handles taps on it.
 * Tapping an unselected gift marks it selected, highlights its cell and broadcasts a
 * GuildGiftSelectEvent carrying this helper and the gift. Tapping an already selected gift
 * broadcasts the event with no selection. recoveryGiftState lets the dialog clear a previous
 * choice so only one gift stays selected.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.GuildGiftGridAdapter;
import cn.v6.voicechat.bean.SelectGuildGiftInfo;
import cn.v6.voicechat.event.GuildGiftSelectEvent;

import com.recyclerview.base.ViewHolder;

import java.util.List;

public class GuildGiftHelp implements AdapterView.OnItemClickListener {
    private View rootView;
    public static final int COUNT = 8;
    private GridView gridView;
    private List<Gift> gifts;
    private GuildGiftGridAdapter gridAdapter;
    private Context context;

    public GuildGiftHelp(Context context, List<Gift> gifts) {
        this.gifts = gifts;
        this.context = context;

    }

    public View getView() {
        // The root view is inflated once, but the adapter and click listener are rebuilt on every
        // call.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.dialog_guild_gift_page_item, null);
        }
        rootView.setTag(this);
        gridView = (GridView) rootView.findViewById(R.id.gv_page_item_giftbox);
        gridView.setNumColumns(4);
        gridView.setVerticalScrollBarEnabled(false);
        gridAdapter = new GuildGiftGridAdapter(context, gifts);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectGuildGiftInfo selectedGift = null;
        // Relies on each grid cell's tag being the adapter's ViewHolder holding its Gift.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        Gift gift = viewHolder.hasValue() ? (Gift) viewHolder.getValue() : null;
        // Only an unselected gift becomes the new selection; tapping a selected one leaves
        // selectedGift null.
        if (!gift.isSelected()) {
            gift.setSelected(true);
            viewHolder.getView(R.id.giftWrapLayout).setBackgroundResource(R.drawable.giftbox_gift_select_bg);
            selectedGift = new SelectGuildGiftInfo();
            selectedGift.help = this;
            selectedGift.gift = gift;
        }
        // 发送礼物选择事件，告知整个dialog中的礼物只能有一个被选
        GuildGiftSelectEvent giftSelectEvent = new GuildGiftSelectEvent();
        // Null here means the tap made no new selection.
        giftSelectEvent.selectGuildGiftInfo = selectedGift;
        EventManager.getDefault().nodifyObservers(giftSelectEvent, "");
    }

    public void recoveryGiftState(Gift selectedGift) {
        if (selectedGift == null || gifts == null) {
            return;
        }
        for (Gift gift : gifts) {
            // Matches by number, not identity; every match is cleared and the grid refreshed once
            // per match.
            if (gift.getNum() == selectedGift.getNum()) {
                gift.setSelected(false);
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
