/*
 * Returns one row layout for every position, so the account list has a single view type.
 */
package cn.v6.garnetro.login.fragment.v2

import cn.v6.garnetro.login.R
import com.lib.adapter.interfaces.LayoutFactory

/**
 * 已有账号登录页的账号列表：每个账号一种条目
 */
class AccountLayoutFactory : LayoutFactory {
    override fun getLayoutId(position: Int): Int = R.layout.item_account_login
}
