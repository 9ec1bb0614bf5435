package cn.v6.garnetro.v6streamer.ui;

/**
 * 贴纸选择的结果: 选中贴纸时给出贴纸的路径和名字, 取消贴纸时两者都是空串
 */
public interface ISticker {

    void onItemSelect(String stickerPath, String stickerName);

    /**
     * 礼物贴纸: 礼物的小图标和名字
     */
    void onGiftItemSelect(String smallIcon, String name);
}
