/*
 * Keeps the item view's buyNum in step with the spinner: it holds the selected adapter item as a
 * string, or "1" when the selection is cleared.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选了要买的份数
 */
final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final GameLuckIndianaItemView item;

    SpinnerItemSelectedListener(GameLuckIndianaItemView item) {
        this.item = item;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        item.buyNum = String.valueOf(item.buyNumAdapter.getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Falling back to "1" keeps buyNum a usable count when nothing is selected.
        item.buyNum = "1";
    }
}
