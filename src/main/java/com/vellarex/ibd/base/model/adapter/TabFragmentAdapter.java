/*
 * Feeds a ViewPager with BaseFragment pages and their tab titles. setNewData replaces the page
 * list and gives each fragment instance it has not seen before an id from a running counter. A
 * fragment passed again keeps its id. getItemId reports that id. getItemPosition returns
 * POSITION_NONE for a fragment no longer listed, so after notifyDataSetChanged the pager drops
 * removed pages and keeps the rest.
 */
package com.vellarex.ibd.base.model.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vellarex.ibd.base.model.base.BaseFragment;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** 描述：ViewPager 页面适配器，页标题取各页面的 getTabName()。 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Current pages in tab order; getItem, getCount and getPageTitle index straight into it.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    /** The first list's pages keep ids 0..n-1, so pages the FragmentManager restores are found again; a page first given later gets a new id. */
    private final Map<Fragment, Long> itemIds = new IdentityHashMap<>();
    private long nextItemId = 0;

    public TabFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * A null list leaves the pager empty.
     */
    public void setNewData(List<? extends BaseFragment> list) {
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
        // The counter never hands out an id twice, even for fragments dropped from an earlier
        // list.
        for (BaseFragment fragment : fragments) {
            if (!itemIds.containsKey(fragment)) itemIds.put(fragment, nextItemId++);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTabName();
    }

    @Override
    public long getItemId(int position) {
        // Example: a first list [A, B] gives ids 0 and 1; a later [B, C] keeps B at 1 and gives C
        // the id 2.
        return itemIds.get(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // indexOf compares with equals, which Fragment fixes to identity, so only the very same
        // instance counts as still present.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
