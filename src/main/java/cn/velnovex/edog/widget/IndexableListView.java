/*
 * Reads the adapter's sections when the adapter is set or bindAdapter is called. It splits the
 * view's full height into equal cells, one per section, both for drawing the labels and for
 * mapping touches. setFastScrollEnabled does not call the superclass, so it switches only this
 * bar.
 */
package cn.velnovex.edog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A list with an index bar along its right edge, drawn from the sections of a SectionIndexer
 * adapter; touching an entry jumps to its section. setFastScrollEnabled turns the bar on.
 */
public class IndexableListView extends ListView {

	private boolean indexEnabled;
	private SectionIndexer indexer;
	private Object[] sections;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float barWidth;

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// The bar is 24 dp wide at the right edge, and touches within it go to the index.
		barWidth = 24 * density;
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(12 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		indexEnabled = enabled;
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		bindAdapter(adapter);
	}

	/** Reads the adapter's sections again, e.g. after its data changed. */
	public void bindAdapter(ListAdapter adapter) {
		indexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
		sections = indexer != null ? indexer.getSections() : null;
		invalidate();
	}

	private boolean hasIndex() {
		return indexEnabled && sections != null && sections.length > 0;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (hasIndex()) {
			float cell = (float) getHeight() / sections.length;
			for (int i = 0; i < sections.length; i++) {
				// Labels are centred on the bar's middle. Adding half the text size to the cell's
				// middle places each label roughly centred in its cell.
				canvas.drawText(String.valueOf(sections[i]), getWidth() - barWidth / 2,
						cell * i + (cell + paint.getTextSize()) / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (hasIndex() && ev.getX() >= getWidth() - barWidth) {
			// For example, 26 sections on a 520 px view map a touch at y 130 to section 130*26/520
			// = 6. The clamp keeps touches above or below the view within 0 to 25.
			int section = (int) (ev.getY() * sections.length / getHeight());
			section = Math.max(0, Math.min(sections.length - 1, section));
			setSelection(indexer.getPositionForSection(section));
			// The event is consumed, so a touch on the index does not scroll the list itself.
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
