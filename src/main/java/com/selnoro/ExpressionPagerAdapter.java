/*
 * Pager adapter whose pages are the views held by a list of PageSmily entries. When a page is
 * created, its view is cast to ExpressionGroup, filled with its smileys and added to the
 * container. getItemPosition always returns POSITION_NONE, so calling notifyDataSetChanged after
 * setExpressionViews makes the pager drop and rebuild every page.
 */
package com.selnoro;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ExpressionPagerAdapter extends PagerAdapter {
	public ArrayList<ExpressionKeyboard.PageSmily> expressionViews;
	
    public ExpressionPagerAdapter(ArrayList<ExpressionKeyboard.PageSmily> expressionViews) {
        this.expressionViews = expressionViews;
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The list may be replaced through setExpressionViews, so the page object itself is
		// removed rather than the view at that position in the current list.
		container.removeView((View) object);
	}
	
	@Override
	public int getCount() {
		return expressionViews.size();
	}

	public ArrayList<ExpressionKeyboard.PageSmily> getExpressionViews() {
		return expressionViews;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ExpressionGroup layout = (ExpressionGroup)expressionViews.get(position).getView();
        // Data is set on each instantiation, so a page that is re-created after a data change
        // shows the current list.
        layout.setData(expressionViews.get(position).getSmilys());
        container.addView(layout);
        return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public void setExpressionViews(ArrayList<ExpressionKeyboard.PageSmily> expressionViews) {
		this.expressionViews = expressionViews;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
