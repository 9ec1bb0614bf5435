package cn.v6.garnetro.utils.phone;

/**
 * 房间当前要播放的流: 直播的主流和备用流, 或通话中的那一路流
 */
public interface FlvInterface {

    /**
     * 现在应当播放的流名, 没有可播放的流时为空串
     */
    String getCurrentFlv();

    /**
     * 给出的流名是否和现在的一样
     */
    boolean checkFlvTitle(String flvTitle, String secFlvTitle);
}
