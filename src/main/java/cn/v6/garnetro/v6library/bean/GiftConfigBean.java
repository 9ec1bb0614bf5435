/*
 * Data-only holder with public fields: ver, defaultCid, a DefaultGift, and lists of
 * GiftTypeConfig, Gift, GiftProp and GiftFold.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

public class GiftConfigBean {
	public String ver;

	public List<GiftTypeConfig> typeCfgV1;

	public List<Gift> gifts;

	public List<GiftProp> giftProp;

	public List<GiftFold> giftFold;

	public DefaultGift defaultGift;

	public String defaultCid;


}
