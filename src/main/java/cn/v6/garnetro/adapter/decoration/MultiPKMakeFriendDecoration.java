/*
 * Gives every item a bottom gap of spacing. Only the position pairs 1–2 and 5–6 get a half-spacing
 * gap on the sides that face each other.
 */
package cn.v6.garnetro.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MultiPKMakeFriendDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public MultiPKMakeFriendDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = spacing;

        // With spacing 12, positions 1 and 5 get right 6, and positions 2 and 6 get left 6, so
        // each pair is 12 pixels apart.
        if (position == 1 || position == 5){
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (position == 2 || position == 6){
            outRect.right = 0;
            outRect.left = spacing / 2;
        }
        else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
