/*
 * Checks that a PhotoView built from attributes that set android:src ends up with that drawable.
 */
package com.photoview;

import static org.junit.Assert.assertNotNull;

import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    /** A layout that gives the photo view its picture (android:src) inflates it. */
    @Test
    public void viewWithAPictureFromTheLayoutIsBuilt() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@android:drawable/ic_menu_camera")
                .build();
        PhotoView view = new PhotoView(RuntimeEnvironment.getApplication(), attrs);
        // A null drawable would mean the src attribute was not applied by the constructor taking
        // an AttributeSet.
        assertNotNull(view.getDrawable());
    }
}
