/*
 * Implements ActivityCallback with no methods of its own and only holds the add-point activity
 * passed in.
 */
package cn.velnovex.edog.function.map.other;

import cn.velnovex.edog.callback.ActivityCallback;

class AddPointCallbackListener implements ActivityCallback {

    final AddPointActivity activity;

    AddPointCallbackListener(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }


}
