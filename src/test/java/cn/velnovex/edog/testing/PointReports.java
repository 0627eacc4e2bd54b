package cn.velnovex.edog.testing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * For the tests of the point screens (add camera, chat, comment, violation): the main screen's
 * handler.
 */
public final class PointReports {
	/** A main handler that keeps the codes it receives. */
	public static List<Integer> mainHandlerCodes() {
		final List<Integer> codes = new CopyOnWriteArrayList<Integer>();
		cn.velnovex.edog.App.messageCenter.addHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		});
		return codes;
	}
}
