/*
 * Checks that ItemViewDelegateManager binds an item with the same delegate whose view type it
 * reported, even when several delegates claim the item.
 */
package com.recyclerview.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemViewDelegateManagerTest {

    /** An item that two delegates claim is bound by the delegate whose layout was chosen for it. */
    @Test
    public void itemIsBoundByTheDelegateOfItsViewType() {
        List<String> bound = new ArrayList<>();
        ItemViewDelegateManager<String> manager = new ItemViewDelegateManager<>();
        manager.addDelegate(delegate("common", bound));
        // Both delegates accept every item and share layout id 0, so only their order tells them
        // apart.
        manager.addDelegate(delegate("card", bound));

        int viewType = manager.getItemViewType("msg", 0);
        // The holder can be null because these delegates' convert never touches it.
        manager.convert(null, "msg", 0);

        // View type 0 is read as the first delegate added and any other value as the second, and
        // exactly one bind, by that delegate, is expected.
        assertEquals(List.of(viewType == 0 ? "common" : "card"), bound);
    }

    private static ItemViewDelegate<String> delegate(String name, List<String> bound) {
        // Records its name on convert; onViewHolderCreate does nothing.
        return new ItemViewDelegate<String>() {
            @Override
            public int getItemViewLayoutId() {
                return 0;
            }

            @Override
            public boolean isForViewType(String item, int position) {
                return true;
            }

            @Override
            public void onViewHolderCreate(ViewHolder holder, View itemView) {
            }

            @Override
            public void convert(ViewHolder holder, String item, int position) {
                bound.add(name);
            }
        };
    }
}
