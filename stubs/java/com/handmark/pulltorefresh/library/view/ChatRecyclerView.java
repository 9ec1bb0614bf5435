package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for this program's fork's chat list view, written for this program: the chat page
 * uses it as the RecyclerView it is.
 */
public class ChatRecyclerView extends RecyclerView {

    public ChatRecyclerView(Context context) {
        super(context);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
