package cn.v6.im6moudle.manger;

public class GroupInfoManger { } // SKELETON
