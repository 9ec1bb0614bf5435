package cn.v6.im6moudle.dialog;

public class OpenNotificationDialog { } // SKELETON
