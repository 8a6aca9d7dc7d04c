/*
 * Hosts a three-page coupon screen: a ViewPager shows the valid, invalid and used coupon
 * fragments, three text tabs switch pages, and an image cursor slides under the selected tab.
 * onCreate must look up the views first. It then builds the fragment list before the adapter that
 * reads it, and sizes the cursor before paging starts. Every page change goes through
 * MyOnPageChangeListener, which animates the cursor from the previous index to the new one and
 * recolors the tabs. Tab labels carry coupon counts that arrive through onMessageEvent.
 */
package com.raltelin.ffsport.activity.mine.coupon;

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
import com.raltelin.ffsport.activity.mine.coupon.data.CouponCountBean;
import com.raltelin.ffsport.event.ReFreshCouponInSizeEvent;
import com.raltelin.ffsport.event.ReFreshCouponSizeEvent;
import com.raltelin.ffsport.event.ReFreshUsedCouponSizeEvent;
import com.raltelin.ffsport.utils.DensityUtil;

import sylavo.BaseUiActivity;
import sylavo.BaseUiFragment;
import sylavo.appTools.ListenerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponActivity extends BaseUiActivity  {

    /**
     * Pages in tab order: index 0 valid, 1 invalid, 2 used; MyPagerAdapter hands out these same
     * instances.
     */
    List<BaseUiFragment> mFragments;
    /**
     * Width in pixels of one tab slot, a third of the screen width; set in initImageView and used
     * to place the cursor.
     */
    int mOffset;
    private ViewPager viewpager;
    MyPagerAdapter mPagerAdapter;
    private ImageView ivCursor;
    /**
     * Page whose tab the cursor sits under now; the start point of the next cursor animation.
     */
    int mCurrIndex = 0;
    private TextView tvTab1;
    private TextView  tvTab2;
    private TextView  tvTab3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Views are looked up before anything below touches them; the tab click binding, cursor
        // sizing and pager setup all read these fields.
        initView();
        initToolBar("Coupon", v -> {
            finish();
        });
        ButterKnife.bind(this);
        // Routes clicks on the three tabs to onClick.
        ListenerHelper.bindOnCLickListener(this, tvTab1,tvTab2,tvTab3);
        // Fragments are created before the pager so that the adapter's getItem finds a filled
        // list.
        initFragments();
        initImageView();
        initViewPager();
    }

    @Override
    public void onClick(View view) {
        // Each tab only moves the pager; the cursor and the tab colors are updated by the
        // page-change listener in response.
        switch (view.getId()) {
            case R.id.tv_tab1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_tab3:
                viewpager.setCurrentItem(2);
                break;
        }
    }

    void initFragments() {
        mFragments = new ArrayList<>();
        ValidFragment mainMineFragment = new ValidFragment();
        InvalidFragment mainOrderFragment = new InvalidFragment();
        UsedFragment usedFragment = new UsedFragment();
        Bundle bundle = new Bundle();
        mFragments.add(mainMineFragment);
        mFragments.add(mainOrderFragment);
        mFragments.add(usedFragment);
    }

    void initViewPager() {
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mPagerAdapter);
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0);
        // With three pages, keeping up to three alive on each side means no fragment is destroyed
        // on a tab switch, so each keeps its loaded list and page number.
        viewpager.setOffscreenPageLimit(3);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Its length sets the page count, so it must match mFragments in size and order.
         */
        private final String[] TITLES = {"Valid", "Invalid", "Previous"};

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
            // Returns the pre-built instance; FragmentPagerAdapter only calls this when no
            // fragment for that position is attached yet.
            return mFragments.get(position);
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageSelected(int position) {

            // Slides the cursor from the old slot to the new one; e.g. with mOffset 360, going
            // from tab 0 to tab 2 animates translationX from 0 to 720 over 300 ms.
            ObjectAnimator animation = ObjectAnimator.ofFloat(ivCursor, "translationX", mCurrIndex * mOffset, position * mOffset);

            animation.setDuration(300);
            animation.start();
            // Stored after the animation is built, so the next change starts from this slot.
            mCurrIndex = position;
            // The selected tab turns black_000000 and the other two bg_969696.
            if (position == 0) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
            }
            if (position == 1) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
            }
            if (position == 2) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.bg_969696));
                tvTab3.setTextColor(getActivity().getResources().getColor(R.color.black_000000));
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // Each size event relabels one tab. A CouponCountBean can relabel all three, but a zero
        // count leaves that label as it was; e.g. valid 5, invalid 0, previous 2 gives "Valid
        // (5)", an unchanged second tab and "Previous (2)".
        if (event instanceof ReFreshCouponSizeEvent) {
            tvTab1.setText("Valid (" +((ReFreshCouponSizeEvent) event).getSize()+")");
        }else if (event instanceof ReFreshCouponInSizeEvent){
            tvTab2.setText("Invalid (" +((ReFreshCouponInSizeEvent) event).getSize()+")");
        }else if (event instanceof ReFreshUsedCouponSizeEvent){
            tvTab3.setText("Previous (" +((ReFreshUsedCouponSizeEvent) event).getSize()+")");
        }else if (event instanceof CouponCountBean){
            if (((CouponCountBean) event).getValid()!=0){
                tvTab1.setText("Valid (" +((CouponCountBean) event).getValid()+")");
            }
            if (((CouponCountBean) event).getInvalid()!=0){
                tvTab2.setText("Invalid (" +((CouponCountBean) event).getInvalid()+")");
            }
            if (((CouponCountBean) event).getPrevious()!=0){
                tvTab3.setText("Previous (" +((CouponCountBean) event).getPrevious()+")");
            }
        }
    }

    void initImageView() {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels; // 获取分辨率宽度
        // Integer division; e.g. a screen 1080 pixels wide gives 360 per tab.
        mOffset = (screenW / 3);// 计算偏移量


        // The cast requires the cursor's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        // The cursor is a fixed 18 by 3.5 dp bar set 60 dp in from the left; translation then
        // moves it in whole tab widths.
        layoutParams.width = DensityUtil.dip2px(getActivity(), 18);// 图片宽度
        layoutParams.height = DensityUtil.dip2px(getActivity(), 3.5f);// 图片高度
        layoutParams.leftMargin = DensityUtil.dip2px(getActivity(), 60);// 左边距
        layoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 10);// 右边距
        ivCursor.setLayoutParams(layoutParams);
    }

    private void initView() {

        tvTab1 = findViewById(R.id.tv_tab1);
        tvTab2 = findViewById(R.id.tv_tab2);
        tvTab3 = findViewById(R.id.tv_tab3);
        ivCursor = findViewById(R.id.iv_cursor);
        viewpager = findViewById(R.id.viewpager);
    }


}
