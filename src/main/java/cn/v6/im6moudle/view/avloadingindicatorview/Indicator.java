package cn.v6.im6moudle.view.avloadingindicatorview;

public class Indicator { } // SKELETON
