package io.rong.imkit.request;

public class IMApi { } // SKELETON
