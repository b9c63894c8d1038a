/*
 * PagerAdapter over a fixed list of views built beforehand. A page's view is added to the
 * container when the pager asks for it and removed when the pager drops it. The view itself serves
 * as the page's key object.
 */
package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of views; titles[i] is the tab title of views.get(i).
 */
public class AdapterViewPager extends PagerAdapter {
    private final List<View> views;
    private final String[] titles;

    public AdapterViewPager(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the key, so comparing by identity is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least views.size() entries, or this throws for pages beyond its length.
        return titles[position];
    }
}
