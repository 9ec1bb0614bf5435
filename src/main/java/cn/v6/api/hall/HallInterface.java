package cn.v6.api.hall;

import androidx.fragment.app.Fragment;

/**
 * 大厅 "直播" 页: 按 key 切换分类, 当前显示的分类页, 青少年模式切换后刷新
 */
public interface HallInterface {

    void select(String key);

    Fragment getCurrentFragment();

    void youngerChanged();
}
