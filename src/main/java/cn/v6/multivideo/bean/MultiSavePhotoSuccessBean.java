package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * A photo the album took (videoLove-saveAlbum.php): its id in the album and its address.
 */
public class MultiSavePhotoSuccessBean implements Serializable {

    private String id;
    private String url;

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
}
