/*
 * Shows a list of choices as a dialog pinned to the bottom of the screen and hands the dialog back
 * to the caller. The list adapter gets the title, items, suffix and a localized cancel text. A
 * DialogItemClickListener gets the title, callback, dialog and list, so item handling and
 * dismissal run through those two objects.
 */
package cn.velnovex.edog.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.velnovex.edoglite.R;

public final class MenuDialog {

    public static Dialog showMenuDialog( Context context, String title, String[] items,
            String suffix, SelectionCallback callback ) {
        // Passes no cancel listener.
        return showMenuDialog( context, title, items, suffix, callback, null );
    }

    public static Dialog showMenuDialog( Context context, String title,
            String[] items, String suffix, SelectionCallback callback,
            DialogInterface.OnCancelListener listener) {
        String DEFAULT_CANCEL_TXT = context.getString( R.string.app_cancel );
        Dialog dialog = new Dialog( context, R.style.Theme_sheet_dialog );
        LayoutInflater inflater = (LayoutInflater) context // 获取窗口装载服务，因为要创建自定义窗口，必须使用该服务
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        LinearLayout popLayout = (LinearLayout) inflater.inflate(
                R.layout.alert_dialog_menu_layout, null ); // 获取自定义布局文件的视图
        popLayout.setMinimumWidth( 10000 );

        ListView mMenuList = (ListView) popLayout
                .findViewById( R.id.content_list );

         mMenuList.setAdapter(new MenuListAdapter( context, title, items,
         suffix, DEFAULT_CANCEL_TXT ));
        mMenuList.setDividerHeight( 0 );

        mMenuList.setOnItemClickListener( new DialogItemClickListener(title,
                 callback, dialog, mMenuList) );

        // Gravity BOTTOM with wrap-content height pins the sheet to the bottom of the screen, and
        // onWindowAttributesChanged applies the edited attributes to the window.
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged( wl );
        dialog.setCanceledOnTouchOutside( true );
        // Tapping outside the dialog cancels it, and the listener, when one is given, runs on that
        // cancel.
        if( listener != null )
            dialog.setOnCancelListener( listener );
        dialog.setContentView( popLayout );
        dialog.show();
        return dialog;
    }
}
