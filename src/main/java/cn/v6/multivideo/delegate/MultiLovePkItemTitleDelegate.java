/*
 * Fills section headers of the PK list. A battle title shows "团战比赛" with this week's PK count,
 * read from the item bean's extra; a wait title shows "房间推荐" and hides the count.
 */
package cn.v6.multivideo.delegate;

import android.view.View;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiPkItemType;
import cn.v6.multivideo.bean.MultiPkListInfo;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 *
 * Pk等待pk列表和Pk对战列表 的 Title
 *
 */
public class MultiLovePkItemTitleDelegate implements ItemViewDelegate<MultiPkListInfo> {

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_pk_list_title;
    }

    @Override
    public boolean isForViewType(MultiPkListInfo listInfo, int position) {
        // Takes only the two title types, which MultiLovePkDelegate does not accept.
        return MultiPkItemType.ITEM_BATTLE_TITLE == listInfo.getType() || MultiPkItemType.ITEM_WAIT_TITLE == listInfo.getType();
    }

    @Override
    public void convert(ViewHolder holder, MultiPkListInfo listInfo, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.item_pk_list_title);
        TextView tvTitleNum = (TextView) holder.getView(R.id.item_pk_list_title_num);

        if (MultiPkItemType.ITEM_BATTLE_TITLE == listInfo.getType()){
            tvTitle.setText("团战比赛");
            tvTitleNum.setVisibility(View.VISIBLE);
            // Battle titles need a non-null item bean; a null extra is formatted by %s as the text
            // "null".
            tvTitleNum.setText(String.format("本周PK次数：%s", listInfo.getItemBean().getExtra()));
        }
        else {
            tvTitle.setText("房间推荐");
            // The count is hidden explicitly because a recycled header may have shown it for a
            // battle title.
            tvTitleNum.setVisibility(View.GONE);
        }
    }
}
