/*
 * Serializable with public fields only; id and gids default to null.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物配置中的折叠组: 显示在一个格子里的一组礼物 id
 */
public class GiftFold implements Serializable {
	public String id;

	public List<String> gids;
}
