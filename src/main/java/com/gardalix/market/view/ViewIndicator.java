/*
 * Builds a bottom tab bar of four tabs, each a vertical column with an icon above a label, and
 * keeps one of them highlighted. The two-argument constructor creates the tabs through init and
 * createIndicator, and stores them and the current index in static fields. A click goes through
 * onClick, which notifies the registered OnIndicateListener and then calls setIndicator to swap
 * icons and label colors. setIndicator is static and reads the static views and context, so it
 * works only after such an instance has been built, and all instances share that state.
 */
package com.gardalix.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.util.Util;

/**
 * 底部自定义指示器
 * 
 */
public class ViewIndicator extends LinearLayout implements OnClickListener {
	/**
	 * Set by the two-argument constructor. The static setIndicator uses it to look up colors, and
	 * createIndicator uses it to convert dp sizes.
	 */
	private static Context context;
	private static final int COLOR_SELECT = R.color.green_words;// 被选中时的文本颜色
	private static final int COLOR_UNSELECT = R.color.market_black1;// 没有选中时的文本颜色

	/**
	 * Tab views by index, filled in init. They are shared by all instances, so setIndicator
	 * changes the tabs of the last instance built.
	 */
	private static View[] mIndicators;// 底部按钮数组
	private int mDefaultIndicator = 0;// 首页显示第一个
	/**
	 * Index of the highlighted tab. onClick compares against it to ignore a repeated click on the
	 * same tab.
	 */
	private static int mCurIndicator;// 当前位置

	/**
	 * Each tab's icon and label carry these tags so that setIndicator can find them again with
	 * findViewWithTag.
	 */
	private static final String TAG_ICON_0 = "icon_tag_0";// icon标记
	private static final String TAG_TEXT_0 = "text_tag_0";// text标记

	private static final String TAG_ICON_1 = "icon_tag_1";// icon标记
	private static final String TAG_TEXT_1 = "text_tag_1";// text标记

	private static final String TAG_ICON_2 = "icon_tag_2";// icon标记
	private static final String TAG_TEXT_2 = "text_tag_2";// text标记

	private static final String TAG_ICON_3 = "icon_tag_3";// icon标记
	private static final String TAG_TEXT_3 = "text_tag_3";// text标记

	private static final String TAG_ICON_4 = "icon_tag_4";// icon标记
	private static final String TAG_TEXT_4 = "text_tag_4";// text标记

	/**
	 * 底部指示器点击监听，回调当前标签
	 */
	public interface OnIndicateListener {
		/**
		 * which is the tab index from 0 to 3. It is delivered before the highlight moves, so
		 * mCurIndicator still holds the previous tab during this call.
		 */
		public void onIndicate(View v, int which);
	}

	private OnIndicateListener mOnIndicateListener;

	/**
	 * 显示指定标签
	 * 
	 * @param which
	 *            哪一个
	 */
	public static void setIndicator(int which) {
		// 重置原点击图标以及文本颜色
		switch (mCurIndicator) {
		// Each case casts the tagged children, so the tab must have been built by createIndicator
		// with the matching tag pair.
		case 0:
			ImageView icon_0 = (ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_0);
			icon_0.setImageResource(R.mipmap.main_home_normal);
			TextView text_0 = (TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_0);
			text_0.setTextColor(context.getResources().getColor(COLOR_UNSELECT));
			break;
		case 1:
			ImageView icon_1 = (ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_1);
			icon_1.setImageResource(R.mipmap.main_find_normal);
			TextView text_1 = (TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_1);
			text_1.setTextColor(context.getResources().getColor(COLOR_UNSELECT));
			break;
		case 2:
			ImageView icon_2 = (ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_2);
			icon_2.setImageResource(R.mipmap.home_case);
			TextView text_2 = (TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_2);
			text_2.setTextColor(context.getResources().getColor(COLOR_UNSELECT));
			break;
		case 3:
			ImageView icon_3 = (ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_3);
			icon_3.setImageResource(R.mipmap.main_person_normal);
			TextView text_3 = (TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_3);
			text_3.setTextColor(context.getResources().getColor(COLOR_UNSELECT));
			break;
		}
		// Example: with mCurIndicator 0 and which 2, tab 0 goes back to main_home_normal with the
		// unselected color, tab 2 gets home_case_checked with the selected color, and
		// mCurIndicator becomes 2. A which outside 0 to 3 matches no case, so no tab is
		// highlighted, but mCurIndicator still records it.
		switch (which) {
		case 0:
			ImageView icon_00 = (ImageView) mIndicators[which].findViewWithTag(TAG_ICON_0);
			icon_00.setImageResource(R.mipmap.main_home_focus);
			TextView text_00 = (TextView) mIndicators[which].findViewWithTag(TAG_TEXT_0);
			text_00.setTextColor(context.getResources().getColor(COLOR_SELECT));
			break;
		case 1:
			ImageView icon_01 = (ImageView) mIndicators[which].findViewWithTag(TAG_ICON_1);
			icon_01.setImageResource(R.mipmap.main_find_focus);
			TextView text_01 = (TextView) mIndicators[which].findViewWithTag(TAG_TEXT_1);
			text_01.setTextColor(context.getResources().getColor(COLOR_SELECT));
			break;
		case 2:
			ImageView icon_02 = (ImageView) mIndicators[which].findViewWithTag(TAG_ICON_2);
			icon_02.setImageResource(R.mipmap.home_case_checked);
			TextView text_02 = (TextView) mIndicators[which].findViewWithTag(TAG_TEXT_2);
			text_02.setTextColor(context.getResources().getColor(COLOR_SELECT));
			break;
		case 3:
			ImageView icon_03 = (ImageView) mIndicators[which].findViewWithTag(TAG_ICON_3);
			icon_03.setImageResource(R.mipmap.main_person_focus);
			TextView text_03 = (TextView) mIndicators[which].findViewWithTag(TAG_TEXT_3);
			text_03.setTextColor(context.getResources().getColor(COLOR_SELECT));
			break;
		}
		// 设置当前点击的位置
		mCurIndicator = which;
	}

	/**
	 * 设置标签点击监听
	 * 
	 * @param l
	 */
	public void setOnIndicateListener(OnIndicateListener l) {
		mOnIndicateListener = l;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public ViewIndicator(Context context) {
		// Only calls super. The context, the tabs and the current index are left as they are, so
		// this form does not build the bar.
		super(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public ViewIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The index is reset before init so that it agrees with tab 0, which init draws already
		// highlighted.
		mCurIndicator = mDefaultIndicator;
		setOrientation(HORIZONTAL);
		init();
	}

	/**
	 * 创建指示器,创建一个LinearLayout控件,其上是ImageView和Text
	 * 
	 * @return
	 */
	private View createIndicator(int iconResID, int stringResID, int stringColor, String icon_tag, String text_tag, boolean isShowText) {
		// Weight 1 lets the tabs in the horizontal bar share its leftover width equally.
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(getResources().getColor(R.color.white));
		// 创建图片
		ImageView icon = new ImageView(getContext());
		icon.setTag(icon_tag);
		// The icon is 20dp square when a label is shown, or 60dp when the label is hidden,
		// converted to pixels by Util.dip2px.
		LayoutParams iconParmars = new LayoutParams(Util.dip2px(context,20), Util.dip2px(context,20), 1);
		if (!isShowText){
			iconParmars = new LayoutParams(Util.dip2px(context,60), Util.dip2px(context,60), 1);
		}
		icon.setLayoutParams(iconParmars);
		icon.setImageResource(iconResID);
		// 创建提示
		TextView text = new TextView(getContext());
		text.setTag(text_tag);
		LayoutParams textParmars = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		// This top margin of 20 is in raw pixels, unlike the dp icon size.
		textParmars.setMargins(0, 20, 0, 0);
		text.setLayoutParams(textParmars);
		text.setTextColor(getResources().getColor(stringColor));
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		text.setText(stringResID);
		// 添加到LinearLayout
		layout.addView(icon);
		layout.addView(text);
		if (!isShowText){
			// GONE rather than INVISIBLE, so the hidden label takes no space under the larger
			// icon.
			text.setVisibility(GONE);
		}
		return layout;
	}

	/**
	 * 初始化四个按钮
	 */
	private void init() {
		mIndicators = new View[5];
		// Tab 0 starts with its focus icon and the selected color to agree with mCurIndicator 0.
		// The Integer tag set on each tab is what onClick reads back as its index, and the tabs
		// are added left to right in index order.
		mIndicators[0] = createIndicator(R.mipmap.main_home_focus, R.string.tab_item_home, COLOR_SELECT, TAG_ICON_0, TAG_TEXT_0, true);
		mIndicators[0].setTag(0);
		mIndicators[0].setOnClickListener(this);
		addView(mIndicators[0]);
		mIndicators[1] = createIndicator(R.mipmap.main_find_normal, R.string.tab_item_find, COLOR_UNSELECT, TAG_ICON_1, TAG_TEXT_1, true);
		mIndicators[1].setTag(1);
		mIndicators[1].setOnClickListener(this);
		addView(mIndicators[1]);
		mIndicators[2] = createIndicator(R.mipmap.home_case, R.string.tab_item_case, COLOR_UNSELECT, TAG_ICON_2, TAG_TEXT_2, true);
		mIndicators[2].setTag(2);
		mIndicators[2].setOnClickListener(this);
		addView(mIndicators[2]);
		mIndicators[3] = createIndicator(R.mipmap.main_person_normal, R.string.tab_item_person, COLOR_UNSELECT, TAG_ICON_3, TAG_TEXT_3, true);
		mIndicators[3].setTag(3);
		mIndicators[3].setOnClickListener(this);
		addView(mIndicators[3]);

	}

	/**
	 * 标签点击监听回调
	 */
	@Override
	public void onClick(View v) {
		// Without a listener, clicks do nothing, not even move the highlight.
		if (mOnIndicateListener != null) {
			// The tag is the Integer index that init set on this tab.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 0:
				// A click on the tab already shown is ignored. Otherwise the listener is notified
				// first and the highlight moves after.
				if (mCurIndicator != 0) {
					mOnIndicateListener.onIndicate(v, 0);
					setIndicator(0);
				}
				break;
			case 1:
				if (mCurIndicator != 1) {
					mOnIndicateListener.onIndicate(v, 1);
					setIndicator(1);
				}
				break;
			case 2:
				if (mCurIndicator != 2) {
					mOnIndicateListener.onIndicate(v, 2);
					setIndicator(2);
				}
				break;
			case 3:
				if (mCurIndicator != 3) {
					mOnIndicateListener.onIndicate(v, 3);
					setIndicator(3);
				}
				break;
			}
		}
	}

}
