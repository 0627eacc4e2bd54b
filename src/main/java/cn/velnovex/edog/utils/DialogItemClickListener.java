/*
 * Handles a row tap in a selection dialog: it reports the chosen index to the SelectionCallback,
 * closes the dialog and gives focus back to the list.
 */
package cn.velnovex.edog.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    
    ListView listView_;

    Dialog dialog_;

    String helpInfo;

    SelectionCallback callback_;

    DialogItemClickListener(String help, SelectionCallback callback, Dialog dialog, ListView listView) {
        helpInfo = help;
        callback_ = callback;
        dialog_ = dialog;
        listView_ = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // With a non-empty help text the list starts with an extra row, so positions shift by one
        if (helpInfo != null && !helpInfo.equals("") && position - 1 >= 0) {
            callback_.onSelect(position - 1);
            dialog_.dismiss();
            listView_.requestFocus();
        } else if (helpInfo == null || helpInfo.equals("")) {
            callback_.onSelect(position);
            dialog_.dismiss();
            listView_.requestFocus();
        }
    }
}
