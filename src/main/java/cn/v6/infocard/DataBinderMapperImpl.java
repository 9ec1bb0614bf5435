package cn.v6.infocard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.infocard.databinding.DialogBottomManagerLayoutBindingImpl;
import cn.v6.infocard.databinding.DialogUserInfoCardV2BindingImpl;
import java.util.HashMap;

/**
 * Data-binding mapper of this module, in the form the data-binding compiler generates: it maps the
 * module's data-binding layouts to their binding classes. A layout's root carries the tag
 * "layout/NAME_0", which is checked before the binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGUSERINFOCARDV2 = 1;

  private static final int LAYOUT_DIALOGBOTTOMMANAGERLAYOUT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.infocard.R.layout.dialog_bottom_manager_layout, LAYOUT_DIALOGBOTTOMMANAGERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.infocard.R.layout.dialog_user_info_card_v2, LAYOUT_DIALOGUSERINFOCARDV2);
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
        case  LAYOUT_DIALOGUSERINFOCARDV2: {
          if ("layout/dialog_user_info_card_v2_0".equals(tag)) {
            return new DialogUserInfoCardV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_info_card_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMMANAGERLAYOUT: {
          if ("layout/dialog_bottom_manager_layout_0".equals(tag)) {
            return new DialogBottomManagerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_manager_layout is invalid. Received: " + tag);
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_bottom_manager_layout_0", cn.v6.infocard.R.layout.dialog_bottom_manager_layout);
      sKeys.put("layout/dialog_user_info_card_v2_0", cn.v6.infocard.R.layout.dialog_user_info_card_v2);
    }
  }
}
