package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.WrapperRoom;
import java.util.List;

/**
 * 热门列表数据
 */
public class HotDataBean {

    private String flag;
    private int realPage;
    private boolean openPaging;
    private List<WrapperRoom> allData;
    private String errorMsg;

    public String getFlag() {
        return flag;
    }

    public int getRealPage() {
        return realPage;
    }

    public boolean isOpenPaging() {
        return openPaging;
    }

    public List<WrapperRoom> getAllData() {
        return allData;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
