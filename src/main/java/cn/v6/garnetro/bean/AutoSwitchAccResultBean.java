package cn.v6.garnetro.bean;

/**
 * 自动切换账号的结果
 */
public class AutoSwitchAccResultBean {

    private boolean result;
    private String accName1;
    private String accName2;
    private String errPrompt;

    public boolean getResult() {
        return result;
    }

    public String getAccName1() {
        return accName1;
    }

    public String getAccName2() {
        return accName2;
    }

    public String getErrPrompt() {
        return errPrompt;
    }
}
