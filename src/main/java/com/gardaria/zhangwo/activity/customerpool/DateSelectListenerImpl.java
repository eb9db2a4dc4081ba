/*
 * Handles a date tap by recording the chosen date's key on the fragment. It refreshes the
 * highlight and reloads tasks only when the key differs from the current selection.
 */
package com.gardaria.zhangwo.activity.customerpool;

final class DateSelectListenerImpl implements ValueCallback{

	final HomePageFragment page;
	
	DateSelectListenerImpl(HomePageFragment page){
		this.page = page;
	}
	
	@Override
	public final void onIndexChanged(int index) {
		DateItem dateItem = (DateItem)(page.dateList.get(index));
		// Tapping the date that is already selected does nothing, so it causes no redundant
		// reload.
		if(page.selectedDate.equals(dateItem.dateKey) == false){
			page.selectedDate = dateItem.dateKey;
			page.updateDateSelection(); // 更新日期选中状态
			page.reloadTasks(); // 启动任务数据加载
		}
	}

}
