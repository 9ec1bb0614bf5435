package cn.v6.garnetro.v6library.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items. The list is kept by reference, so items a caller adds to it
 * show at the next notifyDataSetChanged. Subclasses write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater layoutInflater;
    protected List<T> mList;

    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    public Context getmContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public List<T> getData() {
        return mList;
    }

    /**
     * Shows another list (kept by reference).
     */
    public void setData(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The item at this position, or null outside the list.
     */
    @Override
    public T getItem(int position) {
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
