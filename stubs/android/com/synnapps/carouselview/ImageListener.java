// Stand-in for CarouselView's ImageListener: fills the ImageView shown on one page.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
