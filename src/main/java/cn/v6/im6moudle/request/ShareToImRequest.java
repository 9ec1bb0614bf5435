package cn.v6.im6moudle.request;

public class ShareToImRequest { } // SKELETON
