package cn.v6.im6moudle.bean

/**
 * 分享个人主页
 */
class ShareTypeHomePage(val bean: ContactBean.ContactUserBean) : ShareType("home")
