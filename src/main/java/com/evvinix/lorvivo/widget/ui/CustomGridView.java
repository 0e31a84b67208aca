/*
 * Grid view that grows to the full height of its rows instead of scrolling them.
 */
package com.evvinix.lorvivo.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CustomGridView extends GridView {
	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override   
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   

		// A measure spec keeps its mode in the top two bits, so the size is shifted right by two
		// to fit.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,View.MeasureSpec.AT_MOST);  
		super.onMeasure(widthMeasureSpec, expandSpec);  
	}

}
