package com.daltavia.setcallertune.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The album art of the player, cropped to a circle.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    /**
     * Layouts inflate this view from XML through this attribute constructor.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
