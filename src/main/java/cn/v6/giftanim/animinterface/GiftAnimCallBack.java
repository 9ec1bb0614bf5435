/*
 * A callback pair that brackets a gift animation; the same item id is passed to both the start and
 * the end call.
 */
package cn.v6.giftanim.animinterface;

/**
 * 礼物动画开始、结束的回调
 */
public interface GiftAnimCallBack {
    void onAnimDynamicStart(String itemId);

    void onAnimDynamicEnd(String itemId);
}
