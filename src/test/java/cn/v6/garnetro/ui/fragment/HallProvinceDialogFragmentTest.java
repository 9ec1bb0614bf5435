/*
 * Drives the province dialog under Robolectric with a real activity. The test fills the
 * activity-scoped HallProvinceViewModel with two provinces and a location pid, and subscribes to
 * the bus for HallProvinceSelectEvent. It then shows the dialog, reads the rows of its
 * RecyclerView and taps one. The list, the pid and the subscription all exist before the dialog is
 * shown, so both the rows and the posted event can be observed.
 */
package cn.v6.garnetro.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ProvinceNumBean;
import cn.v6.garnetro.databinding.FragmentDialogProvinceListBinding;
import cn.v6.garnetro.event.HallProvinceSelectEvent;
import cn.v6.garnetro.viewmodel.HallProvinceViewModel;
import com.common.bus.V6RxBus;

/**
 * The hall's province filter: its data-binding layouts come through the app's mapper, it lists
 * the provinces of the shared view model (with "随机" first while location is off, the chosen one
 * highlighted), and a tap posts the chosen province and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HallProvinceDialogFragmentTest {

    @Test
    public void listsTheProvincesAndPostsTheChosenOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The provider is scoped to the activity, so any fragment of it that asks the activity's
        // provider for this class gets this same instance, holding the list set below.
        HallProvinceViewModel viewModel = new ViewModelProvider(activity).get(HallProvinceViewModel.class);
        viewModel.setProvinceList(Arrays.asList(province("11", "北京"), province("31", "上海")));
        // Pid "31" is 上海, the row the colour checks below expect in the highlight colour.
        viewModel.setMLocationPid("31");
        List<HallProvinceSelectEvent> chosen = new ArrayList<>();
        V6RxBus.INSTANCE.toObservable("HallProvinceDialogFragmentTest", HallProvinceSelectEvent.class).subscribe(chosen::add);

        HallProvinceDialogFragment dialog = HallProvinceDialogFragment.Companion.newInstance(200);
        dialog.showSafe(activity.getSupportFragmentManager(), "province");
        // Runs the queued main-looper work, so the dialog's view and list exist before requireView
        // is called.
        ShadowLooper.idleMainLooper();

        // The binding the dialog holds must be the one data binding attached to its root view.
        assertSame(dialog.binding, DataBindingUtil.getBinding(dialog.requireView()));
        RecyclerView list = ((FragmentDialogProvinceListBinding) dialog.binding).rvProvince;
        // A fixed 720x1200 layout makes the RecyclerView create and bind its visible holders;
        // without it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        // There are three rows: "随机" at position 0, then 北京 (pid 11) at 1 and 上海 (pid 31) at 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("随机", name(list, 0).getText().toString());
        assertEquals("北京", name(list, 1).getText().toString());
        assertEquals(Color.parseColor("#222222"), name(list, 1).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF4D78"), name(list, 2).getCurrentTextColor());

        // Taps 北京; idling runs the click's posted work, after which the event carries pid "11" and
        // the dialog is no longer added.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("11", chosen.get(0).getProvinceNumBean().getPid());
        assertFalse(dialog.isAdded());
    }

    /**
     * Reads the name TextView of the bound holder at a position; the position must already be laid
     * out, or the holder is null.
     */
    private static TextView name(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_location_name);
    }

    private static ProvinceNumBean province(String pid, String title) {
        ProvinceNumBean bean = new ProvinceNumBean();
        bean.setPid(pid);
        bean.setTitle(title);
        return bean;
    }
}
