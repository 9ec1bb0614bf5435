package cn.v6.im6moudle.adapter;

public class IM6GroupAdminMemberAdapter { } // SKELETON
