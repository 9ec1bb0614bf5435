package cn.v6.garnetro.view.interfaces;

/**
 * 房间页处理宿主 Activity 的返回键 (RoomActivity.onBackPressed 交给它)
 */
public interface IOnBackPressedListener {

    void onBackPressed();
}
