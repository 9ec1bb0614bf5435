/*
 * Checks runtime permissions and reports one result to a PermissionListener. For any permission
 * not yet granted, it asks the system through a headless RequestFragment added to the activity.
 * Each check method passes its permission set to request. request calls onGranted at once when
 * nothing is missing, calls onDenied without asking when no fragment can be added, and otherwise
 * hands the missing permissions and the listener to a new fragment. The fragment asks in onCreate,
 * removes itself when the answer arrives and then calls the listener. The overlay permission and
 * the radio refusal flag are read directly, without the fragment.
 */
package cn.v6.garnetro.v6library.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

/**
 * 运行时权限：已授予时直接回调 onGranted；否则在页面上加一个不显示的 Fragment 发起申请，按结果回调
 */
public class PermissionManager {

    private static final String KEY_REFUSE_RADIO_DRAW_OVERLAY = "refuse_radio_draw_overlay";
    private static final String FRAGMENT_TAG = "PermissionManager.request";

    /**
     * 申请结果；拒绝时默认什么也不做
     */
    public interface PermissionListener {
        void onGranted();

        default void onDenied() {
        }
    }

    private PermissionManager() {
    }

    public static void checkCameraPermission(Activity activity, PermissionListener listener) {
        request(activity, listener, Manifest.permission.CAMERA);
    }

    public static void checkRecordPermission(Activity activity, PermissionListener listener) {
        request(activity, listener, Manifest.permission.RECORD_AUDIO);
    }

    public static void checkAudioRecordPermission(Activity activity, PermissionListener listener) {
        request(activity, listener, Manifest.permission.RECORD_AUDIO);
    }

    public static void checkCameraAndRecordPermission(Activity activity, PermissionListener listener) {
        request(activity, listener, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public static void checkExternalStoragePermission(Activity activity, PermissionListener listener) {
        // From API 33 media reads need READ_MEDIA_IMAGES instead of the storage pair, so only
        // images are asked for there.
        if (Build.VERSION.SDK_INT >= 33) {
            request(activity, listener, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            request(activity, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static void checkReadPhonePermission(Activity activity, PermissionListener listener) {
        request(activity, listener, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 悬浮窗权限
     */
    public static boolean checkPermissionForAlertWindow(Context context) {
        // A null context counts as not allowed. Before API 23 the overlay permission is granted at
        // install, so the result is always true there.
        return context != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }

    public static boolean checkPermissionForRadioAlertWindow(Activity activity) {
        return checkPermissionForAlertWindow(activity);
    }

    /**
     * 语音房小窗的悬浮窗权限是否被用户拒绝过
     */
    public static boolean hasRefuseRadioDrawOverlay() {
        // Kept in LocalKVDataStore; it reads false until setRefuseRadioDrawOverlay stores true.
        return (boolean) LocalKVDataStore.get(KEY_REFUSE_RADIO_DRAW_OVERLAY, false);
    }

    public static void setRefuseRadioDrawOverlay(boolean refused) {
        LocalKVDataStore.put(KEY_REFUSE_RADIO_DRAW_OVERLAY, refused);
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void openAppDetailSetting(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    private static void request(Activity activity, PermissionListener listener, String... permissions) {
        // A null activity or listener returns without any callback, so the caller gets neither
        // onGranted nor onDenied.
        if (activity == null || listener == null) {
            return;
        }
        // Only missing permissions are asked for; e.g. with CAMERA granted and RECORD_AUDIO not,
        // the dialog asks for RECORD_AUDIO only.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // The fragment needs a FragmentActivity that is not finishing. Otherwise the request is
        // reported as denied without asking.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            listener.onDenied();
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // After state is saved a fragment transaction could be lost, so the request is reported as
        // denied instead of asked.
        if (fragmentManager.isStateSaved()) {
            listener.onDenied();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The fields are set before the fragment is added so that onCreate finds them. They are
        // not saved, so they are null after the fragment is recreated.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * 不显示界面，只发起一次申请，结果回调后移除自己
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 0x6e;

        String[] permissions;
        PermissionListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No listener is called in this case.
            if (permissions == null || listener == null) {
                // 重建后没有待申请的权限
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            // An empty result array, which the system gives when the request is interrupted,
            // counts as denied. Otherwise every permission must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            PermissionListener callback = listener;
            // Clearing the listener first makes any later result for this fragment a no-op, so the
            // listener is called at most once.
            listener = null;
            // isAdded guards the removal when the fragment is already detached.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
