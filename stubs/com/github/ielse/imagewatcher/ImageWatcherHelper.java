// Stand-in for the ImageWatcher library: puts an ImageWatcher over an activity's content and takes it off on back.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {

    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Shows urls full screen, opened at the key that mapping gives the clicked view. */
    public void show(ImageView clicked, SparseArray<ImageView> mapping, List<Uri> urls) {
        if (watcher == null) {
            watcher = new ImageWatcher(activity, loader);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(watcher, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.show(urls, mapping.keyAt(mapping.indexOfValue(clicked)));
    }

    /** Closes the viewer: true when it was showing, false when there was nothing to close. */
    public boolean handleBackPressed() {
        if (watcher == null) {
            return false;
        }
        ((ViewGroup) watcher.getParent()).removeView(watcher);
        watcher = null;
        return true;
    }
}
