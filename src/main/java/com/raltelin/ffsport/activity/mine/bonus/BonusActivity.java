/*
 * Hosts a three-tab bonus screen: Active, Inactive and Previous fragments in a ViewPager, with
 * three tab labels and a cursor image underneath. onCreate finds the views, binds the tab clicks,
 * builds the fragment list and sizes the cursor. It then attaches the pager adapter, which reads
 * that list by position. Tapping a label selects its page, and each page change slides the cursor
 * by a third of the screen width, turning the selected label black and the others grey.
 */
package com.raltelin.ffsport.activity.mine.bonus;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.utils.DensityUtil;

import sylavo.BaseUiActivity;
import sylavo.BaseUiFragment;
import sylavo.appTools.ListenerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class BonusActivity extends BaseUiActivity {

    private ImageView ivCursor;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;

    private ViewPager viewpager;
    List<BaseUiFragment> mFragments;
    MyPagerAdapter mPagerAdapter;
    int mCurrIndex = 0;
    int mOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. mFragments must exist before initViewPager installs the adapter, and
        // ivCursor and mOffset must be set before any page change animates the cursor.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        initView();
        initToolBar("Bonus", v -> finish());
        ButterKnife.bind(this);
        // Routes clicks on the three labels to this activity's onClick.
        ListenerHelper.bindOnCLickListener(this, tvTab1, tvTab2, tvTab3);
        initFragments();
        initImageView();
        initViewPager();
    }


    /**
     * Each label only changes the pager's current item; the cursor movement and label colors
     * follow from onPageSelected.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab1) {
            viewpager.setCurrentItem(0);
        } else if (id == R.id.tv_tab2) {
            viewpager.setCurrentItem(1);
        } else if (id == R.id.tv_tab3) {
            viewpager.setCurrentItem(2);
        }
    }

    //inite fragments
    void initFragments() {
        // The order of the list fixes which fragment each page index shows.
        mFragments = new ArrayList<>();
        ActiveFragment activeFragment = new ActiveFragment();
        InactiveFragment invalidFragment = new InactiveFragment();
        PreviousFragment previousFragment = new PreviousFragment();

        mFragments.add(activeFragment);
        mFragments.add(invalidFragment);
        mFragments.add(previousFragment);

    }


    //inite ViewPager
    void initViewPager() {
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mPagerAdapter);
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0);
    }


    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
    }

    /**
     * 初始化头标
     */
    void initImageView() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenW = dm.widthPixels;
        // One tab width in pixels, used as the cursor's step per page. On a 1080-pixel-wide screen
        // this is 360.
        mOffset = screenW / 3;//计算偏移量


        // The cast requires ivCursor's parent to be a LinearLayout; the cursor is then sized 18dp
        // by 3.5dp with fixed side margins.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        params.width = DensityUtil.dip2px(getActivity(), 18);
        params.height = DensityUtil.dip2px(getActivity(), 3.5f);
        params.leftMargin = DensityUtil.dip2px(getActivity(), 60);
        params.rightMargin = DensityUtil.dip2px(getActivity(), 10);
        ivCursor.setLayoutParams(params);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * These titles also set the page count, so they must stay in step with the three entries
         * in mFragments that getItem indexes.
         */
        private final String[] TITLES = {"Active", "Inactive", "Previous"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance from mFragments rather than creating a new one.
            return mFragments.get(position);
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            // The cursor slides from the old tab's offset to the new one. With mOffset at 360,
            // moving from page 0 to page 2 animates translationX from 0 to 720 over 350 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX", mCurrIndex * mOffset, mOffset * position);
            animator.setDuration(350);
            animator.start();
            // Saved after the animator is built, so the next change starts from this page's
            // offset.
            mCurrIndex = position;
            // Only positions 0 to 2 are colored, matching the three titles.
            if (position == 0) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
            } else if (position == 1) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
            } else if (position == 2) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
            }
        }
    }


    private void initView() {
        tvTab1 = findViewById(R.id.tv_tab1);
        tvTab2 = findViewById(R.id.tv_tab2);
        tvTab3 = findViewById(R.id.tv_tab3);
        ivCursor = findViewById(R.id.iv_cursor);
        viewpager = findViewById(R.id.viewpager);
    }
}
