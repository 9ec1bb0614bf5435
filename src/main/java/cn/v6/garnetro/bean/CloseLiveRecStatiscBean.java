/*
 * Four read-only module name strings used for close-live recommendation statistics. Each is
 * returned as stored, and is null if never filled.
 */
package cn.v6.garnetro.bean;

/**
 * 关播推荐的统计模块名
 */
public class CloseLiveRecStatiscBean {

    private String roomExistModule;
    private String roomBackModule;
    private String posterModule;
    private String roomShowModule;

    public String getRoomExistModule() {
        return roomExistModule;
    }

    public String getRoomBackModule() {
        return roomBackModule;
    }

    public String getPosterModule() {
        return posterModule;
    }

    public String getRoomShowModule() {
        return roomShowModule;
    }
}
