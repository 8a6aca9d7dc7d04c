/*
 * Hosts a two-tab pager of message and notice fragments, with a sliding cursor under the tabs and
 * an edit mode that shows a bottom bar of read and delete actions. Tab taps and swipes both go
 * through the ViewPager, whose page listener animates the cursor, recolors the tabs and stores the
 * page in mCurrIndex. Edit, read and delete are not carried out here: they are posted on the
 * default EventBus, and mCurrIndex tells subscribers which tab they concern.
 */
package com.raltelin.ffsport.activity.mine.message;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.event.ChangeEditEvent;
import com.raltelin.ffsport.event.EditMessageEvent;
import com.raltelin.ffsport.event.MessageDeleteEvent;
import com.raltelin.ffsport.event.MessageReadEvent;
import com.raltelin.ffsport.utils.DensityUtil;

import sylavo.BaseUiActivity;
import sylavo.BaseUiFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseUiActivity {

    private TextView tvTab1;
    private TextView tvTab2;
    private ImageView ivCursor;
    private ViewPager viewpager;

    /**
     * mOffset is the cursor's travel in pixels per tab step; mCurrIndex is the selected page (0
     * messages, 1 notices) and is also the start point of the next cursor animation.
     */
    int mOffset;
    int mCurrIndex = 0;

    MyPagerAdapter mPagerAdapter;
    List<BaseUiFragment> mFragments;

    TextView rightBtn, readTv, deleteTv;
    RelativeLayout bottomMode;

    /**
     * Shared by the toolbar button and ChangeEditEvent; changeRightBtnUI must follow every change
     * so the bar and the button label stay in step.
     */
    boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        findView();
        setView();
    }

    private void findView() {
        initToolBar("Message", view -> {
            finish();
        });

        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        ivCursor = (ImageView) findViewById(R.id.iv_cursor);

        rightBtn = findViewById(R.id.nav_right_text_button);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("Editing");
        bottomMode = findViewById(R.id.bottomMode);
        readTv = findViewById(R.id.readTv);
        deleteTv = findViewById(R.id.deleteTv);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void setView() {
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        readTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        // Order matters: getItem reads mFragments, so the fragments must exist before the adapter
        // is set, and mOffset must be computed before any page selection animates the cursor.
        initFragments();
        initCursorView();
        initViewPager();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_tab1) {
            viewpager.setCurrentItem(0);
        } else if (view.getId() == R.id.tv_tab2) {
            viewpager.setCurrentItem(1);
        } else if (view.getId() == R.id.nav_right_text_button) {
            isEdit = !isEdit;
            changeRightBtnUI();
            EditMessageEvent editMessageEvent = new EditMessageEvent();
            editMessageEvent.setEdit(isEdit);
            EventBus.getDefault().post(editMessageEvent);
        } else if (view.getId() == R.id.readTv) {
            MessageReadEvent readMessageEvent = new MessageReadEvent();
            // The type carries the current tab index (0 messages, 1 notices), so subscribers can
            // tell which list the action targets.
            readMessageEvent.setType(mCurrIndex);
            EventBus.getDefault().post(readMessageEvent);
        } else if (view.getId() == R.id.deleteTv) {
            MessageDeleteEvent messageDeleteEvent = new MessageDeleteEvent();
            messageDeleteEvent.setType(mCurrIndex);
            EventBus.getDefault().post(messageDeleteEvent);
        }
    }

    private void changeRightBtnUI() {
        // Entering edit mode shows the bottom bar and a highlighted Done label; leaving it hides
        // the bar with GONE, so it takes no space, and restores the black Editing label.
        bottomMode.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        rightBtn.setText(isEdit ? "Done" : "Editing");
        rightBtn.setTextColor(ContextCompat.getColor(isEdit ? mContext : mContext, isEdit ? R.color.color_0cd664 : R.color.color_black));

    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // Unlike the button, this takes the state from the event instead of toggling it, then
        // rebroadcasts it as an EditMessageEvent, so both paths send the same notification.
        if (event != null && event instanceof ChangeEditEvent) {
            isEdit = ((ChangeEditEvent) event).isEdit();
            changeRightBtnUI();
            EditMessageEvent editMessageEvent = new EditMessageEvent();
            editMessageEvent.setEdit(isEdit);
            EventBus.getDefault().post(editMessageEvent);
        }
    }

    void initFragments() {
        mFragments = new ArrayList<>();
        MessageFragment messageFragment = new MessageFragment();
        NoticeFragment noticeFragment = new NoticeFragment();
        mFragments.add(messageFragment);
        mFragments.add(noticeFragment);
    }

    void initViewPager() {
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mPagerAdapter);

        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0);
    }

    void initCursorView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;// 获取分辨率
        // Half of the screen width left after a 120 dp block: on a 1080 px screen where 120 dp is
        // 360 px, (1080 - 360) / 2 = 360 px per tab step.
        mOffset = (screenW - DensityUtil.dip2px(getActivity(), 120)) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        params.width = DensityUtil.dip2px(getActivity(), 18);
        params.height = DensityUtil.dip2px(getActivity(), 3.5f);

        // The cursor is an 18 by 3.5 dp bar whose margins fix its resting place at translationX 0;
        // later moves come only from the translation animation.
        params.leftMargin = DensityUtil.dip2px(getActivity(), 65);
        params.rightMargin = DensityUtil.dip2px(getActivity(), 10);
        ivCursor.setLayoutParams(params);
    }

    // 内部类 页卡切换监听
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int page) {

            // mCurrIndex is updated only after this call, so the start value still uses the old
            // page: from page 0 to 1 with mOffset 360, the cursor slides from 0 to 360 px over 350
            // ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX", mCurrIndex * mOffset, mOffset * (page));
            animator.setDuration(350);
            animator.start();

            mCurrIndex = page;
            // getCount is 2, so page is always 0 or 1; the selected tab gets color_text_main and
            // the other gets color_text_normal.
            if (page == 0) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.color_text_main));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.color_text_normal));
            } else if (page == 1) {
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.color_text_normal));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.color_text_main));
            }
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * TITLES sets the page count, so it must stay the same length as mFragments; for any
         * position past the fragment list, getItem fails with an index error.
         */
        private final String[] TITLES = {"Messages", "Notice"};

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
            // Returns the prebuilt instances instead of creating new ones; FragmentPagerAdapter
            // calls this only when its fragment manager holds no fragment for the position.
            return mFragments.get(position);
        }

    }


}
