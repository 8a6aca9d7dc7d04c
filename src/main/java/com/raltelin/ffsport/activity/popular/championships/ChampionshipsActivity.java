/*
 * Shows a two-page screen, LIVE and Sports, in a ViewPager, using the sport id, name and icon URL
 * passed through the extras that newIntent writes. onCreate reads the extras, finds the views and
 * wires their clicks, then builds both fragments, sizes the underline cursor and attaches the
 * pager. initFragments must run before initViewPager because the adapter serves its pages from
 * mFragments. On each page change the cursor slides by mOffset per page and the two tabs swap text
 * colours. isAll can be updated by SwitchEvent messages, but the fragments only see the value that
 * was in the shared argument Bundle when they were created.
 */
package com.raltelin.ffsport.activity.popular.championships;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.championships.live.LiveFragment;
import com.raltelin.ffsport.activity.popular.championships.sport.SportsFragment;
import com.raltelin.ffsport.event.SwitchEvent;
import com.raltelin.ffsport.utils.DensityUtil;

import sylavo.BaseUiActivity;
import sylavo.BaseUiFragment;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.List;

public class ChampionshipsActivity extends BaseUiActivity {
    /**
     * Index of the last selected page. The cursor animation starts from this index.
     */
    int mCurrIndex = 0;
    /**
     * Half the screen width in pixels, which is how far the cursor moves per page. It is set in
     * initImageView.
     */
    int mOffset;

    private TextView tvTab1;
    private TextView tvTab2;
    private ImageView ivCursor;
    private ViewPager viewpager;

    private Toolbar toolbar;
    private TextView navLeftText;
    private TextView centerTitle;
    private TextView navRightTextButton;

    MyPagerAdapter mPagerAdapter;
    List<BaseUiFragment> mFragments;

    private String sportId;
    private String sportName;
    private String iconUrl;

    private int isAll = 0;   //0不是全部  1是全部

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static Intent newIntent(Context ctxt, String iconUrl, String sportName, String sportId) {
        Intent i = new Intent(ctxt.getApplicationContext(), ChampionshipsActivity.class);
        i.putExtra("iconUrl", iconUrl);
        i.putExtra("sportName", sportName);
        i.putExtra("sportId", sportId);
        return i;
    }

    @Override
    public void onClick(View v) {
        // Tab clicks only move the pager. The cursor and tab colours are then updated by
        // onPageSelected.
        switch (v.getId()) {
            case R.id.tv_tab1:
                viewpager.setCurrentItem(0);
                break;

            case R.id.tv_tab2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.nav_left_text:
                finish();
                break;
        }
    }

    void initFragments() {
        mFragments = new ArrayList<>();

        LiveFragment liveFragment = new LiveFragment();
        SportsFragment sportsFragment = new SportsFragment();

        // Both fragments receive this one Bundle. isAll is captured at this moment.
        Bundle bundle = new Bundle();
        bundle.putString("sportName", sportName);
        bundle.putString("sportId", sportId);
        bundle.putString("iconUrl", iconUrl);
        bundle.putInt("isAll", isAll);

        liveFragment.setArguments(bundle);
        sportsFragment.setArguments(bundle);

        // The order of adds fixes the page indexes: 0 is LIVE and 1 is Sports, matching TITLES and
        // the two tab views.
        mFragments.add(liveFragment);
        mFragments.add(sportsFragment);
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
        setContentView(R.layout.fragment_championships);
        sportId = getIntent().getStringExtra("sportId");
        sportName = getIntent().getStringExtra("sportName");
        iconUrl = getIntent().getStringExtra("iconUrl");
        ButterKnife.bind(this);
        initView();

        // Clicks on both tabs and on the back text are routed to this activity's onClick.
        ListenerHelper.bindOnCLickListener(this,
                tvTab1, tvTab2, navLeftText);

        // The views must exist before these calls. Fragments come before the pager because the
        // adapter reads mFragments when pages are created.
        initFragments();
        initImageView();
        initViewPager();

        centerTitle.setText("Championships");
        navLeftText.setVisibility(View.VISIBLE);
    }

    void initImageView() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // For example, a 1080-pixel-wide screen gives an mOffset of 540, so page 1 puts the cursor
        // 540 pixels right of page 0.
        mOffset = screenW / 2;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        // The cursor is half the screen width less 190dp, 3dp tall, with a 93.5dp left margin
        // inside its LinearLayout parent.
        lp.width = screenW / 2 - DensityUtil.dip2px(getActivity(), 190);
        lp.height = DensityUtil.dip2px(getActivity(), 3);
        lp.leftMargin = DensityUtil.dip2px(getActivity(), 93.5f);
        lp.rightMargin = DensityUtil.dip2px(getActivity(), 10);
        ivCursor.setLayoutParams(lp);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        // A failed request shows the error message from the result as a toast.
        toast(result.getErrorMsg());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int curr) {
            // Animates translationX from the previous page's offset to the new one. With mOffset
            // 540, going from page 0 to page 1 runs from 0 to 540 over 300 ms.
            ObjectAnimator animation = ObjectAnimator.ofFloat(
                    ivCursor, "translationX", mCurrIndex * mOffset, mOffset * curr);
            animation.setDuration(300);
            animation.start();

            // This is updated only after the animation is built, because the start value must use
            // the old index.
            mCurrIndex = curr;

            // The selected tab gets bg_101010 and the other gets color_B8B8B8. Only pages 0 and 1
            // are handled.
            if (curr == 0) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.bg_101010));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.color_B8B8B8));
            } else if (curr == 1) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.color_B8B8B8));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.bg_101010));
            }
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The length of TITLES sets the page count, so it must not exceed the size of mFragments,
         * or getItem will index past the list.
         */
        private final String[] TITLES = {"LIVE", "Sports"};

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

            // FragmentPagerAdapter calls getItem only for pages not already held by the
            // FragmentManager, and this returns the instances prebuilt in initFragments.
            return mFragments.get(position);

        }
    }

    /**
     * These lookups must run before the click binding, initImageView and initViewPager, all of
     * which use these views.
     */
    private void initView() {
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        ivCursor = (ImageView) findViewById(R.id.iv_cursor);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navLeftText = (TextView) findViewById(R.id.nav_left_text);
        centerTitle = (TextView) findViewById(R.id.center_title);
        navRightTextButton = (TextView) findViewById(R.id.nav_right_text_button);
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // Only the field is updated. Fragments that already exist keep the isAll from their
        // original Bundle.
        if (event instanceof SwitchEvent) {
            isAll = ((SwitchEvent) event).getIsAll();
        }
    }

}
