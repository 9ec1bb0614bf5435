package cn.v6.garnetro.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.v6library.utils.ViewUtil;

/**
 * 游戏房里的 Fragment: 按设计尺寸给控件定大小
 */
public class FragmentBase extends Fragment {

    /**
     * @param params 每个控件一行, 见 ViewUtil.resetViewSize
     */
    protected void resetViewSize(View[] views, int[][] params) {
        ViewUtil.resetViewSize(getActivity(), views, params);
    }
}
