/*
 * Holds a single stream name, with null turned into "". checkFlvTitle ignores the second name, so
 * (null, anything) matches when no name was set.
 */
package cn.v6.garnetro.utils.phone;

/**
 * 通话(连麦)中的流: 只有合成后的一路, 没有第二路
 */
public class CallFlvManager implements FlvInterface {

    private String flvTitle = "";

    public void init(String flvTitle) {
        this.flvTitle = flvTitle == null ? "" : flvTitle;
    }

    @Override
    public String getCurrentFlv() {
        return flvTitle;
    }

    @Override
    public boolean checkFlvTitle(String flvTitle, String secFlvTitle) {
        return this.flvTitle.equals(flvTitle == null ? "" : flvTitle);
    }
}
