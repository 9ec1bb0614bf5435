/*
 * Declares the abstract data-binding type for the dialog_fragment_app_debug layout, which exposes
 * twenty-one buttons as final fields. Each static factory passes the layout id to the
 * ViewDataBinding inflateInternal or bind helpers. The data binding library then chooses and
 * builds the concrete subclass, whose constructor supplies the buttons. Overloads that take no
 * component use DataBindingUtil.getDefaultComponent().
 */
package cn.v6.garnetro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.user.R;

/**
 * Instances exist only as a generated subclass. That subclass maps the inflated views to the
 * constructor's button arguments.
 */
public abstract class DialogFragmentAppDebugBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChangeVersion;

  @NonNull
  public final Button btnExoTest;

  @NonNull
  public final Button btnModifyUuid;

  @NonNull
  public final Button btnSwitchCacheWebView;

  @NonNull
  public final Button btnSwitchDebug;

  @NonNull
  public final Button btnSwitchLogPrint;

  @NonNull
  public final Button btnSwitchPop;

  @NonNull
  public final Button deleteV6SmallvedioSoResource;

  @NonNull
  public final Button deleteV6StreamSoResource;

  @NonNull
  public final Button isGlideState;

  @NonNull
  public final Button isOpenGlideLocal;

  @NonNull
  public final Button nativeMoreClose;

  @NonNull
  public final Button nativeMoreOpen;

  @NonNull
  public final Button openAuth;

  @NonNull
  public final Button openEventActivity;

  @NonNull
  public final Button plugInUnit;

  @NonNull
  public final Button showLiveTime;

  @NonNull
  public final Button switchEncode;

  @NonNull
  public final Button testPage;

  @NonNull
  public final Button uploadScreenshot;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it must track.
   * Each button reference is then stored once.
   */
  public DialogFragmentAppDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnChangeVersion, Button btnExoTest, Button btnModifyUuid,
      Button btnSwitchCacheWebView, Button btnSwitchDebug, Button btnSwitchLogPrint,
      Button btnSwitchPop, Button deleteV6SmallvedioSoResource, Button deleteV6StreamSoResource,
      Button isGlideState, Button isOpenGlideLocal, Button nativeMoreClose, Button nativeMoreOpen,
      Button openAuth, Button openEventActivity, Button plugInUnit, Button showLiveTime,
      Button switchEncode, Button testPage, Button uploadScreenshot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnChangeVersion = btnChangeVersion;
    this.btnExoTest = btnExoTest;
    this.btnModifyUuid = btnModifyUuid;
    this.btnSwitchCacheWebView = btnSwitchCacheWebView;
    this.btnSwitchDebug = btnSwitchDebug;
    this.btnSwitchLogPrint = btnSwitchLogPrint;
    this.btnSwitchPop = btnSwitchPop;
    this.deleteV6SmallvedioSoResource = deleteV6SmallvedioSoResource;
    this.deleteV6StreamSoResource = deleteV6StreamSoResource;
    this.isGlideState = isGlideState;
    this.isOpenGlideLocal = isOpenGlideLocal;
    this.nativeMoreClose = nativeMoreClose;
    this.nativeMoreOpen = nativeMoreOpen;
    this.openAuth = openAuth;
    this.openEventActivity = openEventActivity;
    this.plugInUnit = plugInUnit;
    this.showLiveTime = showLiveTime;
    this.switchEncode = switchEncode;
    this.testPage = testPage;
    this.uploadScreenshot = uploadScreenshot;
  }

  @NonNull
  public static DialogFragmentAppDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-taking overload, so every inflate path ends in inflateInternal
    // with the same layout id.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFragmentAppDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the full overload, but with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentAppDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library built for it. The
    // generic type parameter fixes the return type.
    return ViewDataBinding.<DialogFragmentAppDebugBinding>inflateInternal(inflater, R.layout.dialog_fragment_app_debug, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogFragmentAppDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attach set to false, the inflated view is not added to any parent.
    return ViewDataBinding.<DialogFragmentAppDebugBinding>inflateInternal(inflater, R.layout.dialog_fragment_app_debug, null, false, component);
  }

  public static DialogFragmentAppDebugBinding bind(@NonNull View view) {
    // Binds an already-inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentAppDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding through the layout id. The cast is
    // needed because that helper returns the general ViewDataBinding type.
    return (DialogFragmentAppDebugBinding)bind(component, view, R.layout.dialog_fragment_app_debug);
  }
}
