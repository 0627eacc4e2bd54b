/*
 * Callback for a long press on a row, given its position.
 */
package cn.velnovex.edog.widget;

public interface LongClickListener {
	void onLongItemClick(int position);
}
