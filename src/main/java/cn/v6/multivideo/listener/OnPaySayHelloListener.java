/*
 * Single-method callback carrying an rid string and an int position to its implementer.
 */
package cn.v6.multivideo.listener;

public interface OnPaySayHelloListener {
    void onPaySayHello(String rid, int position);
}
