/*
 * Holds bytes in a fixed-size ring, with start as the read index and end as the write index. start
 * == end means empty, and both are reset to 0 whenever a read drains the data. put rejects any
 * write that would fill the ring completely, so one slot always stays free and a full ring never
 * looks empty.
 */
package cn.v6.garnetro.v6streamer.codec;

public class AreaBuffer {

	public static final String TAG = "AreaBuffer";
	private byte[] buf = null;
	private int start;
	private int end;

	public AreaBuffer(int size) {
		buf = new byte[size];
		end = 0;
		start = 0;
	}


	/**
	 * Returns exactly n bytes or null; an empty ring or too little stored data gives null and
	 * leaves the indices unchanged.
	 */
	public byte[] get(int n) {
		byte[] ret = new byte[n];
		//数据为连续模式
		if (start < end) {
			if (n <= end - start) {
				//内存拷贝
				System.arraycopy(buf, start, ret, 0, n);
				start += n;
				//已经读完了
				if (start == end) {
					start = 0;
					end = 0;
				}
				return ret;
			}
		}
		//数据不连续
		else if (start > end) {
			// 需要读的数据量在不回环前就够了
			if (n <= buf.length - start) {
				//内存拷贝
				System.arraycopy(buf, start, ret, 0, n);
				start += n;
				//已经读完了
				if (start == end) {
					start = 0;
					end = 0;
				}
				return ret;
			}
			//需要回环读
			else if (n <= buf.length - start + end) {
				//先读尾端的
				System.arraycopy(buf, start, ret, 0, buf.length - start);
				//再读头部的
				System.arraycopy(buf, 0, ret, buf.length - start, n - (buf.length - start));
				start = n - (buf.length - start);
				//已经读完了
				if (start == end) {
					start = 0;
					end = 0;
				}
				return ret;
			}
		}
		return null;
	}

	/**
	 * Returns false without copying when the input does not fit in the free space minus one slot.
	 */
	public boolean put(byte[] input) {
		//满
		// 队列首尾相向时，已满
		if (end + 1 == start || (start == end && start == 0 && input.length >= buf.length)) {
			return false;
			// 起点小于末尾，但数据超长
		} else if (start < end && input.length >= buf.length - end + start) {
			return false;
			// 起点大于末尾，但数据超长
		} else if (start > end && input.length >= start - end) {
			return false;
		}
		if (start < end && input.length < buf.length - end + start) {
			// Example: length 10, start 2, end 8 and 3 input bytes. Only 2 bytes fit before the
			// array end, so bytes go to 8–9 and then 0, and end becomes 1.
			if (input.length < buf.length - end) {
				System.arraycopy(input, 0, buf, end, input.length);
				end += input.length;
			} else {
				System.arraycopy(input, 0, buf, end, buf.length - end);
				System.arraycopy(input, buf.length - end, buf, 0, input.length - (buf.length
						- end));
				end = input.length - (buf.length - end);
			}
		} else if (start > end && input.length < start - end) {
			System.arraycopy(input, 0, buf, end, input.length);
			end += input.length;
		} else if (start == end && start == 0 && input.length < buf.length) {
			// This branch is reached only from the reset empty state, where the write starts at
			// index 0.
			start = 0;
			System.arraycopy(input, 0, buf, 0, input.length);
			end = input.length;
		}
		return true;
	}
}
