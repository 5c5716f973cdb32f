/*
 * Adapts Glide's SimpleTarget callbacks to the ImageWatcher loader. Each load starts a Glide
 * request for the uri and relays three stages to the watcher's callback: the start placeholder,
 * the ready drawable, or the failure drawable.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Loads the image watcher's pictures with Glide and reports each stage to its callback.
 */
public class GlideSimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, final LoadCallback lc) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(uri).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                lc.onResourceReady(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                lc.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Only the error drawable reaches the watcher; the exception is not passed on.
                lc.onLoadFailed(errorDrawable);
            }
        });
    }
}
