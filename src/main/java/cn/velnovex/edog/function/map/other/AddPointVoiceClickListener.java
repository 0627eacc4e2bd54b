package cn.velnovex.edog.function.map.other;

import android.view.View;

class AddPointVoiceClickListener implements View.OnClickListener {

    final AddPointActivity activity;

    AddPointVoiceClickListener(AddPointActivity addPointActivity) {
        activity = addPointActivity;
    }

    /**
     * The voice button: starts voice recognition, whose result is searched.
     */
    @Override
    public void onClick(View v) {
        activity.startVoiceRecognition();
    }
}
