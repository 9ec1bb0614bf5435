/*
 * Serializable holder for the talent square's explanation text, the banner image address and the
 * address opened when the banner is tapped; it has getters only.
 */
package cn.v6.garnetro.talent.bean;

import java.io.Serializable;

/**
 * 才艺广场的说明和横幅 (横幅的图和点开的地址)
 */
public class TalentSquareInitData implements Serializable {

    private String talentExplain;
    private String talentBannerUrl;
    private String talentBannerRedirectUrl;

    public String getTalentExplain() {
        return talentExplain;
    }

    public String getTalentBannerUrl() {
        return talentBannerUrl;
    }

    public String getTalentBannerRedirectUrl() {
        return talentBannerRedirectUrl;
    }
}
