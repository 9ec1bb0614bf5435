/*
 * Sweep-game handler contract: init binds it to a video fragment and caller-owned call and score
 * lists, then returns it; destory releases it.
 */
package cn.v6.multivideo.iprovider;

import cn.v6.multivideo.fragment.MultiVideoFragment;

import com.v6.room.bean.MultiCallBean;
import com.v6.room.bean.SweepUserScoreBean;

import java.util.List;

public interface MultiSweepHandle {

    void destory();

    MultiSweepHandle init(MultiVideoFragment videoFragment, List<MultiCallBean> callBeans,
                          List<SweepUserScoreBean> sweepScores);

}
