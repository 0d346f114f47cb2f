package com.mivorio.dev699010.app738280;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Records the canvas's maximum bitmap size into TextureLimits on its first hardware-accelerated
 * draw.
 */
public class MaxTextureSizeLinearLayout  extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setWillNotDraw(false); //It's important to call setWillNotDraw(false), 
		//otherwise the onDraw() method will not be called.
	}
	
	public  MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setWillNotDraw(false); //It's important to call setWillNotDraw(false), 
		//otherwise the onDraw() method will not be called.
	}
	
	@Override
	public void onDraw (Canvas canvas) {
		super.onDraw(canvas);
		
		// The size getters need API 14, and only a hardware canvas is read.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { //Android 4.0 / API Level 14
			if (canvas.isHardwareAccelerated()) {
				TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth(); //Maximum possible Width of a bitmap to be drawn on the canvas of the View
				TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight(); //Maximum possible Height of a bitmap to be drawn on the canvas of the View
			}
		}
		// Even a software first draw ends the probing, leaving TextureLimits unchanged.
		setWillNotDraw(true); // The limits only need to be read once
	}
}
