package cn.v6.garnetro.bean;

/**
 * 房间信息
 */
public class RoominfoBean {

    private String id;
    private String rid;
    private UoptionBean uoption;
    private String alias;
    private String wealthrank;

    public String getId() {
        return id;
    }

    public String getRid() {
        return rid;
    }

    public UoptionBean getUoption() {
        return uoption;
    }

    public String getAlias() {
        return alias;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public static class UoptionBean {

        private String picuser;

        public String getPicuser() {
            return picuser;
        }
    }
}
