/*
 * Shows the title of the count chosen in NumSelectView, which pushes each new choice here.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.v6.garnetro.v6library.bean.SendNum;

/**
 * 送礼数量旁的寓意(如 520 我爱你), 跟随 NumSelectView 的选中数量
 */
public class NumSelectStarView extends AppCompatTextView {

    public NumSelectStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.parseColor("#FFD2A6FF"));
    }

    public void onNumChecked(SendNum sendNum) {
        // A null entry, or one with no title, clears the text so no earlier meaning lingers.
        setText(sendNum == null || sendNum.title == null ? "" : sendNum.title);
    }
}
