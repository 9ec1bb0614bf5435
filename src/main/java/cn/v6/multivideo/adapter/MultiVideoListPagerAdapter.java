/*
 * Supplies ViewPager2 pages from a list of tab titles, turning each title into a
 * MultiVideoList1Fragment built from a fixed number chosen by the title text. Each page's item id
 * is its title's String hashCode. getItemId records every id it hands out in itemIds, and
 * containsItem answers only from that set, so FragmentStateAdapter keeps a fragment only for ids
 * this adapter has issued. updateTagList swaps in new titles, and cleanCachedFragment then drops
 * recorded ids whose hash no longer matches any current title.
 */
package cn.v6.multivideo.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.v6.multivideo.fragment.MultiVideoList1Fragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MultiVideoListPagerAdapter extends FragmentStateAdapter {

    /**
     * tab标签列表
     */
    public List<String> tagList = new ArrayList<>();

    /**
     * 用于缓存fragmentItemId
     */
    public Set<Long> itemIds = new HashSet<>();

    /**
     * Titles are copied into the adapter's own list, so later changes to the caller's list are not
     * seen here.
     */
    public MultiVideoListPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<String> titles) {
        super(fragmentActivity);
        this.tagList.addAll(titles);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return createPageFragment(position);
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    /**
     * 根据标签名获取需要显示的界面
     */
    public final MultiVideoList1Fragment createPageFragment(int position){
        // An out-of-range position falls back to the same argument as the first tab, 1, instead of
        // throwing.
        if (position < 0 || position >= this.tagList.size()){
            return MultiVideoList1Fragment.getInstance(1);
        }

        String tag = this.tagList.get(position);
        // Mapping of title to argument: "推荐" gives 1, "交友" 2, "专属" 3, "熟人" 4, and any other title
        // also gives 1.
        if ("推荐".equals(tag)){
            return MultiVideoList1Fragment.getInstance(1);
        }
        else if ("交友".equals(tag)){
            return MultiVideoList1Fragment.getInstance(2);
        }
        else if ("专属".equals(tag)){
            return MultiVideoList1Fragment.getInstance(3);
        }
        else if ("熟人".equals(tag)){
            return MultiVideoList1Fragment.getInstance(4);
        }

        return MultiVideoList1Fragment.getInstance(1);
    }

    /**
     * The int hashCode is widened to long, so two titles with equal hashes would share one item
     * id.
     */
    @Override
    public long getItemId(int position) {
        /// 根据title的hashcode获取ItemId
        long itemId = tagList.get(position).hashCode();
        // Recording the id here is what lets containsItem recognise it later; an id never returned
        // by this method is reported as absent.
        itemIds.add(itemId);
        return itemId;
    }

    @Override
    public boolean containsItem(long itemId) {
        /// 只认可通过getItemId登记过的itemId
        return itemIds.contains(itemId);
    }

    /**
     * 判断一个id是否已失效
     */
    public final boolean isStaleItemId(long itemId){
        // Compares the id against each current title's hashCode; with an empty list every id
        // counts as stale.
        if (tagList != null && tagList.size() > 0){
            for (int i = 0; i < tagList.size(); i++){
                String tag = tagList.get(i);
                if (itemId == tag.hashCode()){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 清除缓存的fragment
     */
    public void cleanCachedFragment(){

        /// 依次判断是否有效
        Iterator<Long> iterator = itemIds.iterator();
        long itemId;
        while (iterator.hasNext()){
            itemId = iterator.next();

            /// 如果无效，则需要删除掉
            if (isStaleItemId(itemId)){
                // Removing through the iterator rather than through the set avoids a
                // ConcurrentModificationException while walking itemIds.
                iterator.remove();
            }
        }
    }

    /**
     * 更新Tag列表
     */
    public void updateTagList(List<String> titles){
        tagList.clear();
        tagList.addAll(titles);
    }
}
