/*
 * Contract for chat styles that declare, through chainable calls, which view types they depend on.
 */
package cn.v6.garnetro.basechat;

import java.util.List;

public interface IChatStyleDependOn {

	/**
	 * chatStyle依赖另一个viewType
	 */
    IChatStyleDependOn dependOn(int viewType);

    /**
     * 获取依赖的viewType列表
     */
    List<Integer> getDependOnList();
}
