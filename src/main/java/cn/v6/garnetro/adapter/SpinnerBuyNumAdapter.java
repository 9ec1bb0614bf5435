/*
 * Gives the spinner its fixed purchase amounts, 1, 5, 10, 20 and 50, using the platform's standard
 * spinner layouts.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 幸运夺宝一次买的份数
 */
public class SpinnerBuyNumAdapter extends ArrayAdapter<Integer> {

    public SpinnerBuyNumAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item, new Integer[]{1, 5, 10, 20, 50});
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
