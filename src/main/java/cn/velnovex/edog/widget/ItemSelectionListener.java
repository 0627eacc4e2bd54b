/*
 * Callback for a share menu choice, given the tapped view's id.
 */
package cn.velnovex.edog.widget;

public interface ItemSelectionListener {
	void onItemSelected(Integer id);
}
