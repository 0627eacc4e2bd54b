/*
 * Ties a CameraCallback to one AddCameraActivity, fixed at construction; the animated finish is
 * its only effect.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.widget.CameraCallback;

class AddCameraFinishListener implements CameraCallback {
		public AddCameraFinishListener(AddCameraActivity a) {
			super();
			owner = a;
		}
		final AddCameraActivity owner;
		@Override
		public void onFinished() {
			// The countdown has ended: the screen closes.
			owner.finishWithAnimation();
		}
	}
