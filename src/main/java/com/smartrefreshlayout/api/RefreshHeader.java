package com.smartrefreshlayout.api;

/**
 * SmartRefreshLayout 的头部视图: 布局中实现它的子视图为头部, 下拉时露出
 */
public interface RefreshHeader {
}
