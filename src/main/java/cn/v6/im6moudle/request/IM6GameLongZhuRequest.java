package cn.v6.im6moudle.request;

public class IM6GameLongZhuRequest { } // SKELETON
