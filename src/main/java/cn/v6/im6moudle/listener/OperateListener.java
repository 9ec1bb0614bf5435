package cn.v6.im6moudle.listener;

public class OperateListener { } // SKELETON
