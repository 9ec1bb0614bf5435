/*
 * A horizontal bar with a left view and a right view whose widths split totalWidth in proportion
 * to two scores. Both views are added in the constructor, and setPkNum recomputes their widths and
 * requests a new layout.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.v6.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiPkGameProgress extends LinearLayout {
    /**
     * The left side's share of the bar, from 0 to 1; it starts as an even split.
     */
    public  float leftRatio = 0.5f;
    public View leftView;
    public View rightView;
    public int totalWidth;
    public Context context;
    public MultiPkGameProgress(Context context) {
        this(context, null);
    }

    public MultiPkGameProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPkGameProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        setOrientation(HORIZONTAL);
        leftView = new View(context);
        leftView.setBackgroundResource(R.drawable.multi_pk_game_progress_left);
        rightView = new View(context);
        rightView.setBackgroundResource(R.drawable.multi_pk_game_progress_right);
        addView(leftView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(rightView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setPkNum(float leftNum,float rightNum){
        // Cached on the first call, using the measured width if layout has run or the screen width
        // minus 60 dp otherwise. Later calls reuse this value even if the bar is resized.
        if(totalWidth == 0){
            if(getMeasuredWidth() != 0){
                totalWidth = getMeasuredWidth();
            }else {
                totalWidth = DensityUtil.getScreenWidth()- DensityUtil.dip2px(60.0F);

            }
        }
        // Left 30 and right 10 give 0.75, so a 1000 px bar gets a 750 px left part and a 250 px
        // right part.
        leftRatio = leftNum / (rightNum + leftNum);

        leftView.getLayoutParams().width = (int) (totalWidth * leftRatio);
        rightView.getLayoutParams().width = (int)(totalWidth * (1 - leftRatio));
        // Applies the new widths written directly into the children's layout params.
        requestLayout();
    }

}
