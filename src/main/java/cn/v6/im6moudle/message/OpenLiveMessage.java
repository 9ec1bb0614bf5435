package cn.v6.im6moudle.message;

public class OpenLiveMessage { } // SKELETON
