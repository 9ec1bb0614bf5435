/*
 * One album photo with an id and two image addresses: url for the full picture and url_s for the
 * small one. select starts false and changes only through setSelect.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 相册里的一张照片：大图与小图地址，选中态（删除时）。
 */
public class VoiceAlbumBean implements Serializable {
    private String id;
    private String url;
    private String url_s;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_s() {
        return url_s;
    }

    public void setUrl_s(String url_s) {
        this.url_s = url_s;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
