// Stand-in for the Android-PickerView library, which no registry serves: the builder with the
// setters the app calls. Texts, title and start position are kept; the styling ones (sizes,
// colours, spacing, label and restore flags) have no effect on the plain list dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

	private final OptionsPickerView mView;

	public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
		mView = new OptionsPickerView(context, listener);
	}

	public OptionsPickerBuilder setCancelText(String text) {
		mView.cancelText = text;
		return this;
	}

	public OptionsPickerBuilder setSubmitText(String text) {
		mView.submitText = text;
		return this;
	}

	public OptionsPickerBuilder setTitleText(String text) {
		mView.title = text;
		return this;
	}

	public OptionsPickerBuilder setSelectOptions(int option) {
		mView.selected = option;
		return this;
	}

	public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
		mView.changeListener = listener;
		return this;
	}

	public OptionsPickerBuilder setContentTextSize(int size) {
		return this;
	}

	public OptionsPickerBuilder setCancelColor(int color) {
		return this;
	}

	public OptionsPickerBuilder setSubmitColor(int color) {
		return this;
	}

	public OptionsPickerBuilder isRestoreItem(boolean restore) {
		return this;
	}

	public OptionsPickerBuilder isCenterLabel(boolean center) {
		return this;
	}

	public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
		return this;
	}

	public OptionsPickerView build() {
		return mView;
	}
}
