/*
 * Handles a pick in the CustomerSpinner's list. It marks the picked row in the adapter, shows that
 * item's formatted text, closes the popup and then passes the click on to the spinner's selection
 * listener.
 */
package cn.v6.garnetro.login.widget;

import android.view.View;
import android.widget.AdapterView;

import com.bytedance.applog.tracker.Tracker;

/**
 * 选中 CustomerSpinner 列表中的一项：标记并显示它，收起列表，告诉选择监听
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

    private final CustomerSpinner spinner;

    ItemClickListener(CustomerSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tracker.onItemClick(parent, view, position, id);
        spinner.adapter.setSelectedPosition(position);
        // Redraws the rows so the highlight moves to the new position.
        spinner.adapter.notifyDataSetChanged();
        spinner.selectedText.setText(CustomerSpinner.formatItemText(spinner.data.get(position)));
        // Closing the popup here also triggers DismissListener, which resets the arrow.
        spinner.popupWindow.dismiss();
        if (spinner.itemSelectedListener != null) {
            spinner.itemSelectedListener.onItemSelected(parent, view, position, id);
        }
    }
}
