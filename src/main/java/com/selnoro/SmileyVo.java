/*
 * Holds one emoji cell for the picker: faceName is the title text that PhoneSmileyParser matches,
 * and the picture comes from either url or a drawable resource id. The two-argument constructors
 * fill faceName plus one picture source; every other field is set only through setters.
 */
package com.selnoro;

import androidx.annotation.DrawableRes;

public class SmileyVo {
    public int id;
    @DrawableRes
    public int drawableId; //资源文件，drawable
    public String url; //表情图片地址
    public String faceName; // 表情值
    public int type;

    @Deprecated
    public int resId; // 表情资源
    @Deprecated
    public String fileName; // 表情文件地址

    /**
     * Leaves every field at its default; PhoneSmileyParser.getPageItems adds such empty cells to
     * pad short pages.
     */
    public SmileyVo() {
    }

    public SmileyVo(String mFaceName, @DrawableRes int drawableId) {
        this.faceName = mFaceName;
        this.drawableId = drawableId;
    }

    /**
     * buildGroups passes each config row's title and pic here.
     */
    public SmileyVo(String mFaceName, String mUrl) {
        this.faceName = mFaceName;
        this.url = mUrl;
    }

    @DrawableRes
    public int getDrawableId() {
        return drawableId;
    }

    public String getFaceName() {
        return faceName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

    public int getResID() {
        return resId;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResID(int resID) {
        this.resId = resID;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "SmileyVo{" +
                "id=" + id +
                ", drawableId=" + drawableId +
                ", url='" + url + '\'' +
                ", faceName='" + faceName + '\'' +
                ", type=" + type +
                ", resID=" + resId +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
