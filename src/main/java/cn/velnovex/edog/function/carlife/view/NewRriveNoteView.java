/*
 * Compound view that shows one DriveNote. The constructor inflates the note layout into this
 * LinearLayout and caches its children, and setData copies the note's six formatted strings into
 * the text views. It has only the (Context, AttributeSet) constructor, the one layout inflation
 * calls, so it can be created from XML but not from a Context alone.
 */
package cn.velnovex.edog.function.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnovex.edog.function.carlife.model.DriveNote;
import cn.velnovex.edoglite.R;

public class NewRriveNoteView extends LinearLayout {

	Context context;

	TextView drivingTimeText;
	TextView waitingTimeText;
	TextView speedText;
	TextView averageSpeedText;
	TextView distanceText;
	TextView carbonCostText;
	TextView noteTimeView;
	ImageView noteTrackView;

	public NewRriveNoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.carlife_drivenote_view,
				this);
		// Must follow inflate, because findViewById can only find the children that were just
		// inflated.
		initViews();
	}

	private void initViews() {
		drivingTimeText = (TextView) findViewById(R.id.driving_time_text);
		waitingTimeText = (TextView) findViewById(R.id.wating_time_text);
		averageSpeedText = (TextView) findViewById(R.id.avgspeed_text);
		speedText = (TextView) findViewById(R.id.speed_text);
		distanceText = (TextView) findViewById(R.id.mileage_text);
		carbonCostText = (TextView) findViewById(R.id.carbon_cost_text);
		noteTimeView = (TextView) findViewById(R.id.note_time);
		noteTrackView = (ImageView) findViewById(R.id.note_track);
	}

	/**
	 * A null note leaves the previously shown text in place; the time and track views are not
	 * written here.
	 */
	public void setData(DriveNote data) {
		if (data != null) {
			drivingTimeText.setText(data.getDrivingTimeText());
			waitingTimeText.setText(data.getWaitingTimeText());
			speedText.setText(data.getSpeedText());
			averageSpeedText.setText(data.getAverageSpeedText());
			distanceText.setText(data.getDistanceText());
			carbonCostText.setText(data.getCarbonCostText());
		}
	}

}
