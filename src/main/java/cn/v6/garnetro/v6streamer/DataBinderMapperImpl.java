/*
 * Maps layout resource ids and view tags to data-binding classes for four beauty and filter
 * layouts. getDataBinder first turns the resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag names the same layout before
 * building the binding. getLayoutId goes the other way, from tag string to resource id.
 * collectDependencies returns the mappers of five other modules.
 */
package cn.v6.garnetro.v6streamer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.v6streamer.databinding.FragmentBeautyBindingImpl;
import cn.v6.garnetro.v6streamer.databinding.FragmentDialogBeautyBindingImpl;
import cn.v6.garnetro.v6streamer.databinding.ItemBeautyTypeBindingImpl;
import cn.v6.garnetro.v6streamer.databinding.ItemFilterTypeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTBEAUTY = 1;

  private static final int LAYOUT_FRAGMENTDIALOGBEAUTY = 2;

  private static final int LAYOUT_ITEMBEAUTYTYPE = 3;

  private static final int LAYOUT_ITEMFILTERTYPE = 4;

  /**
   * Keys are R.layout ids and values the local constants 1 to 4. SparseIntArray.get returns 0 for
   * an absent key, which is why no constant uses 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_beauty, LAYOUT_FRAGMENTBEAUTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_beauty, LAYOUT_FRAGMENTDIALOGBEAUTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_beauty_type, LAYOUT_ITEMBEAUTYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_type, LAYOUT_ITEMFILTERTYPE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, skips the whole block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag confirms the view came from the expected layout; a missing tag throws
      // RuntimeException instead of the mismatch error below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBEAUTY: {
          // Example: R.layout.fragment_beauty maps to local id 1, and only the tag
          // "layout/fragment_beauty_0" yields FragmentBeautyBindingImpl; any other tag throws
          // IllegalArgumentException naming the received tag.
          if("layout/fragment_beauty_0".equals(tag)) {
            return new FragmentBeautyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beauty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGBEAUTY: {
          if("layout/fragment_dialog_beauty_0".equals(tag)) {
            return new FragmentDialogBeautyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_beauty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBEAUTYTYPE: {
          if("layout/item_beauty_type_0".equals(tag)) {
            return new ItemBeautyTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_beauty_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERTYPE: {
          if("layout/item_filter_type_0".equals(tag)) {
            return new ItemFilterTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_type is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null. For a known layout the first view must still carry a tag,
    // but no binding is built, so every path here returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag absent from InnerLayoutIdLookup both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 is registered, as "_all"; any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below, and they are returned in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.v6.garnetro.v6library.DataBinderMapperImpl());
    result.add(new com.common.base.DataBinderMapperImpl());
    result.add(new com.lib.adapter.DataBinderMapperImpl());
    result.add(new com.lib.adapter.extension.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, from tag string to R.layout id; getLayoutId reads it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_beauty_0", R.layout.fragment_beauty);
      sKeys.put("layout/fragment_dialog_beauty_0", R.layout.fragment_dialog_beauty);
      sKeys.put("layout/item_beauty_type_0", R.layout.item_beauty_type);
      sKeys.put("layout/item_filter_type_0", R.layout.item_filter_type);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
