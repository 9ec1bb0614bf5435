package cn.v6.voicechat.bean;

import cn.v6.garnetro.v6library.bean.EventBean;

/**
 * 语聊首页的一条横幅（yl-banner_list.php）：图片 bannerimg，标题 title，点开的活动页 url。
 * 横幅条（HallCenterBannerLayout）按活动横幅显示它。
 */
public class VoiceBannerBean extends EventBean {
}
