/*
 * Applies speed sent as message 0: arg1 becomes the view's speed and is shown on the speedometer
 * widget. Other messages are ignored.
 */
package cn.velnovex.edog.function.map.other;

import android.os.Handler;
import android.os.Message;

 class SpeedHandler extends Handler {
		final SpeedoHudView owner;

		SpeedHandler(SpeedoHudView owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:// 设置速度
				// Before the widget exists, the message is dropped and speed stays unchanged.
				if (owner.speedoView != null) {
					int speed = message.arg1;
					owner.speed = speed;
					owner.speedoView.setSpeed(speed);
				}
				break;

			default:
				break;
			}
		}
	}
