package com.raltelin.ffsport.activity.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import sylavo.BaseUiFragment;

/**
 * Pages of fragments. After setRefesh(true) a page whose fragment was swapped in the list is
 * rebuilt on notifyDataSetChanged.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    /** Marks the screens whose pages this adapter may swap. */
    public interface RefeshFragment {
    }

    private final List<BaseUiFragment> fragments;
    private boolean refesh;

    public TabFragmentAdapter(Context context, FragmentManager fm, List<BaseUiFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public void setRefesh(boolean refesh) {
        this.refesh = refesh;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return refesh ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
