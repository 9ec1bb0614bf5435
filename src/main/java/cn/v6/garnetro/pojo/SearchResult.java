/*
 * Holds one page of anchor search results: the rooms found, the page number and the total page
 * count.
 */
package cn.v6.garnetro.pojo;

import cn.v6.garnetro.v6library.bean.SimpleRoomBean;

import java.util.List;

/**
 * 搜索主播的一页: 找到的主播, 这是第几页, 共几页
 */
public class SearchResult {

	private List<SimpleRoomBean> list;
	private int page;
	private int pageCount;
}
