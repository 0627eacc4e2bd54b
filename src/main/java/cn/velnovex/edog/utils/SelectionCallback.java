/*
 * Receives the chosen row index, already shifted past any help row.
 */
package cn.velnovex.edog.utils;

public interface SelectionCallback {
    public void onSelect(int pos);
}
