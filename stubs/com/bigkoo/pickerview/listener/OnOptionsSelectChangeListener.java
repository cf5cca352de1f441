// Stand-in for the Android-PickerView library, which no registry serves: called as the choice moves.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

	void onOptionsSelectChanged(int options1, int options2, int options3);
}
