/*
 * Read-only patch entry with a tag, a filemd5 String and a link; nothing in the class checks the
 * file against filemd5.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 补丁配置
 */
public class PatchConfigBean {

    private String tag;
    private String filemd5;
    private String link;

    public String getTag() {
        return tag;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public String getLink() {
        return link;
    }
}
