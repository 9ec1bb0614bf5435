package cn.v6.garnetro.dialog.baseroom.giftbox_v2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.ref.WeakReference;

/**
 * 礼物盒翻到一页后稍后执行: 那一页的礼物格子重新绑定, 显示最新的选中与库存
 */
public class GiftPagerChangeRunnable implements Runnable {

    private final WeakReference<ViewPager2> pagerRef;
    private final int position;

    public GiftPagerChangeRunnable(ViewPager2 viewPager2, int position) {
        this.pagerRef = new WeakReference<>(viewPager2);
        this.position = position;
    }

    @Override
    public void run() {
        ViewPager2 viewPager2 = pagerRef.get();
        // The page may have changed again in the meantime; only the page still shown is rebound.
        if (viewPager2 == null || viewPager2.getCurrentItem() != position) {
            return;
        }
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        if (adapter != null && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }
}
