/*
 * Forwards the tapped grid position to the floating's listener when one is set, then dismisses the
 * floating whether or not a listener was there.
 */
package cn.v6.garnetro.widgets.phone;

import android.view.View;
import android.widget.AdapterView;

/**
 * 栏目类型弹窗的网格点击: 把选中的位置交给弹窗的监听, 再关闭弹窗
 */
final class ColumnTypeItemClickListener implements AdapterView.OnItemClickListener {

	private final ColumnTypeFloating floating;

	ColumnTypeItemClickListener(ColumnTypeFloating floating) {
		this.floating = floating;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (floating.clickListener != null) {
			floating.clickListener.onColumnTypeItemClick(position);
		}
		floating.dismiss();
	}
}
