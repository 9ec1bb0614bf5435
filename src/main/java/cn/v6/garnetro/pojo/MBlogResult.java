/*
 * Holds the server's flag and content from posting a dynamic. Both fields are final and set once.
 */
package cn.v6.garnetro.pojo;

/**
 * 发动态的结果: 服务器的 flag 和 content
 */
public class MBlogResult {

	private final String flag;
	private final String content;

	public MBlogResult(String flag, String content) {
		this.flag = flag;
		this.content = content;
	}

	public String getFlag() {
		return flag;
	}

	public String getContent() {
		return content;
	}
}
