/*
 * Full-screen photo pager. A PagerAdapter creates one ImageView per URL from the intent's "pics"
 * list when the pager asks for that page, and removes it when the pager drops it. After the
 * adapter is set, the pager jumps to the requested page.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.utils.Utils;

import java.util.ArrayList;

/**
 * Pages through the photos of the Bundle "pics", starting at the int extra "page"; a tap closes it.
 */
public class LookImageActivity extends BaseActivity {

    ViewPager pager;

    @Override
    public void initView() {
        setContentView(R.layout.activity_look_image);
        pager = findViewById(R.id.vp_pics);
    }

    @Override
    public void initData() {
        super.initData();
        final ArrayList<String> pics = getIntent().getStringArrayListExtra("pics");
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing list gives a pager with no pages, so instantiateItem never runs
                // against a null list.
                return pics == null ? 0 : pics.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(LookImageActivity.this);
                Utils.LoadUrlImage(LookImageActivity.this, pics.get(position), imageView);
                // A tap on any photo closes the whole screen.
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The page is set after the adapter so the pager knows the count; ViewPager keeps an
        // out-of-range index inside its bounds.
        pager.setCurrentItem(getIntent().getIntExtra("page", 0));
    }
}
