/*
 * Settings row inflated from XML and laid out horizontally as a title, a small red marker,
 * right-aligned content text and a switch. The switch only displays state: it takes no clicks or
 * focus, so a tap goes to the row, and it stays hidden until setChecked is first called.
 */
package com.dratelor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dratelor.xiaowei.R;

/**
 * 设置项: 标题(布局属性optionTitle), 标题旁的小圆点, 内容文字和开关; 开关只由代码设置,
 * 第一次setChecked后显示
 */
public class OptionItemView extends LinearLayout {

	private TextView mTitle;
	private View mTitlePoint;
	private TextView mContent;
	private Switch mSwitch;

	public OptionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		// 14 dp; at density 3.0 that is 42 px of padding and a 21 px square marker.
		int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionItemView);
		mTitle = new TextView(context);
		mTitle.setText(a.getString(R.styleable.OptionItemView_optionTitle));
		// The TypedArray is recycled as soon as the title is read; nothing else is taken from it.
		a.recycle();
		mTitlePoint = new View(context);
		mTitlePoint.setBackgroundColor(Color.RED);
		mTitlePoint.setVisibility(View.GONE);
		mContent = new TextView(context);
		mContent.setGravity(Gravity.END);
		mSwitch = new Switch(context);
		mSwitch.setClickable(false);
		mSwitch.setFocusable(false);
		mSwitch.setVisibility(View.GONE);
		addView(mTitle);
		addView(mTitlePoint, new LayoutParams(padding / 2, padding / 2));
		// Width 0 with weight 1 gives the content all the space left between the title and the
		// switch.
		addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mSwitch);
	}

	public void setChecked(boolean checked) {
		mSwitch.setVisibility(View.VISIBLE);
		mSwitch.setChecked(checked);
	}

	public boolean isChecked() {
		// Before any setChecked this returns the switch's default, false.
		return mSwitch.isChecked();
	}

	public void setContent(String content) {
		mContent.setText(content);
	}

	public String getContent() {
		return mContent.getText().toString();
	}

	public String getTitle() {
		return mTitle.getText().toString();
	}

	public void showTitlePoint(boolean show) {
		mTitlePoint.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
