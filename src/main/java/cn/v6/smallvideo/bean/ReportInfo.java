/*
 * One report reason: a type code and its display name, both read-only.
 */
package cn.v6.smallvideo.bean;

/**
 * 举报理由
 */
public class ReportInfo {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
