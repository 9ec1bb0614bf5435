/*
 * TextureView that passes each visibility change on to one optional listener after its own
 * handling.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class HallTextureView extends TextureView{
	
	VisibilityListener visibilityListener;
	
	public HallTextureView(Context context) {
		super(context);
	}
	
	public void setVisibilityListenr(VisibilityListener listener)
	{
		// Replaces any earlier listener; null stops the forwarding.
		this.visibilityListener = listener;
	}

	public HallTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HallTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if(this.visibilityListener!=null)
		{
			// changedView may be this view or an ancestor, and only the new visibility value is
			// passed on, so the listener cannot tell which view changed.
			this.visibilityListener.onVisibilityChanged(visibility);
		}
	}
	
	public static interface VisibilityListener
	{
		void onVisibilityChanged(int visibility);
	}

}
