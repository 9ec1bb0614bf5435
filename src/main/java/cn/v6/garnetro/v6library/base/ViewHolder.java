package cn.v6.garnetro.v6library.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder of the list adapters: keeps the row's view and each child looked up by id, so a
 * recycled row finds its children without searching again. Stored as the row's tag.
 */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The child with this id, or null when the row has none.
     */
    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return view;
    }
}
