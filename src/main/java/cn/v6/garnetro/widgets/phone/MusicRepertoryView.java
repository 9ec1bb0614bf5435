/*
 * A plain LinearLayout with the two standard view constructors; it adds no behaviour, so its look
 * comes only from attributes and children.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 主播端老房间的伴奏曲库播放条(伴奏的播放、暂停)
 */
public class MusicRepertoryView extends LinearLayout {

    public MusicRepertoryView(Context context) {
        super(context);
    }

    public MusicRepertoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
