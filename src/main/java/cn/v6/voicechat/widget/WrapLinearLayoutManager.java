package cn.v6.voicechat.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class WrapLinearLayoutManager extends LinearLayoutManager {
    protected WrapLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With no items the default measuring applies.
        if (state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            // Otherwise the default measuring applies first, and a WrapPreDrawListener on the first
            // item's view receives the same width and height specs.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            View view = recycler.getViewForPosition(0);
            if (view != null) {
                view.getViewTreeObserver().addOnPreDrawListener(new WrapPreDrawListener(this, view, widthSpec, heightSpec));
            }
        }
    }
}
