/*
 * Static helpers that build and show two dialogs: an about box with clickable links, and an exit
 * prompt. The context passed to the exit prompt must be an Activity, because its button handlers
 * cast it to start an intent or to finish.
 */
package cn.velnovex.edog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velnovex.data_service.DataServiceThread;
import cn.velnovex.edoglite.R;
import cn.velnovex.utils.SettingUtils;

public class ShowExitDialog 
{
	
    public static void showAboutDialog(final Context context)
    {
		 LayoutInflater factory = LayoutInflater.from(context);
         View v1 =factory.inflate(R.layout.about_layout, null);
         
         AlertDialog.Builder dialog = new AlertDialog.Builder(context);
         dialog.setTitle("关于");
         // The link spans below use fixed character offsets into this text, so changing the
         // wording or length means recomputing them.
         SpannableString sp = new SpannableString("实时更新的电子狗信息，无需升级数据，永久免费，帮您避免罚单。\n\n软件版本:1.17\n\n查看更新履历\n\n查看帮助\n\n更多信息请访问我们的网站\nhttp://www.sft.example");
         // Characters 42 to 50 link to the version history and 50 to 55 to help. 70 to 92 cover
         // the trailing site address.
         sp.setSpan(new URLSpan(SettingUtils.version_history), 42,50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         sp.setSpan(new URLSpan(SettingUtils.url_help), 50,55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         sp.setSpan(new URLSpan("http://www.sft.example"), 70,92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         ((TextView) v1.findViewById(R.id.AboutID)).setText(sp);
         ((TextView) v1.findViewById(R.id.AboutID)).setTextSize(18);
         ((TextView) v1.findViewById(R.id.AboutID)).setMovementMethod(LinkMovementMethod.getInstance());
         ((TextView) v1.findViewById(R.id.AboutID)).setAutoLinkMask(Linkify.ALL);
         dialog.setView(v1);
         
            dialog.setPositiveButton(
            		"确定",
            		new DialogInterface.OnClickListener()
            		{
            			public void onClick(DialogInterface dialog, int whichButton)
            			{
            				dialog.dismiss();
            			}
            		}
            );
            dialog.show();
    }
	 public static void showExitDialog( final Context context)
	 {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.str_verifyExit);
		builder.setTitle(R.string.str_prompt);
		builder.setPositiveButton(
				R.string.str_ok,
				new android.content.DialogInterface.OnClickListener() 
				{							
					public void onClick(DialogInterface dialog, int which) 
					{
						// Confirming launches the home screen, so the app moves to the background
						// instead of closing.
						dialog.dismiss();
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						((Activity)context).startActivity(intent);
					}
				});	
		builder.setNegativeButton(
				R.string.str_cancel,
				new android.content.DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
						// This button fully exits: it stops the data service thread, finishes the
						// activity and sets the application's exit flag.
						DataServiceThread.exitDataServiceThread();
						((Activity)context).finish();
						EDogApplication.setExit(true);
						
						
					}
				});
			
		AlertDialog alert = builder.create();
		alert.show();
	 }
}
