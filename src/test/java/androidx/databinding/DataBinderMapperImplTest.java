/*
 * Robolectric test that inflates a library layout through DataBindingUtil, then checks the
 * generated binding class, one bound text, and the lookup from the root view back to its binding.
 */
package androidx.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.databinding.FragmentShareOptBinding;
import cn.v6.garnetro.v6library.databinding.FragmentShareOptBindingImpl;

/**
 * Data binding without its compiler: DataBindingUtil reaches a module's binding through the
 * module mapper that the app's merged mapper joins by name.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void inflatesAModuleLayoutIntoItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // With a null parent and attachToParent false, the root comes back detached, so the
        // binding is checked without any container.
        FragmentShareOptBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_share_opt, null, false);
        assertTrue(binding instanceof FragmentShareOptBindingImpl);
        assertEquals("分享到", binding.tvTitle.getText().toString());
        // getBinding on the root must return this same instance, which shows that inflation
        // registered the binding on its root view.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }
}
