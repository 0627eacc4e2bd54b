/*
 * Callback for a row tap, given the row's position in the table.
 */
package cn.velnovex.edog.widget;

/* 
************************************************************************
*
* Interfaces
*
************************************************************************
*/

public interface ClickListener {
	void onItemClick(int position);
}
