// Stand-in for the ImageWatcher library: a full-screen view that pages through images got from a Loader.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** Loads the image at uri and reports it (or a placeholder/error drawable) to lc. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);

        interface LoadCallback {
            void onResourceReady(Drawable resource);

            void onLoadStarted(Drawable placeholder);

            void onLoadFailed(Drawable errorDrawable);
        }
    }

    private final Loader loader;
    private final ViewPager pager;

    ImageWatcher(Context context, Loader loader) {
        super(context);
        this.loader = loader;
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One page per uri, opened at position. */
    void show(List<Uri> urls, int position) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(container.getContext());
                // Each page is a plain fitted ImageView with no pinch-zoom, double-tap or
                // drag-to-close, all of which the library's viewer supports.
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loader.load(container.getContext(), urls.get(i), new Loader.LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        image.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        image.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        image.setImageDrawable(errorDrawable);
                    }
                });
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        // The pager opens straight at the page, with no transition from the clicked thumbnail like
        // the one the library animates.
        pager.setCurrentItem(position, false);
    }
}
