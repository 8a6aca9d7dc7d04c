/*
 * Hosts a two-page ViewPager with two tab headers and a sliding cursor image. Page 0 is an
 * AccumulatorFragment and page 1 is a BetHistoryFragment. initItems finds the views, wires the
 * clicks, builds the fragment list, sizes the cursor and only then attaches the adapter. The
 * adapter reads mFragments, and page changes animate by mOffset. Tab clicks and bus events move
 * between pages, and onPageSelected restyles the tabs. The first tab's label switches between
 * "Single bet" and "Accumulator". It follows the count of stored bet records on resume, or a
 * refresh event.
 */
package com.raltelin.ffsport.activity.betslip;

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
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineRequestData;
import com.raltelin.ffsport.event.GotoBetEvent;
import com.raltelin.ffsport.event.GotoBetFirstEvent;
import com.raltelin.ffsport.event.RefreshCrosstalStatekEvent;
import com.raltelin.ffsport.utils.DensityUtil;
import com.raltelin.ffsport.utils.ListUtils;

import sylavo.BaseUiFragment;
import sylavo.appTools.ListenerHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class BetSlipFragment extends BaseUiFragment {

    private LinearLayout llTab1, llTab2;
    private TextView tvTab1, tvTab2;
    private ViewPager viewpager;
    private ImageView ivCursor;

    List<BaseUiFragment> mFragments;
    int mCurrIndex = 0;
    /**
     * Width of one tab slot in pixels, which is half the screen width. It is set in initImageView.
     */
    int mOffset; // 移动条图片的偏移量
    private List<BatchBetMatchMarketOfJumpLineRequestData> lineData;

    @Override
    public int getLayout() {
        return R.layout.activity_bet_slip;
    }

    @Override
    public void initItems(View mRootView) {
        // This must run first, because the listener wiring, initImageView and the pager setup all
        // use these fields.
        initView(mRootView);
        ButterKnife.bind(this, mRootView);
        ListenerHelper.bindOnCLickListener(this, tvTab1, tvTab2, llTab1, llTab2);
        initFragments();
        // 移动条初始化
        initImageView();
        initViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads every stored record, with its associated models loaded eagerly. Two or more
        // records give "Accumulator" and exactly one gives "Single bet". An empty table leaves the
        // label as it was.
        lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        if (!ListUtils.isEmpty(lineData)) {
            if (lineData.size() > 1) {
                tvTab1.setText("Accumulator");
            } else {
                tvTab1.setText("Single bet");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab's container and its label open the same page. The tab restyling happens in
        // onPageSelected, not here.
        switch (view.getId()) {
            case R.id.ll_tab1:
            case R.id.tv_tab1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.ll_tab2:
            case R.id.tv_tab2:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * The order of this list fixes the page indexes: 0 is accumulator and 1 is history. These
     * indexes must match TITLES and the numbers used in onClick and onMessageEvent.
     */
    void initFragments() {
        mFragments = new ArrayList<>();
        AccumulatorFragment accumulatorFragment = new AccumulatorFragment();
        BetHistoryFragment betHistoryFragment = new BetHistoryFragment();
        Bundle bundle = new Bundle();
        mFragments.add(accumulatorFragment);
        mFragments.add(betHistoryFragment);
    }

    MyPagerAdapter mPagerAdapter;

    void initViewPager() {
        // A child fragment manager is used because the pages are nested inside this fragment.
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mPagerAdapter);
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0);
    }

    @Override
    public void onMessageEvent(Object messageEvent) {
        super.onMessageEvent(messageEvent);
        if (messageEvent instanceof GotoBetEvent) {
            viewpager.setCurrentItem(1);
        } else if (messageEvent instanceof RefreshCrosstalStatekEvent) {
            if (((RefreshCrosstalStatekEvent) messageEvent).getType() == 2) {
                tvTab1.setText("Accumulator");
            } else if (((RefreshCrosstalStatekEvent) messageEvent).getType() == 1) {
                tvTab1.setText("Single bet");
            }
        } else if (messageEvent instanceof GotoBetFirstEvent) {
            viewpager.setCurrentItem(0);

        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * getCount comes from this array, so its length must equal the size of mFragments.
         */
        private final String[] TITLES = {"Accumulator", "Bet history"};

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
            // Returns the instances built in initFragments. FragmentPagerAdapter calls this only
            // when no fragment is already attached for that position.
            return mFragments.get(position);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Slides the cursor from the old slot to the new one. On a 1080 px wide screen mOffset
            // is 540, so going from page 0 to page 1 animates translationX from 0 to 540.
            ObjectAnimator animation = ObjectAnimator.ofFloat(ivCursor, "translationX", mCurrIndex * mOffset, mOffset * position);
            animation.setDuration(300L);
            animation.start();
            // Stored so that the next animation starts from the slot where this one ended.
            mCurrIndex = position;

            // The selected tab gets the btn_0cd664_25_bg background and white text. The other tab
            // gets btn_f5f6f9_25_bg and color_19263C text.
            if (position == 0) {//TAB1
                llTab1.setBackgroundResource(R.drawable.btn_0cd664_25_bg);
                llTab2.setBackgroundResource(R.drawable.btn_f5f6f9_25_bg);
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.color_19263C));
            } else if (position == 1) {//TAB2
                llTab1.setBackgroundResource(R.drawable.btn_f5f6f9_25_bg);
                llTab2.setBackgroundResource(R.drawable.btn_0cd664_25_bg);
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.color_19263C));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.white));
            }

        }

    }

    /**
     * 初始化移动条
     */
    void initImageView() {
        // The screen is split into two equal slots, one per tab, and the cursor moves by one slot
        // width.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        mOffset = screenW / 2;

        // The cast requires the cursor's parent to be a LinearLayout. The cursor is fixed at 18 ×
        // 3.5 dp with a 100 dp left margin, so its translation starts from that position.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        params.width = DensityUtil.dip2px(getActivity(), 18.0f);
        params.height = DensityUtil.dip2px(getActivity(), 3.5f);
        params.leftMargin = DensityUtil.dip2px(getActivity(), 100.0f);
        params.rightMargin = DensityUtil.dip2px(getActivity(), 10.0f);
        ivCursor.setLayoutParams(params);


    }


    private void initView(View mRootView) {
        llTab1 = (LinearLayout) mRootView.findViewById(R.id.ll_tab1);
        llTab2 = (LinearLayout) mRootView.findViewById(R.id.ll_tab2);
        tvTab1 = (TextView) mRootView.findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) mRootView.findViewById(R.id.tv_tab2);
        ivCursor = (ImageView) mRootView.findViewById(R.id.iv_cursor);
        viewpager = (ViewPager) mRootView.findViewById(R.id.viewpager);
    }
}
