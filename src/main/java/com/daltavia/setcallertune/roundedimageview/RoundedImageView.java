package com.daltavia.setcallertune.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A song's album art in the list, with the rounded corners that its layout gives.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    /**
     * Layouts inflate this view from XML through this attribute constructor, which passes their
     * attributes on.
     */
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
