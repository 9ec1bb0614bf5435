package cn.v6.im6moudle.activity;

public class StrangerListActivity { } // SKELETON
