/*
 * A grouped list. Cells are queued with addTextCell or addViewCell, and rebuild() inflates one row
 * per cell into buttonsContainer, picking a top, middle, bottom or single layout by position. Text
 * cells are filled from PoiPointInfo and wired to the listeners set on this view, while section
 * cells embed their own view. Row indexes are stored as view tags, and the listener classes read
 * them back.
 */
package cn.velnovex.edog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnovex.edog.model.Cell;
import cn.velnovex.edog.model.PoiPointInfo;
import cn.velnovex.edog.model.TableSection;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {

	/**
	 * The row listener classes read these fields when a tap happens, so a setter called after
	 * rebuild still takes effect.
	 */
	LongClickListener longClickListener;
	ClickListener clickListener;
	ClickListener chevronClickListener;
	
	private int rowIndex = 0;
	/**
	 * When true, rebuild marks every row clickable regardless of its cell's setting.
	 */
	private boolean forceClickable = false;
	
    private LinearLayout buttonsContainer;
    private LinearLayout container;
    private LayoutInflater inflater;
    private List<Cell> cells = new ArrayList<Cell>();
	
	/* 
	************************************************************************
	*
	* Methods
	*
	************************************************************************
	*/
	
	public UITableView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);	
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (LinearLayout) inflater.inflate(R.layout.list_container, null);
		addView(container, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		buttonsContainer = (LinearLayout) container.findViewById(R.id.buttonsContainer);
	}
	
	public void addTextCell(PoiPointInfo cell) {
		this.cells.add(cell);
	}
	
	public void addViewCell(TableSection cell) {
		this.cells.add(cell);
	}	
	
	/**
	 * Text rows are found through buttonsContainer's child at the same index, so rebuild must have
	 * run; section rows search the section's own view. Returns null past the end or for other cell
	 * types; index must not be negative.
	 */
	public View findCellView(int index, int id) {
		View cellView = null;
		
		if(this.cells.size() > index) {
			Cell cell = this.cells.get(index);
			
			if(cell instanceof PoiPointInfo) {
				cellView = buttonsContainer.getChildAt(index).findViewById(id);			
			} else if(cell instanceof TableSection) {
				cellView = ((TableSection)cell).getView().findViewById(id);			
			}			
		}
		
		return cellView;
	}
	
	public void rebuild() {
		this.rowIndex = 0;
				
		// Rows are appended to whatever buttonsContainer already holds; with zero cells nothing is
		// added.
		if (this.cells.size() > 1) {
			for (Cell cell : this.cells) {
				View item = null;
				
				// Three cells get top, middle and bottom; two cells get top and bottom with no
				// middle.
				if(rowIndex==0) { 
					item = inflater.inflate(R.layout.list_item_top, null); 
				} else if (rowIndex==this.cells.size()- 1) { 
					item = inflater.inflate(R.layout.list_item_bottom, null); 
				} 
				else { 
					item = inflater.inflate(R.layout.list_item_middle, null); 
				}
				
				bindCell(item, cell, rowIndex);
				// forceClickable changes only the flag; bindTextCell still gives non-clickable
				// text cells no listener.
				item.setClickable(cell.isClickable());
				if(this.forceClickable) {
					item.setClickable(true);
				}
				
				this.buttonsContainer.addView(item);
				rowIndex++;				
			}
		}
		else if (this.cells.size()==1) {
			View item = null;
			item = inflater.inflate(R.layout.list_item_single, null);
			Cell cell = this.cells.get(0);
			bindCell(item, cell, rowIndex);
			item.setClickable(cell.isClickable());	
			
			if(this.forceClickable) {
				item.setClickable(true);
			}
			
			this.buttonsContainer.addView(item);
		} 
	}
	
	private void bindCell(View cellView, Cell cell, int index) {
		if(cell instanceof PoiPointInfo) {
			// Passes the rowIndex field rather than index; rebuild keeps the two equal.
			bindTextCell(cellView, (PoiPointInfo)cell, this.rowIndex);
		} else if(cell instanceof TableSection) {
			bindViewCell(cellView, (TableSection)cell, this.rowIndex);
		}		
	}
	
	/* 
	************************************************************************
	*
	* Cell binding
	*
	************************************************************************
	*/
	
    private void bindTextCell(View cellView, PoiPointInfo cell, int index) 
    {
    	// Values of -1 or lower leave the image view as the layout defines it.
    	if(cell.getImageResId() > -1) {
    		((ImageView)cellView.findViewById(R.id.image)).setBackgroundResource(cell.getImageResId());
    	}
    	
    	if (cell.getSubtitle() != null) {
    		((TextView) cellView.findViewById(R.id.subtitle)).setText(cell.getSubtitle());
    	} else {
    		((TextView)cellView.findViewById(R.id.subtitle)).setVisibility(View.GONE);
    	}
    	
    	((TextView)cellView.findViewById(R.id.title)).setText(cell.getTitle());
    	
    	// TableItemClickListener and TableItemLongClickListener read this row index on each tap.
    	cellView.setTag(index);
 
    	// Event handler
    	if(cell.isClickable()) {
        	cellView.setOnClickListener(new TableItemClickListener(this)); 
        	cellView.setOnLongClickListener(new TableItemLongClickListener(this, cellView));
        	
        	ImageView chevron = (ImageView) cellView.findViewById(R.id.chevron);
        	// Non-clickable cells skip this block, so their chevron keeps the visibility the
        	// layout gives it.
        	if(cell.hasChevron()) {
        		Integer cellIndex = (Integer)cellView.getTag();
        		chevron.setOnClickListener(new TableChevronClickListener(this, cellIndex));
        		chevron.setVisibility(View.VISIBLE);
        	} else {
        		chevron.setVisibility(View.GONE);
        	}
    	}
    }
    
    private void bindViewCell(View cellView, TableSection cell, int index) 
    {
    	// A section with no view leaves the row empty, untagged and without listeners.
    	if(cell.getView() == null) return;

    	LinearLayout layout = (LinearLayout)cellView.findViewById(R.id.itemContainer); 
    	// Cleared first so the container holds only this section's view; addView throws
    	// IllegalStateException if that view already has a parent.
    	layout.removeAllViews();
 		layout.addView(cell.getView());
    	
	    cellView.setTag(index);
	  
	    // Listeners are attached only when the container itself is clickable, and a chevron view
	    // must then exist inside it.
	    if (layout.isClickable()) {		        
	 		layout.setOnClickListener(new CellContainerClickListener(this));
	         Integer pos = (Integer) cellView.getTag();
	 
	         ImageView chevron = (ImageView)layout.findViewById(R.id.chevron);
	         chevron.setOnClickListener(new CellChevronClickListener(this, pos));
	     }
    }
    
    /* 
	************************************************************************
	*
	* Getters/setters
	*
	************************************************************************
	*/
    
    public LongClickListener getOnLongClick() {
  		return longClickListener;
  	}
  	
  	public void setOnLongClick(LongClickListener listener) {
  		this.longClickListener = listener;
  	}
  	
  	public int getCount() {
		return this.cells.size();
	}
	
	/**
	 * Empties both the cell list and the rows, so cells must be added again before the next
	 * rebuild.
	 */
	public void clear() {
		this.cells.clear();
		this.buttonsContainer.removeAllViews();
	}
		
	public void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}
	
	public void setClickChevronListener(ClickListener listener) {
		this.chevronClickListener = listener;
	}
	
	public void setForceClickable(boolean clickable) {
		this.forceClickable = clickable;
	}
}
