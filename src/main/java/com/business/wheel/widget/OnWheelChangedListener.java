package com.business.wheel.widget;

/**
 * Told each time the wheel's current item changes, while it is scrolled or by setCurrentItem.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
