/*
 * Room-page gestures such as swiping out the footprint list. Call initMytrace with the page's root
 * view once, and call onDestroy when the page is destroyed.
 */
package cn.v6.api.room;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 房间的手势 (左右滑出足迹等): initMytrace 绑定到房间页的根视图, 页面销毁时 onDestroy
 */
public interface RoomGestureDetectorService {

    void initMytrace(FragmentActivity activity, View rootView, Fragment fragment);

    void onDestroy();
}
