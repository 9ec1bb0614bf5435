/*
 * Resolves Android data binding objects for this module's layouts. A layout resource id is first
 * turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag must
 * then equal "layout/<name>_0" before the matching binding class is built. InnerLayoutIdLookup
 * holds the reverse path, from such a tag string back to the R.layout id. InnerBrLookup turns
 * binding variable ids into names. collectDependencies names the mappers of the other modules this
 * one builds on.
 */
package com.example.im6moudle;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.databinding.ActivityIMGroupAnnouncementBindingImpl;
import com.example.im6moudle.databinding.ActivityImRedEnvelopeWithShellBindingImpl;
import com.example.im6moudle.databinding.ActivityRedEnvelopeListBindingImpl;
import com.example.im6moudle.databinding.DialogCpSignBindingImpl;
import com.example.im6moudle.databinding.DialogCpSignV2BindingImpl;
import com.example.im6moudle.databinding.DialogHandOutRedEnvelopesBindingImpl;
import com.example.im6moudle.databinding.DialogReceiveRedEnvelopeBindingImpl;
import com.example.im6moudle.databinding.FragmentIm6MsgBindingImpl;
import com.example.im6moudle.databinding.FragmentPublishAnnouncementDialogBindingImpl;
import com.example.im6moudle.databinding.ImConversationGroupMenuBindingImpl;
import com.example.im6moudle.databinding.ItemAnchorDailySummaryBindingImpl;
import com.example.im6moudle.databinding.ItemAnnouncementMsgBindingImpl;
import com.example.im6moudle.databinding.ItemAssistantUsersFooterBindingImpl;
import com.example.im6moudle.databinding.ItemDailySummaryUsersFooterBindingImpl;
import com.example.im6moudle.databinding.ItemGroupMessagingSelectUsersBindingImpl;
import com.example.im6moudle.databinding.RedEnvelopeItemBindingImpl;
import com.example.im6moudle.databinding.RedEnvelopeItemFootviewBindingImpl;
import com.example.im6moudle.databinding.RedEnvelopeItemHeadviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 18 with no gaps, one per layout. 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not a layout of
   * this module".
   */
  private static final int LAYOUT_ACTIVITYIMGROUPANNOUNCEMENT = 1;

  private static final int LAYOUT_ACTIVITYIMREDENVELOPEWITHSHELL = 2;

  private static final int LAYOUT_ACTIVITYREDENVELOPELIST = 3;

  private static final int LAYOUT_DIALOGCPSIGN = 4;

  private static final int LAYOUT_DIALOGCPSIGNV2 = 5;

  private static final int LAYOUT_DIALOGHANDOUTREDENVELOPES = 6;

  private static final int LAYOUT_DIALOGRECEIVEREDENVELOPE = 7;

  private static final int LAYOUT_FRAGMENTIM6MSG = 8;

  private static final int LAYOUT_FRAGMENTPUBLISHANNOUNCEMENTDIALOG = 9;

  private static final int LAYOUT_IMCONVERSATIONGROUPMENU = 10;

  private static final int LAYOUT_ITEMANCHORDAILYSUMMARY = 11;

  private static final int LAYOUT_ITEMANNOUNCEMENTMSG = 12;

  private static final int LAYOUT_ITEMASSISTANTUSERSFOOTER = 13;

  private static final int LAYOUT_ITEMDAILYSUMMARYUSERSFOOTER = 14;

  private static final int LAYOUT_ITEMGROUPMESSAGINGSELECTUSERS = 15;

  private static final int LAYOUT_REDENVELOPEITEM = 16;

  private static final int LAYOUT_REDENVELOPEITEMFOOTVIEW = 17;

  private static final int LAYOUT_REDENVELOPEITEMHEADVIEW = 18;

  /**
   * Keyed by R.layout id, valued by the LAYOUT_ constants above; the capacity of 18 matches the
   * number of entries the static block puts in.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each layout needs four matching pieces: a LAYOUT_ constant, an entry here, a case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup. If any one is left out, lookups for
    // that layout end in null or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_i_m_group_announcement, LAYOUT_ACTIVITYIMGROUPANNOUNCEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_im_red_envelope_with_shell, LAYOUT_ACTIVITYIMREDENVELOPEWITHSHELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_red_envelope_list, LAYOUT_ACTIVITYREDENVELOPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cp_sign, LAYOUT_DIALOGCPSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cp_sign_v2, LAYOUT_DIALOGCPSIGNV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hand_out_red_envelopes, LAYOUT_DIALOGHANDOUTREDENVELOPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_receive_red_envelope, LAYOUT_DIALOGRECEIVEREDENVELOPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_im6_msg, LAYOUT_FRAGMENTIM6MSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_publish_announcement_dialog, LAYOUT_FRAGMENTPUBLISHANNOUNCEMENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_conversation_group_menu, LAYOUT_IMCONVERSATIONGROUPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_anchor_daily_summary, LAYOUT_ITEMANCHORDAILYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_announcement_msg, LAYOUT_ITEMANNOUNCEMENTMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assistant_users_footer, LAYOUT_ITEMASSISTANTUSERSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_daily_summary_users_footer, LAYOUT_ITEMDAILYSUMMARYUSERSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_messaging_select_users, LAYOUT_ITEMGROUPMESSAGINGSELECTUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.red_envelope_item, LAYOUT_REDENVELOPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.red_envelope_item_footview, LAYOUT_REDENVELOPEITEMFOOTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.red_envelope_item_headview, LAYOUT_REDENVELOPEITEMHEADVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_cp_sign gives 4; a layout id that belongs to another module is
    // absent from the table, so get returns 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag check entirely and reach the return null below, so a missing
    // tag only throws for this module's own layouts.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only thing that confirms which layout file the view came from, so an
      // untagged root of a known layout is a hard error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the single "_0" string for its layout, then either builds
      // that binding or throws; no case falls through to the next one.
      switch(localizedLayoutId) {
        // Example: a view inflated from activity_i_m_group_announcement and tagged
        // "layout/activity_i_m_group_announcement_0" gets a new
        // ActivityIMGroupAnnouncementBindingImpl. The same layout tagged with any other string, or
        // with a non-String object, fails equals and reaches the throw below.
        case  LAYOUT_ACTIVITYIMGROUPANNOUNCEMENT: {
          if ("layout/activity_i_m_group_announcement_0".equals(tag)) {
            return new ActivityIMGroupAnnouncementBindingImpl(component, view);
          }
          // A wrong tag raises IllegalArgumentException with the received tag in the message,
          // while a missing tag raises the plain RuntimeException above, so the two failures can
          // be told apart.
          throw new IllegalArgumentException("The tag for activity_i_m_group_announcement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMREDENVELOPEWITHSHELL: {
          if ("layout/activity_im_red_envelope_with_shell_0".equals(tag)) {
            return new ActivityImRedEnvelopeWithShellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_im_red_envelope_with_shell is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREDENVELOPELIST: {
          if ("layout/activity_red_envelope_list_0".equals(tag)) {
            return new ActivityRedEnvelopeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_red_envelope_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCPSIGN: {
          if ("layout/dialog_cp_sign_0".equals(tag)) {
            return new DialogCpSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cp_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCPSIGNV2: {
          if ("layout/dialog_cp_sign_v2_0".equals(tag)) {
            return new DialogCpSignV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cp_sign_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHANDOUTREDENVELOPES: {
          if ("layout/dialog_hand_out_red_envelopes_0".equals(tag)) {
            return new DialogHandOutRedEnvelopesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hand_out_red_envelopes is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECEIVEREDENVELOPE: {
          if ("layout/dialog_receive_red_envelope_0".equals(tag)) {
            return new DialogReceiveRedEnvelopeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_receive_red_envelope is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIM6MSG: {
          if ("layout/fragment_im6_msg_0".equals(tag)) {
            return new FragmentIm6MsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_im6_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBLISHANNOUNCEMENTDIALOG: {
          if ("layout/fragment_publish_announcement_dialog_0".equals(tag)) {
            return new FragmentPublishAnnouncementDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_publish_announcement_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONVERSATIONGROUPMENU: {
          if ("layout/im_conversation_group_menu_0".equals(tag)) {
            return new ImConversationGroupMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_conversation_group_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANCHORDAILYSUMMARY: {
          if ("layout/item_anchor_daily_summary_0".equals(tag)) {
            return new ItemAnchorDailySummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_anchor_daily_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANNOUNCEMENTMSG: {
          if ("layout/item_announcement_msg_0".equals(tag)) {
            return new ItemAnnouncementMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_announcement_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSISTANTUSERSFOOTER: {
          if ("layout/item_assistant_users_footer_0".equals(tag)) {
            return new ItemAssistantUsersFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_assistant_users_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAILYSUMMARYUSERSFOOTER: {
          if ("layout/item_daily_summary_users_footer_0".equals(tag)) {
            return new ItemDailySummaryUsersFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_summary_users_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPMESSAGINGSELECTUSERS: {
          if ("layout/item_group_messaging_select_users_0".equals(tag)) {
            return new ItemGroupMessagingSelectUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_messaging_select_users is invalid. Received: " + tag);
        }
        case  LAYOUT_REDENVELOPEITEM: {
          if ("layout/red_envelope_item_0".equals(tag)) {
            return new RedEnvelopeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for red_envelope_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REDENVELOPEITEMFOOTVIEW: {
          if ("layout/red_envelope_item_footview_0".equals(tag)) {
            return new RedEnvelopeItemFootviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for red_envelope_item_footview is invalid. Received: " + tag);
        }
        case  LAYOUT_REDENVELOPEITEMHEADVIEW: {
          if ("layout/red_envelope_item_headview_0".equals(tag)) {
            return new RedEnvelopeItemHeadviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for red_envelope_item_headview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is missing from INTERNAL_LAYOUT_ID_LOOKUP, because all 18 local
    // ids have a case and every case either returns or throws.
    return null;
  }

  /**
   * Variant for bindings whose layout has several root views. A null or empty array returns null
   * before any lookup, and only views[0] is consulted for the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method, so an unknown layoutId skips the tag check
    // and returns null here too.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view method, a known layout whose first root has no tag throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for every layoutId a call that passes the tag check ends at the
      // return null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value as an unknown tag, so callers cannot tell the two apart
    // from the result.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/red_envelope_item_0" maps to R.layout.red_envelope_item, while
    // "layout/red_envelope_item_1" is not a key, so tmpVal is null and 0 is returned instead of an
    // unboxing failure.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; SparseArray.get returns null for any other id, and that
    // null is passed on unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // 9 is only the list's starting capacity. The list holds one entry per add call below, in the
    // order they are made.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    // A new mapper object is created for every dependency each time this method runs; none are
    // cached in this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // cn.v6.infocard's mapper is joined by name in the app's mapper (androidx.databinding), so it
    // is left out here until that module's bindings are in the build.
    result.add(new cn.v6.sixroom.video.special.DataBinderMapperImpl());
    // Each dependency exposes the bindings of its own module's layouts, which this mapper's tables
    // do not contain.
    result.add(new cn.v6.garnetro.v6library.DataBinderMapperImpl());
    result.add(new com.common.base.DataBinderMapperImpl());
    result.add(new com.selnoro.emojilibrary.DataBinderMapperImpl());
    result.add(new com.lib.adapter.DataBinderMapperImpl());
    result.add(new com.lib.adapter.extension.DataBinderMapperImpl());
    result.add(new io.rong.imkit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse table for binding variable ids, read only by convertBrIdToString; its capacity of 1
   * matches its single entry.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the "_all" entry, which stands for every variable at once rather than one named
      // variable.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps tag strings to R.layout ids and is read only by getLayoutId; its 18 keys are the same
   * strings the cases in getDataBinder compare view tags against.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Keys use the "layout/<name>_0" form. If a key here and the string in the matching
      // getDataBinder case drift apart, getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/activity_i_m_group_announcement_0", R.layout.activity_i_m_group_announcement);
      sKeys.put("layout/activity_im_red_envelope_with_shell_0", R.layout.activity_im_red_envelope_with_shell);
      sKeys.put("layout/activity_red_envelope_list_0", R.layout.activity_red_envelope_list);
      sKeys.put("layout/dialog_cp_sign_0", R.layout.dialog_cp_sign);
      sKeys.put("layout/dialog_cp_sign_v2_0", R.layout.dialog_cp_sign_v2);
      sKeys.put("layout/dialog_hand_out_red_envelopes_0", R.layout.dialog_hand_out_red_envelopes);
      sKeys.put("layout/dialog_receive_red_envelope_0", R.layout.dialog_receive_red_envelope);
      sKeys.put("layout/fragment_im6_msg_0", R.layout.fragment_im6_msg);
      sKeys.put("layout/fragment_publish_announcement_dialog_0", R.layout.fragment_publish_announcement_dialog);
      sKeys.put("layout/im_conversation_group_menu_0", R.layout.im_conversation_group_menu);
      sKeys.put("layout/item_anchor_daily_summary_0", R.layout.item_anchor_daily_summary);
      sKeys.put("layout/item_announcement_msg_0", R.layout.item_announcement_msg);
      sKeys.put("layout/item_assistant_users_footer_0", R.layout.item_assistant_users_footer);
      sKeys.put("layout/item_daily_summary_users_footer_0", R.layout.item_daily_summary_users_footer);
      sKeys.put("layout/item_group_messaging_select_users_0", R.layout.item_group_messaging_select_users);
      sKeys.put("layout/red_envelope_item_0", R.layout.red_envelope_item);
      sKeys.put("layout/red_envelope_item_footview_0", R.layout.red_envelope_item_footview);
      sKeys.put("layout/red_envelope_item_headview_0", R.layout.red_envelope_item_headview);
    }
  }
}
