/*
 * Stand-in for android-wheel's OnWheelChangedListener (kankan.wheel.widget, not served), in the
 * two-argument form the app calls: the wheel and its new current item.
 */
package kankan.wheel.widget;

public interface b {
	void a(WheelView wheel, int newValue);
}
