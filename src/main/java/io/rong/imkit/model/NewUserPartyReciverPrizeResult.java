/*
 * Serializable holder for two strings, a page URL and a page parameter, with plain getters,
 * setters and a toString that prints both; it has no logic of its own.
 */
package io.rong.imkit.model;

import java.io.Serializable;

public class NewUserPartyReciverPrizeResult implements Serializable {
    private String pageUrl;
    private String pageParam;

    public String getPageParam() {
        return pageParam;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageParam(String pageParam) {
        this.pageParam = pageParam;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    @Override
    public String toString() {
        return "NewUserPartyReciverPrizeResult{" +
                "pageUrl='" + pageUrl + '\'' +
                ", pageParam='" + pageParam + '\'' +
                '}';
    }
}
