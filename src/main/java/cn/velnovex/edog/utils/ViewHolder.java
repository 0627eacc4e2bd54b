/*
 * Pairs a position with a TextView; visible only within this package.
 */
package cn.velnovex.edog.utils;

import android.widget.TextView;

class ViewHolder {
    int position;
    TextView textView;
}
