/*
 * Lays out child views left to right in rows, wrapping to a new row when the next child would pass
 * the available width. onMeasure measures every child at its natural size and computes a height
 * covering at most two rows; onLayout then places children with the same running-width logic. Both
 * passes keep a running right edge (lengthX) and a row counter, but they are computed separately,
 * so changing the spacing rule in one must be mirrored in the other.
 */
package com.evvinix.lorvivo.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WordWrapViewGroup extends ViewGroup{
	private static final int SIDE_MARGIN=10;
	/**
	 * Horizontal gap before each child, also added to each row's height.
	 */
	private static final int TEXT_MARGIN=10;

	public WordWrapViewGroup(Context context) {
		super(context);
	}

	public WordWrapViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WordWrapViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int row = 1;// which row lay you view relative to parent
		int lengthX = 0;	// right position of child relative to parent
        int lengthY = 0;	// bottom position of child relative to parent
		
		int width = r - l;
		
		for(int i = 0; i < count; i++){
			View v = getChildAt(i);	
			int childWidth = v.getMeasuredWidth();
			int childHeight = v.getMeasuredHeight();
			
			// Example with a width of 300 and children 100 wide: lengthX becomes 110, then 220,
			// then 330. The third child exceeds 300, so it restarts at 110 on row 2.
			lengthX += childWidth + TEXT_MARGIN;
            // if it can't drawing on a same line , skip to next line
            if(lengthX > width)
            {
                lengthX = childWidth + TEXT_MARGIN;
                row++;
            }
            // Bottom edge comes from the current child's height, so rows line up only when
            // children share a height.
            lengthY = row * (childHeight + TEXT_MARGIN);
            if (i == 0) {
				// The right edge is lengthX, so the left edge lengthX - childWidth leaves the
				// margin to the child's left.
				v.layout(lengthX - childWidth, lengthY - childHeight, lengthX, lengthY);
			}else{
				v.layout(lengthX - childWidth, lengthY - childHeight, lengthX, lengthY);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Usable width is the spec size minus two margins, and that reduced value is also reported
		// as this view's measured width.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec) - TEXT_MARGIN*2;
		int heightSize = 0;
		
		int lengthX = 0;
		int lengthY = 0;
		int row = 1;
		
		int count = getChildCount();
		
		for(int i = 0; i < count; i++){
			View v = getChildAt(i);	
			// A spec of 0 is UNSPECIFIED with size 0, so each child reports its unconstrained
			// size.
			v.measure(0, 0);
			
			int width = v.getMeasuredWidth();
			int height = v.getMeasuredHeight();
			
			lengthX += width + TEXT_MARGIN;
			
			if(lengthX > widthSize){
				
		       //最多计算两行
                if(row>1 ){
					break;
				}
		       row++;
                lengthX = width;
		    }
		    
		    lengthY = row * (height + TEXT_MARGIN);
		}
		
		// Height is taken from the last child counted: row times (its height + margin).
		heightSize = lengthY;
		setMeasuredDimension(widthSize, heightSize);
	}

}
