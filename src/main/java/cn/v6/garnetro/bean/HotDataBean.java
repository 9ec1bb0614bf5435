/*
 * Carries either one page of WrapperRoom results or an error. The four-argument constructor fills
 * the success fields, while error() fills only flag and errorMsg.
 */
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

    public HotDataBean() {
    }

    /**
     * errorMsg stays null on this path.
     */
    public HotDataBean(String flag, int realPage, boolean openPaging, List<WrapperRoom> allData) {
        this.flag = flag;
        this.realPage = realPage;
        this.openPaging = openPaging;
        this.allData = allData;
    }

    /**
     * 请求失败：flag 为服务端的错误码（网络错误为 "-1"），errorMsg 为错误说明
     */
    public static HotDataBean error(String flag, String errorMsg) {
        // A bean built here has null allData, realPage 0 and openPaging false, so readers should
        // check errorMsg or flag before using the list.
        HotDataBean bean = new HotDataBean();
        bean.flag = flag;
        bean.errorMsg = errorMsg;
        return bean;
    }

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
