/*
 * Stand-in for the Glide image loader (an AAR, which Maven cannot put on the class path): a load
 * request that fetches nothing from the network; into() shows the request's placeholder image.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public final class Glide {

    private int placeholder;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(String url) {
        return this;
    }

    public Glide placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    /** Shown when a load fails; this stand-in loads nothing, so the placeholder stays. */
    public Glide error(int resId) {
        return this;
    }

    public void into(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
    }
}
