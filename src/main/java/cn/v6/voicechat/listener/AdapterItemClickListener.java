/*
 * Callback for a tapped list item, receiving its bean of type T and its position.
 */
package cn.v6.voicechat.listener;

public interface AdapterItemClickListener<T> {
	 public void onItemClick(T bean, int postion);
}
