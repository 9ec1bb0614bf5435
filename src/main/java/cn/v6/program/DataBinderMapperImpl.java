package cn.v6.program;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.program.databinding.DialogFragmentProgramListBindingImpl;
import cn.v6.program.databinding.ItemProgramListBindingImpl;
import cn.v6.program.databinding.ViewProgramGuideBindingImpl;
import java.util.HashMap;

/**
 * Data-binding mapper of this module, in the form the data-binding compiler generates: it maps the
 * module's data-binding layouts to their binding classes. A layout's root carries the tag
 * "layout/NAME_0", which is checked before the binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGFRAGMENTPROGRAMLIST = 1;

  private static final int LAYOUT_ITEMPROGRAMLIST = 2;

  private static final int LAYOUT_VIEWPROGRAMGUIDE = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.program.R.layout.dialog_fragment_program_list, LAYOUT_DIALOGFRAGMENTPROGRAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.program.R.layout.item_program_list, LAYOUT_ITEMPROGRAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.program.R.layout.view_program_guide, LAYOUT_VIEWPROGRAMGUIDE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id reads as 0: not this module's layout, so null lets the next mapper try.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGFRAGMENTPROGRAMLIST: {
          if ("layout/dialog_fragment_program_list_0".equals(tag)) {
            return new DialogFragmentProgramListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_program_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROGRAMLIST: {
          if ("layout/item_program_list_0".equals(tag)) {
            return new ItemProgramListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_program_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROGRAMGUIDE: {
          if ("layout/view_program_guide_0".equals(tag)) {
            return new ViewProgramGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_program_guide is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module has several roots.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Binding-variable id 0 is always "_all".
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The root tags of the layouts above; the same strings the getDataBinder cases compare against.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/dialog_fragment_program_list_0", cn.v6.program.R.layout.dialog_fragment_program_list);
      sKeys.put("layout/item_program_list_0", cn.v6.program.R.layout.item_program_list);
      sKeys.put("layout/view_program_guide_0", cn.v6.program.R.layout.view_program_guide);
    }
  }
}
