package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for SVGAPlayer's view, written for this program: the animation renderer is not
 * rebuilt, so it is a plain image view.
 */
public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
