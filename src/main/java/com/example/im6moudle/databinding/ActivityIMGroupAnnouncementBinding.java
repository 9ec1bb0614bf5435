/*
 * Holds typed references to six views of the group announcement layout and offers static factories
 * that either inflate that layout or wrap a view already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_i_m_group_announcement. Those calls build the concrete subclass, which finds
 * the views in the tree and passes them to the constructor here. The fields are therefore filled
 * by the time a factory returns, and callers read them directly.
 */
package com.example.im6moudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.im6moudle.R;

/**
 * 群公告页: 发布人、房间号、时间与公告内容的编辑框
 */
public abstract class ActivityIMGroupAnnouncementBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so a binding always points at
   * the views of the single tree it was built from.
   */
  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView roomId;

  @NonNull
  public final android.widget.TextView time;

  @NonNull
  public final android.widget.LinearLayout editContainer;

  /**
   * This is the only EditText in the binding, and the layout binds no variable to it. Text the
   * user types is read through this reference.
   */
  @NonNull
  public final android.widget.EditText edit;

  @NonNull
  public final android.widget.TextView editTips;

  /**
   * Only subclasses call this, passing views already located in the inflated tree;
   * _localFieldCount is how many observable fields the base class should track.
   */
  public ActivityIMGroupAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView name,
      android.widget.TextView roomId,
      android.widget.TextView time,
      android.widget.LinearLayout editContainer,
      android.widget.EditText edit,
      android.widget.TextView editTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.roomId = roomId;
    this.time = time;
    this.editContainer = editContainer;
    this.edit = edit;
    this.editTips = editTips;
  }

  /**
   * This is the usual entry point, using the default component; the layout is inflated with no
   * parent and the returned root is left unattached.
   */
  @NonNull
  public static ActivityIMGroupAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIMGroupAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false means the root element's layout params are not applied
    // until the caller attaches the view or sets it as content.
    return (ActivityIMGroupAnnouncementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_i_m_group_announcement, null, false, bindingComponent);
  }

  /**
   * Passing a parent lets layout params resolve against it; attachToRoot true also adds the
   * inflated root to that parent.
   */
  @NonNull
  public static ActivityIMGroupAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIMGroupAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityIMGroupAnnouncementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_i_m_group_announcement, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of a tree inflated from this layout, otherwise the cast to this type
   * cannot hold.
   */
  public static ActivityIMGroupAnnouncementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is only passed through to ViewDataBinding.bind along with this layout's
   * id.
   */
  @Deprecated
  public static ActivityIMGroupAnnouncementBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityIMGroupAnnouncementBinding)bind(bindingComponent, view, R.layout.activity_i_m_group_announcement);
  }
}
