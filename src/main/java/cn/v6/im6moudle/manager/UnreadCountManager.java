package cn.v6.im6moudle.manager;

public class UnreadCountManager { } // SKELETON
