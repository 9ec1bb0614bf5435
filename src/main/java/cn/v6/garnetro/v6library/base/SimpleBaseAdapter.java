package cn.v6.garnetro.v6library.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are one layout: a new row is inflated from getItemViewLayoutRes and
 * gets a ViewHolder as its tag; getItemView binds the item at a position through that holder.
 */
public abstract class SimpleBaseAdapter<T> extends BaseListAdapter<T> {

    public SimpleBaseAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public SimpleBaseAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * The layout of one row.
     */
    protected abstract int getItemViewLayoutRes();

    /**
     * Binds the item at position to the row and returns the row.
     */
    protected abstract View getItemView(int position, View convertView, ViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(getItemViewLayoutRes(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }
}
