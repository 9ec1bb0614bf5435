/*
 * Holds a text fragment split into a front part and a back part, plus a line-break flag, exposed
 * as public fields and matching accessors.
 */
package cn.v6.garnetro.surfaceanim.flybanner.utils;

@Deprecated
public class TextInfo {
    public String frontStr;
    public String backStr;
    /**
     * Defaults to true, so a new instance asks for a line break until setNewLine(false) is called.
     */
    public boolean isNewLine = true;


    public String getFrontStr() {
        return frontStr;
    }

    public void setFrontStr(String frontStr) {
        this.frontStr = frontStr;
    }

    public String getBackStr() {
        return backStr;
    }

    public void setBackStr(String backStr) {
        this.backStr = backStr;
    }

    public boolean isNewLine() {
        return isNewLine;
    }

    public void setNewLine(boolean newLine) {
        isNewLine = newLine;
    }
}
