package cn.v6.im6moudle.utils;

public class DateTimeUtils { } // SKELETON
