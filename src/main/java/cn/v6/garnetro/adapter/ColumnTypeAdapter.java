/*
 * Shows each string of the list as one centered TextView cell; a null list counts as empty.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 大厅栏目类型的网格: 每格一个类型名
 */
public class ColumnTypeAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> types;

	public ColumnTypeAdapter(Context context, List<String> types) {
		this.context = context;
		this.types = types;
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
	}

	@Override
	public String getItem(int position) {
		// Called only for positions below getCount, so the list is non-null here.
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assumes recycled views are the TextViews created below.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			// Converts 10 dp to pixels; at density 3 this is 30 px, above and below. It is applied
			// only when the view is created.
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(0, padding, 0, padding);
		}
		textView.setText(getItem(position));
		return textView;
	}
}
