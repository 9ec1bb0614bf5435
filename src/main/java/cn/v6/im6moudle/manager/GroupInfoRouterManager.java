package cn.v6.im6moudle.manager;

public class GroupInfoRouterManager { } // SKELETON
