// Stand-in for DiagonalImageView: an ImageView (the real one also cuts a diagonal edge; this one
// shows the whole image).
package com.santalu.diagonalimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DiagonalImageView extends ImageView {

    public DiagonalImageView(Context context) {
        super(context);
    }

    /**
     * Ignores the diagonal attributes the library reads from attrs.
     */
    public DiagonalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
