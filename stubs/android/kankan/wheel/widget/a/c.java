/*
 * Stand-in for android-wheel's ArrayWheelAdapter (kankan.wheel.widget.adapters, not served): a
 * text adapter over a String array.
 */
package kankan.wheel.widget.a;

import android.content.Context;

public class c extends b {
	private final String[] items;

	public c(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		return index >= 0 && index < items.length ? items[index] : null;
	}
}
