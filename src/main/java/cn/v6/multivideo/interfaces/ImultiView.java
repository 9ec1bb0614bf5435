package cn.v6.multivideo.interfaces;

/**
 * Callbacks for a multi-video page. Errors arrive either as a resource id or as the server's
 * result and message.
 */
public interface ImultiView {
	/**
	 * 显示错误图片
	 * @param errorRes
	 */
	void error(int errorRes);

	/**
	 * 网络请求失败
	 *
	 * @param msg 服务端返回的错误信息
	 */
	void handleErrorInfo(String result, String msg);
	
	/**
	 * 显示弹框
	 * @param tip 提示内容
	 */
	void showTipDialog(String tip);

	/**
	 * 显示加载框
	 */
	void showLoading();

	/**
	 * 提示开始视频播放
	 */
	void onStartVideoPlay();


	/**
	 * 关闭加载框
	 */
	void hideLoading();
	
	
	/**
	 * 进入房间 实名认证提示
	 * @param passcode
	 * @param msg
	 */
	void showRealNameDialog(String passcode, String msg);
}
