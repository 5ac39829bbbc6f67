/*
 * Supplies one ArticleAnnotationFragment per URL to a ViewPager, creating each fragment on first
 * request and caching it by position so the activity can read the article at a position.
 * instantiateItem reattaches a fragment the FragmentManager already holds under the tag for that
 * item id; otherwise it adds the cached or newly created fragment. Both paths commit immediately.
 */
package com.ralsavia.reader.pdf.annotations.article;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.ralsavia.reader.model.AnnotationIndex;

import java.util.HashMap;

public class ArticlePagerAdapter extends FragmentPagerAdapter {
    private final String[] urls;
    // Fragments created so far, by position
    private final HashMap<Integer, ArticleAnnotationFragment> fragmentCache;
    private FragmentManager fragmentManager;

    public ArticlePagerAdapter(FragmentManager fm, String[] urls) {
        super(fm);
        fragmentCache = new HashMap<>();
        fragmentManager = fm;
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        ArticleAnnotationFragment result;

        // Entries are never removed, so a fragment created for a position is reused for the
        // adapter's whole lifetime.
        if (fragmentCache.containsKey(position)) {
            result = fragmentCache.get(position);
        } else {
            String articleUrl = urls[position];
            result = ArticleAnnotationFragment.newInstance(articleUrl);
            fragmentCache.put(position, result);
        }
        return result;
    }

    public AnnotationIndex getArticle(int position) {
        AnnotationIndex result = null;
        // Returns null for a position whose fragment this adapter has not created through getItem.
        ArticleAnnotationFragment annotationfragment = fragmentCache.get(position);
        if (annotationfragment != null) {
            result = annotationfragment.getArticle();
        }
        return result;
    }

    @Override
    public int getCount() {
        // The URL array fixes the page count; the adapter never adds or removes entries.
        return urls.length;
    }

    // Always report the position as changed so pages are recreated
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = null;
        // commitNowAllowingStateLoss applies the change synchronously and does not throw if the
        // activity's state was already saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        long itemId = getItemId(position);

        // The item id defaults to the position, so position 2 gets the tag "android:switcher:2".
        String tag = makeFragmentTag(itemId);
        fragment = fragmentManager.findFragmentByTag(tag);

        // A fragment found by tag is reattached and returned without being stored in
        // fragmentCache.
        if (fragment != null) {
            transaction.attach(fragment).commitNowAllowingStateLoss();
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, makeFragmentTag(itemId)).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    private static String makeFragmentTag(long itemId) {
        StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        sb.append(itemId);
        return sb.toString();
    }
}
