/*
 * Pins a header over the list's top edge for the group of the first visible row. It asks the
 * adapter, through ExpandableGroupCallback, whether to show the header, how to fill it and how far
 * to push it up. onScroll and onLayout recompute the header, and dispatchDraw paints it over the
 * rows. The adapter also stores each group's open state, which group clicks read and flip.
 */
package cn.velnovex.edog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list that keeps the header of the group at the top pinned above the rows. The
 * adapter must be an ExpandableGroupCallback. A tap on a group or on the pinned header opens or
 * closes the group.
 */
public class ExpandListView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	private ExpandableGroupCallback callback;
	private View headerView;
	private boolean headerVisible = false;
	private int headerWidth;
	private int headerHeight;
	private float downX;
	private float downY;

	public ExpandListView(Context context) {
		super(context);
		init();
	}

	public ExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	public void setHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast throws for an adapter that is not an ExpandableGroupCallback.
		callback = (ExpandableGroupCallback) adapter;
	}

	/** The children of a group changed: the pinned header is worked out again. */
	public void refreshGroup(Integer groupPosition) {
		configureTop();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// State 0 means closed, so the group opens and is scrolled to the top; any other state
		// closes it. Returning true suppresses the list's own toggling.
		if (callback.getGroupState(groupPosition) == 0) {
			callback.setGroupState(groupPosition, 1);
			parent.expandGroup(groupPosition);
			parent.setSelectedGroup(groupPosition);
		} else {
			callback.setGroupState(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerVisible) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// A press inside the header's box is consumed so the rows beneath never see it.
				if (downX <= headerWidth && downY <= headerHeight) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// A release is treated as a header tap only when it lands in the header and the
				// press was within the header's height. It toggles the group at the first visible
				// row.
				if (ev.getX() <= headerWidth && ev.getY() <= headerHeight && downY <= headerHeight) {
					int groupPosition = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
					onGroupClick(this, headerView, groupPosition, 0);
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// Measuring the header with the list's own specs gives the size used for its layout
			// and for touch hits.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			configureTop();
		}
	}

	private void configureTop() {
		// The packed position gives the row's group and its child index, which is -1 for a group
		// row.
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		configureHeaderView(getPackedPositionGroup(packed), getPackedPositionChild(packed));
	}

	private void configureHeaderView(int groupPosition, int childPosition) {
		// Anything that yields no usable group hides the header: no header, no callback, an empty
		// adapter, or a position mapping to no group, which gives -1.
		if (headerView == null || callback == null || getExpandableListAdapter().getGroupCount() == 0
				|| groupPosition < 0) {
			headerVisible = false;
			return;
		}
		switch (callback.getHeaderState(groupPosition, childPosition)) {
		case 0:
			headerVisible = false;
			break;
		case 1:
			callback.configureHeader(headerView, groupPosition, childPosition, 255);
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case 2:
			View first = getChildAt(0);
			// In state 2 the header slides up with the bottom of the first row. With header height
			// 60 and a row bottom of 45, y is -15 and alpha is 255*45/60 = 191. Once the bottom
			// reaches 60, y is 0 and alpha is 255.
			int bottom = first != null ? first.getBottom() : headerHeight;
			int y = bottom < headerHeight ? bottom - headerHeight : 0;
			int alpha = headerHeight > 0 ? 255 * (headerHeight + y) / headerHeight : 255;
			callback.configureHeader(headerView, groupPosition, childPosition, alpha);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows so it covers them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		long packed = getExpandableListPosition(firstVisibleItem);
		configureHeaderView(getPackedPositionGroup(packed), getPackedPositionChild(packed));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
