/*
 * Gives screens a shared custom toolbar: each setContentView overload looks up the toolbar, the
 * center title and the left and right nav text views in the new layout, and the init and hide
 * helpers then fill or change those views. The helpers use these fields directly, so they work
 * only after setContentView has run on a layout that has those ids. Several helpers treat 0 for a
 * resource id or color, and the string "-1" for text, as "leave unchanged". This lets one call
 * change only the parts it names.
 */
package sylavo;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toolbar;

import com.raltelin.ffsport.R;

public class BaseUiActivityFragment extends BaseHttpActivityFragment {

	/**
	 * Set by each setContentView overload. It is null before that, or when the layout has no view
	 * with that id.
	 */
	protected Toolbar	mToolBar;
	protected TextView mCenterTitle;
	protected TextView mNavLeftText;
	protected TextView mNavRightTextBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

		// All three overloads repeat the same four lookups, so the fields point into the layout
		// just set, whichever overload a subclass uses.
		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		mCenterTitle = findViewById(R.id.center_title);
		mNavLeftText = findViewById(R.id.nav_left_text);
		mNavRightTextBtn = findViewById(R.id.nav_right_text_button);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);

		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		mCenterTitle = findViewById(R.id.center_title);
		mNavLeftText = findViewById(R.id.nav_left_text);
		mNavRightTextBtn = findViewById(R.id.nav_right_text_button);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);

		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		mCenterTitle = findViewById(R.id.center_title);
		mNavLeftText = findViewById(R.id.nav_left_text);
		mNavRightTextBtn = findViewById(R.id.nav_right_text_button);
	}


	/**
	 * 初始化toolbar
	 */
	protected void initToolBar(String centerTitle) {
		// A null listener means that tapping the navigation icon finishes the screen, as handled
		// in the three-argument form.
		initToolBar(centerTitle,null);
	}

	/**
	 * 返回箭头返回事件
	 * @param centerTitle 标题内容
	 * @param listener
	 */
	protected void initToolBar(String centerTitle, View.OnClickListener listener) {
		// Uses the app's back-arrow drawable as the navigation icon.
		initToolBar(R.drawable.icon_app_back,centerTitle,listener);
	}


	/**
	 * 含有返回按钮方法初始化toolbar
	 * @param drawableId
	 * @param centerTitle
	 * @param listener
	 */
	protected void initToolBar(int drawableId, String centerTitle, View.OnClickListener listener) {
		// Installs mToolBar as the action bar, then turns off the action bar's own title so that
		// only mCenterTitle shows text. mToolBar must already be set by setContentView.
		this.setActionBar(mToolBar);
		this.getActivity().getActionBar().setDisplayShowTitleEnabled(false);
		mToolBar.setNavigationIcon(drawableId);
		if (listener != null) {
			mToolBar.setNavigationOnClickListener(listener);
		} else {
			// With no listener supplied, the navigation click falls back to finish().
			mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BaseUiActivityFragment.this.finish();
				}
			});
		}
		mCenterTitle.setText(centerTitle);
	}

	/**
	 * 隐藏toolbar
	 */
	protected void hideToolbar() {
		// GONE removes the toolbar from layout, so the content can take its space.
		mToolBar.setVisibility(View.GONE);
	}
	/**
	 * 隐藏toolbar左侧返回按钮
	 */
	protected void hideNavigationIcon() {
		// A null icon removes the navigation button, and with it the click target set by
		// initToolBar.
		mToolBar.setNavigationIcon(null);
	}


	/**
	 * 设置toolbar左侧返回按钮图标
	 *
	 * @param drawableId
	 */
	protected void setNavigationIcon(int drawableId) {
		mToolBar.setNavigationIcon(drawableId);
	}

	/**
	 * 设置中间标题
	 *
	 * @param centerTitle
	 */
	protected void initCenterTitleText(String centerTitle) {
		// Passing 0 for both the drawable and the color changes only the text. A title of "-1"
		// would leave even the text unchanged.
		initCenterTitleTextWithDrawableLeft(0,centerTitle,0);
	}

	/**
	 * 设置中间标题drawableLeft
	 * @param drawableId
	 * @param centerTitleText
	 * @param centerTitleTextColor
	 */
	protected void initCenterTitleTextWithDrawableLeft(int drawableId, String centerTitleText, int centerTitleTextColor) {
		// A drawableId of 0 keeps whatever compound drawable the title already has.
		if(drawableId!=0) {
			Drawable drawable = getResources().getDrawable(drawableId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			//必须设置图片大小，否则不显示
			mCenterTitle.setCompoundDrawables(drawable, null, null, null);
		}
		// "-1" keeps the current title. Any other value, null included, is set as the text.
		if(!"-1".equals(centerTitleText)){
			mCenterTitle.setText(centerTitleText);
		}
		if(centerTitleTextColor!=0){
			// The color argument is a color resource id, resolved here, not a raw color value. 0
			// leaves the current color.
			mCenterTitle.setTextColor(getResources().getColor(centerTitleTextColor));
		}
	}

	/**
	 * 设置中间标题点击事件
	 * @param centerListener
	 */
	protected void initCenterListener(View.OnClickListener centerListener) {
		mCenterTitle.setOnClickListener(centerListener);
	}

	/**
	 * 初始化左侧TAB
	 *
	 * @param navLeftTitle
	 */
	protected void initNavLeftText(String navLeftTitle) {
		// Zero drawable, zero color and a null listener, so only the text changes and the view is
		// made visible.
		initNavLeftTextWithDrawableLeft(0,navLeftTitle,0,null);
	}

	/**
	 * 初始化左侧TAB
	 *
	 * @param navLeftTitle
	 */
	protected void initNavLeftTextWithListener(String navLeftTitle,View.OnClickListener navLeftListener) {
		initNavLeftTextWithDrawableLeft(0,navLeftTitle,0,navLeftListener);
	}

	/**
	 * 初始化左侧TAB
	 *
	 * @param navLeftTitle
	 */
	protected void initNavLeftTextWithDrawableLeft(int drawableId,String navLeftTitle, int navLeftTitleTextColor,View.OnClickListener navLeftListener) {
		if(drawableId!=0) {
			Drawable drawable = getResources().getDrawable(drawableId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			//必须设置图片大小，否则不显示
			mNavLeftText.setCompoundDrawables(drawable, null, null, null);
		}
		if(!"-1".equals(navLeftTitle)){
			mNavLeftText.setText(navLeftTitle);
		}
		if(navLeftTitleTextColor!=0){
			mNavLeftText.setTextColor(getResources().getColor(navLeftTitleTextColor));
		}
		// A null listener leaves any listener set earlier in place; it does not clear it.
		if(navLeftListener!=null){
			mNavLeftText.setOnClickListener(navLeftListener);
		}
		// The view is always shown at the end, even when every other argument was a "leave
		// unchanged" value.
		mNavLeftText.setVisibility(View.VISIBLE);
	}


	/**
	 * 初始化右侧TAB
	 *
	 * @param navRightTitle
	 */
	protected void initNavRightText(String navRightTitle) {
		initNavRightTextWithDrawableAndListener(0,navRightTitle,0,null);
	}

	/**
	 * 初始化右侧TAB
	 *
	 * @param navRightTitle
	 */
	protected void initNavRightTextWithListener(String navRightTitle, View.OnClickListener navRightListener) {
		initNavRightTextWithDrawableAndListener(0,navRightTitle,0,navRightListener);
	}
	/**
	 * 初始化右侧TAB
	 * @param drawableId
	 * @param navRightTitle
	 * @param navRightTitleTextColor
	 */
	protected void initNavRightTextWithDrawableAndListener(int drawableId, String navRightTitle, int navRightTitleTextColor,View.OnClickListener navRightListener) {
		// A null listener keeps the current one. The drawable, text and color rules match the
		// left-side helper.
		if(navRightListener !=null){
			mNavRightTextBtn.setOnClickListener(navRightListener);
		}
		if(drawableId!=0){
			Drawable drawable = getResources().getDrawable(drawableId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			//必须设置图片大小，否则不显示
			mNavRightTextBtn.setCompoundDrawables(drawable, null, null, null);
		}
		if(!"-1".equals(navRightTitle)){
			mNavRightTextBtn.setText(navRightTitle);
			// The 5-pixel gap between icon and text is added only when this call sets both an icon
			// and text.
			if(drawableId!=0){
				mNavRightTextBtn.setCompoundDrawablePadding(5);
			}
		}
		if(navRightTitleTextColor!=0){
			mNavRightTextBtn.setTextColor(getResources().getColor(navRightTitleTextColor));
		}
		// Shown unconditionally, as on the left side.
		mNavRightTextBtn.setVisibility(View.VISIBLE);
	}


	/**
	 * 初始化状态栏背景颜色
	 * @param bgResource
	 */
	protected void initWindowStatusBarColor(int bgResource){
		// Exceptions here, such as an unknown color resource id, are printed and swallowed, so a
		// failed color change never stops the caller.
		try {
			//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
			if (Build.VERSION.SDK_INT >= 21) {//5.0
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(getResources().getColor(bgResource));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
