package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 礼物配置中的道具: 道具礼物的 id 与它所在的分类
 */
public class GiftProp implements Serializable {
	public String id;

	public String cid;
}
