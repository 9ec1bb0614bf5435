package com.aliyun.player.source;

/**
 * Stand-in for the Aliyun player's URL source, written for this program.
 */
public class UrlSource {

    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
