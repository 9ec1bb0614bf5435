package cn.v6.garnetro.v6library.utils;

/**
 * 转换byte
 * 
 */
public class UtilByte {
	/**
	 * 转换byte到int（按无符号处理）
	 * @return int 类型
	 */
	public static int byteToInt(byte b) {
		int val = b;
		// Negative bytes map to 128..255, e.g. -1 (0xFF) gives 127 + 128 = 255.
		return val < 0 ? (val & 0x7f) + 128 : val;
	}
}
