package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.rong.imageloader.core.ImageLoader;

/**
 * Stand-in for RongCloud IMKit's portrait view, written for this program: an ImageView that loads
 * the picture at a uri through the kit's image loader.
 */
public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uri) {
        if (uri == null || uri.isEmpty()) {
            setImageDrawable(null);
        } else {
            ImageLoader.getInstance().displayImage(uri, this);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri == null ? null : uri.toString());
    }
}
