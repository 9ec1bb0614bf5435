package cn.v6.multivideo.consumeanim;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 相亲视频房的消费动画, 经 ARouter 交给房间页 (MultiVideoFragment 的注入)
 */
public interface MultiConsumeAnimHandleProvider extends IProvider {
}
