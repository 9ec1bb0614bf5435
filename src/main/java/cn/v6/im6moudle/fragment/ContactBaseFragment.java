package cn.v6.im6moudle.fragment;

public class ContactBaseFragment { } // SKELETON
