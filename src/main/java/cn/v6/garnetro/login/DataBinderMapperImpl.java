/*
 * Resolves this module's data-binding layouts in both directions. A static table maps each layout
 * resource id to a local constant, and getDataBinder switches on that constant, checks the root
 * view's tag and builds the matching binding. getLayoutId goes the other way, from tag to resource
 * id, through InnerLayoutIdLookup. The two tables and the switch list the same nine layouts with
 * the same tag strings. A layout added to only one of them either yields null or fails with an
 * invalid-tag exception. All tables are filled in static initializers and are only read
 * afterwards.
 */
package cn.v6.garnetro.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.databinding.FragmentQuickLoginDialogBindingImpl;
import java.util.HashMap;

/**
 * Data-binding mapper of this module, in the form the data-binding compiler generates: it maps the
 * module's data-binding layouts to their binding classes. A layout's root carries the tag
 * "layout/NAME_0", which is checked before the binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as not one of this module's layouts.
   */
  private static final int LAYOUT_FRAGMENTQUICKLOGINDIALOG = 1;

  private static final int LAYOUT_FRAGMENTPHONENUMBERLOGIN = 2;

  private static final int LAYOUT_LOGINACTIVITYSWITCHACCOUNT = 3;

  private static final int LAYOUT_ACTIVITYACCOUNTBINDPHONE = 4;

  private static final int LAYOUT_ACTGETBACKACCOUNT = 5;

  private static final int LAYOUT_ACTIVITYHAVEACCOUNTLOGIN = 6;

  private static final int LAYOUT_FRAGMENTACCOUNTLOGIN = 7;

  private static final int LAYOUT_ITEMACCOUNTLOGIN = 8;

  private static final int LAYOUT_FRAGMENTSWITCHACCOUNT = 9;

  /**
   * Capacity 9 matches the nine entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Keys are the module's R.layout ids; values are the local constants 1 to 9 that the switch in
    // getDataBinder dispatches on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.login.R.layout.fragment_quick_login_dialog, LAYOUT_FRAGMENTQUICKLOGINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.login.R.layout.fragment_phone_number_login, LAYOUT_FRAGMENTPHONENUMBERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.login.R.layout.login_activity_switch_account, LAYOUT_LOGINACTIVITYSWITCHACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.login.R.layout.activity_account_bind_phone, LAYOUT_ACTIVITYACCOUNTBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.login.R.layout.act_get_back_account, LAYOUT_ACTGETBACKACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.login.R.layout.activity_have_account_login, LAYOUT_ACTIVITYHAVEACCOUNTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.login.R.layout.fragment_account_login, LAYOUT_FRAGMENTACCOUNTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.login.R.layout.item_account_login, LAYOUT_ITEMACCOUNTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.v6.garnetro.login.R.layout.fragment_switch_account, LAYOUT_FRAGMENTSWITCHACCOUNT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id reads as 0: not this module's layout, so null lets the next mapper try.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known to be this module's, so views from other
      // modules are never inspected.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error rather than a miss, so it
      // throws instead of returning null and letting another mapper try.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact _0 tag. For example, a root tagged
      // "layout/item_account_login_0" for item_account_login yields ItemAccountLoginBindingImpl,
      // while any other tag throws IllegalArgumentException naming the layout and the tag
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTQUICKLOGINDIALOG: {
          if ("layout/fragment_quick_login_dialog_0".equals(tag)) {
            return new FragmentQuickLoginDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quick_login_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONENUMBERLOGIN: {
          if ("layout/fragment_phone_number_login_0".equals(tag)) {
            return new cn.v6.garnetro.login.databinding.FragmentPhoneNumberLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_number_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITYSWITCHACCOUNT: {
          if ("layout/login_activity_switch_account_0".equals(tag)) {
            return new cn.v6.garnetro.login.databinding.LoginActivitySwitchAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity_switch_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTBINDPHONE: {
          if ("layout/activity_account_bind_phone_0".equals(tag)) {
            return new cn.v6.garnetro.login.databinding.ActivityAccountBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTGETBACKACCOUNT: {
          if ("layout/act_get_back_account_0".equals(tag)) {
            return new cn.v6.garnetro.login.databinding.ActGetBackAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_get_back_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHAVEACCOUNTLOGIN: {
          if ("layout/activity_have_account_login_0".equals(tag)) {
            return new cn.v6.garnetro.login.databinding.ActivityHaveAccountLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_have_account_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTLOGIN: {
          if ("layout/fragment_account_login_0".equals(tag)) {
            return new cn.v6.garnetro.login.databinding.FragmentAccountLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCOUNTLOGIN: {
          if ("layout/item_account_login_0".equals(tag)) {
            return new cn.v6.garnetro.login.databinding.ItemAccountLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_account_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWITCHACCOUNT: {
          if ("layout/fragment_switch_account_0".equals(tag)) {
            return new cn.v6.garnetro.login.databinding.FragmentSwitchAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_switch_account is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every local id
    // from 1 to 9 has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this module has several roots.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // The Integer is checked for null before unboxing, so an unknown tag such as "layout/other_0"
    // returns 0 instead of throwing a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other localId returns null from SparseArray.get.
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
    /**
     * Keys are the full tag strings, including the layout/ prefix and the _0 suffix, so a lookup
     * must pass the tag exactly as stored on the view.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // Each key equals the string compared in the matching getDataBinder case; changing one
      // without the other makes that layout fail to bind or resolve.
      sKeys.put("layout/fragment_quick_login_dialog_0", cn.v6.garnetro.login.R.layout.fragment_quick_login_dialog);
      sKeys.put("layout/fragment_phone_number_login_0", cn.v6.garnetro.login.R.layout.fragment_phone_number_login);
      sKeys.put("layout/login_activity_switch_account_0", cn.v6.garnetro.login.R.layout.login_activity_switch_account);
      sKeys.put("layout/activity_account_bind_phone_0", cn.v6.garnetro.login.R.layout.activity_account_bind_phone);
      sKeys.put("layout/act_get_back_account_0", cn.v6.garnetro.login.R.layout.act_get_back_account);
      sKeys.put("layout/activity_have_account_login_0", cn.v6.garnetro.login.R.layout.activity_have_account_login);
      sKeys.put("layout/fragment_account_login_0", cn.v6.garnetro.login.R.layout.fragment_account_login);
      sKeys.put("layout/item_account_login_0", cn.v6.garnetro.login.R.layout.item_account_login);
      sKeys.put("layout/fragment_switch_account_0", cn.v6.garnetro.login.R.layout.fragment_switch_account);
    }
  }
}
