// Stand-in for CarouselView's ViewListener: builds the view shown on one page.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
