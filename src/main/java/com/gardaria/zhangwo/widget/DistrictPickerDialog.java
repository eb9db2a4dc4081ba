/*
 * Shows three linked wheels for province, city and district in a full-width sheet at the bottom of
 * the screen. onCreate finds and styles the wheels and passes this dialog to each wheel's a
 * method. loadRegionData then parses three asset XML files into a province name array, a map from
 * province name to city names, and a map from city name to district names. A change reported
 * through a(WheelView, int) flows downward: the province wheel rebuilds the city wheel, which
 * rebuilds the district wheel. The selected* fields hold the current names; getters refresh them
 * from wheel positions, and setters move a wheel to a matching name.
 */
package com.gardaria.zhangwo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.region.City;
import com.gardaria.zhangwo.region.CityXmlHandler;
import com.gardaria.zhangwo.region.District;
import com.gardaria.zhangwo.region.DistrictXmlHandler;
import com.gardaria.zhangwo.region.Province;
import com.gardaria.zhangwo.region.ProvinceXmlHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.WheelView;

/**
 * 省市区选择对话框
 */
public final class DistrictPickerDialog extends BaseDialog implements kankan.wheel.widget.b {

	/** 省滚轮 */
	private WheelView provinceWheel;

	/** 市滚轮 */
	private WheelView cityWheel;

	/** 区县滚轮 */
	private WheelView districtWheel;

	/** 省份名称数组 */
	private String[] provinces;

	/** 市名称集合 */
	private Map cityMap;

	/** 区县名称集合 */
	private Map districtMap;

	/** 选中的省名称 */
	private String selectedProvince = "";

	/** 选中的市名称 */
	private String selectedCity = "";

	/** 选中的区县名称 */
	private String selectedDistrict = "";

	public DistrictPickerDialog(Context context) {
		super(context);
	}

	/**
	 * 读取数据
	 */
	private void loadRegionData() {
		// The three lists start null, and an exception in any later step is caught and printed.
		// Lists parsed before the failure are kept and the rest stay null.
		List provinces = null;
		List cities = null;
		List districts = null;
		try {
			// 获得assets资源管理器
			AssetManager assetManager = context.getAssets();
			// 使用IO流读取xml文件
			// 创建解析工厂
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The handlers match element localNames, which only a namespace-aware parser fills.
			factory.setNamespaceAware(true);
			// One namespace-aware parser is reused for all three files, parsed in the order
			// provinces, cities, districts. Each file has its own handler, whose list is read
			// after parse returns.
			SAXParser parser = factory.newSAXParser();
			InputStream inputProvince = assetManager.open("provinces.xml");
			ProvinceXmlHandler xmlHandlerProvince = new ProvinceXmlHandler();
			parser.parse(inputProvince, xmlHandlerProvince);
			inputProvince.close();
			provinces = xmlHandlerProvince.provinces;

			InputStream inputCity = assetManager.open("cities.xml");
			CityXmlHandler xmlHandlerCity = new CityXmlHandler();
			parser.parse(inputCity, xmlHandlerCity);
			inputCity.close();
			cities = xmlHandlerCity.cities;

			InputStream inputDistrict = assetManager.open("districts.xml");
			DistrictXmlHandler xmlHandlerDistrict = new DistrictXmlHandler();
			parser.parse(inputDistrict, xmlHandlerDistrict);
			districts = xmlHandlerDistrict.districts;
			inputDistrict.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (provinces != null) {
			// One slot per parsed province, in file order, so a province wheel index maps straight
			// to its name.
			this.provinces = new String[provinces.size()];
		} else {
			this.provinces = new String[0];
		}
		// 市
		cityMap = new HashMap();
		// 区县
		districtMap = new HashMap();

		// 封装数据
		for (int i = 0; i < provinces.size(); i++) {
			Province province = (Province) provinces.get(i);
			this.provinces[i] = province.name;

			ArrayList cityList = new ArrayList();
			if (cities != null) {
				for (int j = 0; j < cities.size(); j++) {
					City city = (City) cities.get(j);
					if (city.code.equals(province.id)) {
						cityList.add(city.name);

						// 查询区县
						ArrayList districtList = new ArrayList();
						for (int h = 0; h < districts.size(); h++) {
							District district = (District) districts.get(h);
							if (district.code.equals(city.id)) {
								districtList.add(district.name);
							}
						}

						// 区县
						districtMap.put(city.name, districtList);
					}
				}
			}
			// 市
			cityMap.put(province.name, cityList);
		}

		kankan.wheel.widget.a.b provinceAdapter = new kankan.wheel.widget.a.c(
				context, this.provinces);
		provinceAdapter.a = 18;
		provinceWheel.setViewAdapter(provinceAdapter);
		// Starts on the first province. updateCityWheel fills the city wheel and, through its own
		// call, the district wheel, so the next call rebuilds the district wheel again from the
		// same selection.
		provinceWheel.setCurrentItem(0);

		updateCityWheel();
		updateDistrictWheel();
	}

	/**
	 * 更新市滚轮
	 */
	private void updateCityWheel() {
		// Stores the province name first, because updateDistrictWheel looks up cities by this
		// stored name.
		selectedProvince = provinces[provinceWheel.getCurrentItem()];
		ArrayList cities = (ArrayList) cityMap.get(selectedProvince);
		if (cities == null) {
			cities = new ArrayList();
		}
		kankan.wheel.widget.a.b cityAdapter = new kankan.wheel.widget.a.c(
				context, (String[]) cities.toArray(new String[cities.size()]));
		cityAdapter.a = 18;
		cityWheel.setViewAdapter(cityAdapter);
		// Resets to the first city, since the old index may not exist in the new list, and then
		// rebuilds the districts for that city.
		cityWheel.setCurrentItem(0);
		updateDistrictWheel();
	}

	/**
	 * 更新区县滚轮
	 */
	private void updateDistrictWheel() {
		// A province without cities leaves the city empty, and so the district wheel.
		ArrayList cities = (ArrayList) cityMap.get(selectedProvince);
		// Example: cities [X, Y] with wheel index 1 set selectedCity to Y. That stored name is the
		// key for the district lookup below and for later getDistrict and setDistrict calls.
		selectedCity = cities.isEmpty() ? "" : (String) cities.get(cityWheel.getCurrentItem());
		ArrayList districts = (ArrayList) districtMap.get(selectedCity);
		// A city with no districtMap entry gives an empty district wheel instead of a null lookup.
		if (districts == null) {
			districts = new ArrayList();
		}
		kankan.wheel.widget.a.b districtAdapter = new kankan.wheel.widget.a.c(
				context,
				(String[]) districts.toArray(new String[districts.size()]));
		districtAdapter.a = 18;
		districtWheel.setViewAdapter(districtAdapter);
		districtWheel.setCurrentItem(0);
	}

	/**
	 * 获取省的名称
	 */
	public final String getProvince() {
		// Reads the live wheel position rather than the stored name, and stores the result for the
		// lookups that use selectedProvince.
		selectedProvince = provinces[provinceWheel.getCurrentItem()];
		return selectedProvince;
	}

	/**
	 * 设置省的名称
	 */
	public final void setProvince(String province) {
		// Does nothing when the name already matches the stored province, so the city and district
		// choices are kept.
		if (this.selectedProvince.equals(province)) {
			return;
		}
		// Both are null until onCreate has run, so a call before the dialog is created changes
		// nothing; an unknown name also changes nothing.
		if (provinceWheel != null && provinces != null) {
			for (int i = 0; i < provinces.length; i++) {
				if (provinces[i].equals(province)) {
					provinceWheel.setCurrentItem(i);
					updateCityWheel();
					updateDistrictWheel();
					break;
				}
			}
		}
	}

	/**
	 * 滚轮中的项被选中后
	 */
	@Override
	public final void a(WheelView wheel, int currentItem) {
		// Tells the wheels apart by identity. Each change cascades only downward, so a district
		// change just stores the picked name.
		if (provinceWheel == wheel) {
			updateCityWheel();
		} else if (cityWheel == wheel) {
			updateDistrictWheel();
		} else if (districtWheel == wheel) {
			selectedDistrict = (String) ((ArrayList) districtMap
					.get(selectedCity)).get(currentItem);
		}
	}

	/**
	 * 获取市的名称
	 */
	public final String getCity() {
		// Reads the current wheel position and refreshes the stored city name, "" when the province
		// has no cities.
		ArrayList cities = (ArrayList) cityMap.get(selectedProvince);
		selectedCity = cities.isEmpty() ? "" : (String) cities.get(cityWheel.getCurrentItem());
		return selectedCity;
	}

	/**
	 * 设置市的名称
	 */
	public final void setCity(String city) {
		// Returns early when the name equals the stored city. Otherwise it searches only the
		// stored province's cities, so set the province first; a name that is not found changes
		// nothing.
		if (selectedCity.equals(city)) {
			return;
		}
		if (cityWheel != null && cityMap != null) {
			ArrayList cities = (ArrayList) cityMap.get(selectedProvince);
			if (cities != null) {
				for (int i = 0; i < cities.size(); i++) {
					if (cities.get(i).equals(city)) {
						cityWheel.setCurrentItem(i);
						updateDistrictWheel();
						break;
					}
				}
			}
		}
	}

	/**
	 * 获取区县的名称
	 */
	public final String getDistrict() {
		// "" when the city has no districts, or when there is no city.
		ArrayList districts = (ArrayList) districtMap.get(selectedCity);
		selectedDistrict = districts == null || districts.isEmpty() ? ""
				: (String) districts.get(districtWheel.getCurrentItem());
		return selectedDistrict;
	}

	/**
	 * 设置区县的名称
	 */
	public final void setDistrict(String district) {
		// Searches only the stored city's districts, so callers set the province, then the city,
		// then the district.
		if (this.selectedDistrict.equals(district)) {
			return;
		}
		if (districtWheel != null && districtMap != null) {
			ArrayList districts = (ArrayList) districtMap.get(selectedCity);
			if (districts != null) {
				for (int i = 0; i < districts.size(); i++) {
					if (districts.get(i).equals(district)) {
						districtWheel.setCurrentItem(i);
						// Stores the name here, so a repeat call with the same name returns early.
						this.selectedDistrict = district;
						break;
					}
				}
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold wheel_province, wheel_city and wheel_district. loadRegionData at
		// the end sets adapters on all three, so it can run only after they are found.
		setContentView(R.layout.dialog_select_district);

		// 初始化滚轮
		provinceWheel = (WheelView) findViewById(R.id.wheel_province);
		provinceWheel.setWheelBackgroundResource(R.color.white);
		provinceWheel
				.setWheelSelectedResouce(R.drawable.dialog_select_district_wheel_view_selected);
		provinceWheel.setDrawShadow(false);
		provinceWheel.a(this);
		// 设置里面WheelView可见的数量
		provinceWheel.setVisibleItems(7);

		cityWheel = (WheelView) findViewById(R.id.wheel_city);
		cityWheel.setWheelBackgroundResource(R.color.white);
		cityWheel
				.setWheelSelectedResouce(R.drawable.dialog_select_district_wheel_view_selected);
		cityWheel.setDrawShadow(false);
		cityWheel.a(this);
		// 设置里面WheelView可见的数量
		cityWheel.setVisibleItems(7);

		districtWheel = (WheelView) findViewById(R.id.wheel_district);
		districtWheel.setWheelBackgroundResource(R.color.white);
		districtWheel
				.setWheelSelectedResouce(R.drawable.dialog_select_district_wheel_view_selected);
		districtWheel.setDrawShadow(false);
		districtWheel.a(this);
		// 设置里面WheelView可见的数量
		districtWheel.setVisibleItems(7);

		// 设置窗口宽度，底部居中
		Window dialogWindow = getWindow();
		// Sets the window width to the screen width in pixels. The cast needs the dialog's context
		// to be an Activity, or a ClassCastException is thrown.
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		layoutParams.width = displayMetrics.widthPixels;
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		// 加载省市区数据
		loadRegionData();
	}
}
