/*
 * Three String switches returned as stored. The class compares none of them, so a missing value
 * stays null instead of turning into a default.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 语音房可开启的游戏, 各项为 "1" 时可开启: 团战、抢帽子、相亲
 */
public class RadioMoreGameBean {

    private String voiceGiftPKGame;
    private String voiceGiftHatGame;
    private String voiceGiftLoveGame;

    public String getVoiceGiftPKGame() {
        return voiceGiftPKGame;
    }

    public String getVoiceGiftHatGame() {
        return voiceGiftHatGame;
    }

    public String getVoiceGiftLoveGame() {
        return voiceGiftLoveGame;
    }
}
