/*
 * Stand-in for android-wheel's AbstractWheelTextAdapter (kankan.wheel.widget.adapters, not
 * served): gives a wheel its item count and item texts; field a is the text size in sp.
 */
package kankan.wheel.widget.a;

import android.content.Context;

public abstract class b {
	public int a = 24;
	protected final Context context;

	protected b(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);
}
