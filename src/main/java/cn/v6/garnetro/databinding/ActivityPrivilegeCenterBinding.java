/*
 * View binding for activity_privilege_center that finds five required views under the root and
 * keeps them together with the root FrameLayout. inflate turns the layout into views and calls
 * bind. bind looks up each id in turn and either builds the binding or throws, naming the first id
 * it could not find. It holds only final references.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of layout activity_privilege_center: the title bar's back and share buttons and
 * tab strip, the pages, and the share page's container over them.
 */
public final class ActivityPrivilegeCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btWebviewShare;

  @NonNull
  public final FrameLayout flSharePage;

  @NonNull
  public final MagicIndicator mIndicator;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final TextView tvTitleLeft;

  private ActivityPrivilegeCenterBinding(@NonNull FrameLayout rootView, @NonNull TextView btWebviewShare,
      @NonNull FrameLayout flSharePage, @NonNull MagicIndicator mIndicator, @NonNull ViewPager mViewPager,
      @NonNull TextView tvTitleLeft) {
    this.rootView = rootView;
    this.btWebviewShare = btWebviewShare;
    this.flSharePage = flSharePage;
    this.mIndicator = mIndicator;
    this.mViewPager = mViewPager;
    this.tvTitleLeft = tvTitleLeft;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivilegeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivilegeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return parent rather than the inflated root that bind needs; parent still supplies layout
    // params. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_privilege_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivilegeCenterBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the block, it names the first
    // view not found.
    int id;
    missingId: {
      id = R.id.bt_webview_share;
      // findChildViewById searches the views under rootView, not rootView itself.
      TextView btWebviewShare = ViewBindings.findChildViewById(rootView, id);
      if (btWebviewShare == null) {
        break missingId;
      }

      id = R.id.fl_share_page;
      FrameLayout flSharePage = ViewBindings.findChildViewById(rootView, id);
      if (flSharePage == null) {
        break missingId;
      }

      id = R.id.mIndicator;
      MagicIndicator mIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mIndicator == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.tv_title_left;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      return new ActivityPrivilegeCenterBinding((FrameLayout) rootView, btWebviewShare, flSharePage,
          mIndicator, mViewPager, tvTitleLeft);
    }
    // For example, if mIndicator is absent, id is R.id.mIndicator and getResourceName gives its
    // full package:id/mIndicator name, so the message ends with that name; the views after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
