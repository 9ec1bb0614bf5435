/*
 * Checks that after setExpressionViews swaps in new pages, ExpressionPagerAdapter still removes
 * the old page view from the pager when that page is destroyed. The pager should then hold just
 * the new view.
 */
package com.selnoro;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ExpressionPagerAdapterTest {

    /** When the pages are rebuilt (the keyboard is shown again), the old page views leave the pager. */
    @Test
    public void rebuiltPagesReplaceTheOldOnes() {
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());
        ExpressionPagerAdapter adapter = new ExpressionPagerAdapter(pages());
        // Adds the first list's page view to the pager and returns the object that is later passed
        // to destroyItem.
        Object first = adapter.instantiateItem(pager, 0);

        adapter.setExpressionViews(pages());
        // Destroying only after the swap is the case under test: the adapter's list already holds
        // the new view, yet the old one must still be removed.
        adapter.destroyItem(pager, 0, first);
        adapter.instantiateItem(pager, 0);

        // Two children here would mean the old page view stayed in the pager.
        assertEquals(1, pager.getChildCount());
    }

    private static ArrayList<ExpressionKeyboard.PageSmily> pages() {
        ArrayList<ExpressionKeyboard.PageSmily> pages = new ArrayList<>();
        View page = new ExpressionGroup(RuntimeEnvironment.getApplication());
        // One page with an empty expression list; each call builds a fresh ExpressionGroup, so the
        // two lists never share a view.
        pages.add(new ExpressionKeyboard.PageSmily(page, Collections.emptyList()));
        return pages;
    }
}
