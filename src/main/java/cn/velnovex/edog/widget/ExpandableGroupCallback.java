package cn.velnovex.edog.widget;

import android.view.View;

/**
 * What an ExpandListView asks its adapter about the pinned group header.
 */
public interface ExpandableGroupCallback {

	/** At the top row: 0 header hidden, 1 header shown, 2 header pushed up by the next group. */
	int getHeaderState(int groupPosition, int childPosition);

	/** Fills the header for the group at the top; alpha is 0..255. */
	void configureHeader(View header, int groupPosition, int childPosition, int alpha);

	/** Remembers whether a group is open (1) or closed (0). */
	void setGroupState(int groupPosition, int state);

	int getGroupState(int groupPosition);
}
