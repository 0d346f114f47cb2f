/*
 * ViewPager that can be inflated from XML. It carries the current page's view in a package-visible
 * field that other code sets and clears.
 */
package com.mivorio.dev699010.app738280;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    /**
     * The view of the page being handled; cleared whenever another page is selected.
     */
    View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
