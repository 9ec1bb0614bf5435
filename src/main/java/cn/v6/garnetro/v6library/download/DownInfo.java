/*
 * Carries one download job between callers and FileLoader as a plain serializable holder.
 * FileLoader reads the URL, directory, file name, md5 and check flag, and writes correct after
 * downloading or checking. Read correct only after FileLoader's callback, because the same mutable
 * object is handed across threads.
 */
package cn.v6.garnetro.v6library.download;

import java.io.Serializable;

/**
 * 一个下载任务：地址、保存的目录与文件名、md5 校验；下载或校验后 correct 表示文件是否可用
 */
public class DownInfo implements Serializable {

    private String downUrl;
    /**
     * Directory only. FileLoader and BasePatchConfigPresenter both join it with fileName as new
     * File(filePath, fileName), so it must not already contain the file name.
     */
    private String filePath;
    private String fileName;
    /**
     * Compared with the computed file hash without regard to letter case. An empty or null value
     * skips the hash check even when check is true.
     */
    private String md5;
    /** 是否按 md5 校验 */
    private boolean check = true;
    /** 文件已完整且（需要时）校验通过 */
    private boolean correct;
    /** 调用方自用的附加信息 */
    private int extraInfo;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public int getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(int extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "DownInfo{downUrl='" + downUrl + "', filePath='" + filePath + "', fileName='" + fileName
                + "', md5='" + md5 + "', check=" + check + ", correct=" + correct + ", extraInfo=" + extraInfo + "}";
    }
}
