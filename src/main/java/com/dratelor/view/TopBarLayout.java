/*
 * Title bar built in code with an image button on the left, a centered title that fills the
 * middle, and a right button that shows either a background image or text. setTopBar fills all
 * three and gives both buttons the same click listener, so that listener tells them apart by
 * R.id.left_btn and R.id.right_btn.
 */
package com.dratelor.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.xiaowei.R;

/**
 * 标题栏: 左按钮R.id.left_btn, 标题, 右按钮R.id.right_btn(图片或文字); 资源为-1时不显示按钮
 */
public class TopBarLayout extends LinearLayout {

	private ImageView mLeftBtn;
	private TextView mTitle;
	private TextView mRightBtn;

	public TopBarLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(context.getColor(R.color.top_bar));
		// 12 dp in pixels, e.g. 24 px at density 2.0.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		mLeftBtn = new ImageView(context);
		mLeftBtn.setId(R.id.left_btn);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setTextSize(18);
		mTitle.setGravity(Gravity.CENTER);
		mRightBtn = new TextView(context);
		mRightBtn.setId(R.id.right_btn);
		mRightBtn.setTextColor(Color.WHITE);
		addView(mLeftBtn);
		addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mRightBtn);
	}

	public void setTopBar(int leftRes, int rightRes, int titleRes, View.OnClickListener listener) {
		setTopBar(leftRes, rightRes, getContext().getString(titleRes), listener);
	}

	public void setTopBar(int leftRes, int rightRes, String title, View.OnClickListener listener) {
		setLeftButtonRes(leftRes);
		// Cleared first so text from an earlier setRightTextRes does not stay over the image.
		mRightBtn.setText("");
		if (rightRes == -1) {
			mRightBtn.setVisibility(View.GONE);
		} else {
			mRightBtn.setBackgroundResource(rightRes);
			mRightBtn.setVisibility(View.VISIBLE);
		}
		mTitle.setText(title);
		// The listener is attached even to a hidden button; -1 only hides it.
		mLeftBtn.setOnClickListener(listener);
		mRightBtn.setOnClickListener(listener);
	}

	public void setLeftButtonRes(int leftRes) {
		if (leftRes == -1) {
			mLeftBtn.setVisibility(View.GONE);
		} else {
			mLeftBtn.setImageResource(leftRes);
			mLeftBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 右按钮显示为文字
	 */
	public void setRightTextRes(int textRes) {
		// Removing the background turns this into a text button; called after setTopBar with -1,
		// it shows the right button again.
		mRightBtn.setBackground(null);
		mRightBtn.setText(textRes);
		mRightBtn.setVisibility(View.VISIBLE);
	}
}
