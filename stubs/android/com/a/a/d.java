/*
 * Stand-in for SwipeMenuListView's SwipeMenuCreator (com.a.a, not served): fills each row's menu.
 */
package com.a.a;

public interface d {
	void a(b menu);
}
