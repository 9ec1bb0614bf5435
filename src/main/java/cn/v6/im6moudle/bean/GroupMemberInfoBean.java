package cn.v6.im6moudle.bean;

public class GroupMemberInfoBean { } // SKELETON
