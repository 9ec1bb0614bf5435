/*
 * Mutable integer point whose equals(int, int) compares coordinates without overriding
 * Object.equals.
 */
package cn.v6.garnetro.surfaceanim.protocol;

/**
 * 整数坐标点
 */
public class PointI {
	public int x;
	public int y;

	public boolean equals(int x, int y) {
		return this.x == x && this.y == y;
	}
}
