// Stand-in for the Android-PickerView library, which no registry serves: a dialog listing the
// items, starting at the selected one, that calls onOptionsSelect(position, 0, 0, list) on submit.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

	public String cancelText, submitText, title;
	public int selected;
	public OnOptionsSelectChangeListener changeListener;
	private final Context mContext;
	private final OnOptionsSelectListener mListener;
	private CharSequence[] mItems = new CharSequence[0];

	public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
		mContext = context;
		mListener = listener;
	}

	public void setPicker(List<T> items) {
		mItems = new CharSequence[items.size()];
		for (int i = 0; i < mItems.length; i++) {
			mItems[i] = String.valueOf(items.get(i));
		}
	}

	public void show() {
		// Shows a plain single-choice AlertDialog, unlike the library's wheel picker.
		new AlertDialog.Builder(mContext).setTitle(title)
				.setSingleChoiceItems(mItems, selected, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						selected = which;
						if (changeListener != null) {
							changeListener.onOptionsSelectChanged(which, 0, 0);
						}
					}
				})
				.setNegativeButton(cancelText, null)
				.setPositiveButton(submitText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						mListener.onOptionsSelect(selected, 0, 0, ((AlertDialog) d).getListView());
					}
				}).show();
	}
}
