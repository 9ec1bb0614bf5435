/*
 * Gives every item a bottom gap of spacing. Only adapter positions 3 and 4 get a half-spacing gap
 * on the sides that face each other.
 */
package cn.v6.garnetro.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MultiPKBlindDataDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public MultiPKBlindDataDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = spacing;

        // With spacing 10, position 3 gets right 5 and position 4 gets left 5, so together they
        // make a 10-pixel gap.
        if (position == 3){
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (position == 4){
            outRect.right = 0;
            outRect.left = spacing / 2;
        }
        else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
