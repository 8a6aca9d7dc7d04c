/*
 * An activity, despite its name, that shows two pages in a ViewPager: LiveBrowseFragment and
 * SportsBrowseFragment. Both get the sport name, id and icon URL read from the launching intent.
 * onCreate runs setup in a fixed order: views are found before click listeners bind to them,
 * mFragments is filled before the pager adapter reads it, and the cursor is sized before any page
 * is selected. Tapping a tab label switches the page, and each page change slides the cursor
 * underline by mOffset per page and swaps the two labels' colors.
 */
package com.raltelin.ffsport.activity.browse.championships;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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
import com.raltelin.ffsport.activity.adapter.TabFragmentAdapter;
import com.raltelin.ffsport.activity.browse.championships.live.LiveBrowseFragment;
import com.raltelin.ffsport.activity.browse.championships.sport.SportsBrowseFragment;
import com.raltelin.ffsport.utils.DensityUtil;

import sylavo.BaseUiActivity;
import sylavo.BaseUiFragment;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.List;

public class BrowseChampionshipsFragment extends BaseUiActivity implements TabFragmentAdapter.RefeshFragment {


    private TextView tvTab1;
    private TextView tvTab2;
    private ImageView ivCursor;
    private ViewPager viewpager;
    MyPagerAdapter mPagerAdapter;
    List<BaseUiFragment> mFragments;
    /**
     * Last selected page, used as the start point of the next cursor animation.
     */
    int mCurrIndex = 0;
    private String iconUrl;
    private int sportId;
    private String sportName;
    int mOffset;  //ImageView 的移动距离
    private int itemPosition = 0;//item的位置

    /**
     * sportId travels as a string that onCreate parses. itemPosition is not set here, so the pager
     * opens on page 0.
     */
    public static Intent newIntent(Context context, String iconUrl, String sportName, String sportId) {
        Intent t = new Intent(context.getApplicationContext(), BrowseChampionshipsFragment.class);
        t.putExtra("iconUrl", iconUrl);
        t.putExtra("sportName", sportName);
        t.putExtra("sportId", sportId);
        return t;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The nav_left_text id closes the activity, and the two tab ids switch the pager page
            // directly.
            case R.id.nav_left_text:
                finish();
                break;
            case R.id.tv_tab1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    void initFragments() {
        mFragments = new ArrayList<>();
        LiveBrowseFragment mainFragment = new LiveBrowseFragment();
        SportsBrowseFragment spliceFragment = new SportsBrowseFragment();
        Bundle bundle = new Bundle();
        // A null sportName becomes the text "null", and the parsed int sportId is turned back into
        // a decimal string.
        bundle.putString("sportName", "" + sportName);
        bundle.putString("sportId", "" + sportId);
        bundle.putString("iconUrl", iconUrl);
        mainFragment.setArguments(bundle);
        // One Bundle object is shared as the arguments of both fragments.
        spliceFragment.setArguments(bundle);
        mFragments.add(mainFragment);
        mFragments.add(spliceFragment);
    }

    void initViewPager() {
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mPagerAdapter);
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_fragment_championships);
        String sportIdExtra = getIntent().getStringExtra("sportId");
        // A string extra must be numeric, or parseInt throws NumberFormatException. With no string
        // extra, an int extra is read with default 1.
        sportId = sportIdExtra != null ? Integer.parseInt(sportIdExtra) : getIntent().getIntExtra("sportId", 1);
        sportName = getIntent().getStringExtra("sportName");
        iconUrl = getIntent().getStringExtra("iconUrl");
        itemPosition = getIntent().getIntExtra("itemPosition", 0);
        ButterKnife.bind(this);
        initView();
        ListenerHelper.bindOnCLickListener(this, tvTab1, tvTab2);
        initFragments();
        initImageView();
        initViewPager();
        initToolBar(sportName, v -> finish());
        // itemPosition is selected after the page listener is registered, so a non-zero start page
        // animates the cursor and recolors the tabs.
        viewpager.setCurrentItem(itemPosition);
    }

    void initImageView() {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Tab 1 sits half a screen to the right of tab 0, so on a screen 1080 px wide mOffset is
        // 540.
        mOffset = screenW / 2;
        // The cast requires ivCursor's parent to be a LinearLayout.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        // The cursor is half the screen width minus 190 dp wide and 3 dp tall, with a left inset
        // of 93.5 dp.
        para.width = (screenW / 2) - DensityUtil.dip2px(getActivity(), 190);// 控件的宽度
        para.height = DensityUtil.dip2px(getActivity(), 3);// 控件的高度
        para.leftMargin = DensityUtil.dip2px(getActivity(), 93.5f);
        para.rightMargin = DensityUtil.dip2px(getActivity(), 10);
        ivCursor.setLayoutParams(para);
    }

    @Override
    public void onSuccess(int iActionId, Result data) {
        super.onSuccess(iActionId, data);
    }

    @Override
    public void onFail(int iActionId, Result error) {
        super.onFail(iActionId, error);
        // After base handling, the error message is shown as a toast.
        toast(error.getErrorMsg());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        ivCursor = (ImageView) findViewById(R.id.iv_cursor);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void onMessageEvent(Object message) {
        super.onMessageEvent(message);
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The title count sets the page count, and getItem indexes mFragments with the same
         * positions, so both must have two entries.
         */
        private final String[] TITLES = {"Live Events", "Starting Soon"};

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
            return mFragments.get(position);
        }
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Slides the cursor from the old page's offset to the new page's offset. Going from page 0
         * to page 1 with mOffset 540 moves translationX from 0 to 540 over 300 ms.
         */
        @Override
        public void onPageSelected(int position) {
            /**ImageView的平滑移动动画*/
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX",
                    new float[]{mCurrIndex * mOffset, mOffset * position});
            animator.setDuration(300);
            animator.start();
            // Saved only after the animator is built, so the old value still feeds its start
            // point.
            mCurrIndex = position;
            // Only pages 0 and 1 recolor the labels, matching the two titles. The selected label
            // gets bg_101010 and the other gets color_B8B8B8.
            if (position == 0) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.bg_101010));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.color_B8B8B8));
            } else if (position == 1) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.color_B8B8B8));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.bg_101010));
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }


}
