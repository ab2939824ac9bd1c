// Stand-in for CarouselView: a FrameLayout holding a ViewPager whose pages are built by the
// ViewListener, or are ImageViews filled by the ImageListener when no ViewListener is set. Set the
// listener first; setPageCount builds the pages. No indicator and no automatic sliding.
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CarouselView extends FrameLayout {
    private final ViewPager viewPager;
    private ViewListener viewListener;
    private ImageListener imageListener;

    public CarouselView(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the carousel's XML attributes, such as the indicator colours or slide
     * interval, which the library's view applies.
     */
    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setPageCount(final int pageCount) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page;
                if (viewListener != null) {
                    page = viewListener.setViewForPosition(position);
                } else {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageListener.setImageForPosition(position, imageView);
                    page = imageView;
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }
}
