/*
 * A dialog whose only content is a padded TextView with the given red packet count; for example, a
 * num of 5 makes the text end in "x5".
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * 房间里红包的个数; 离开房间时随房间关掉
 */
public class RedPackNumDialog extends Dialog {

    public RedPackNumDialog(Context context, int num) {
        super(context);
        TextView textView = new TextView(context);
        textView.setPadding(32, 32, 32, 32);
        textView.setText("红包 x" + num);
        setContentView(textView);
    }
}
