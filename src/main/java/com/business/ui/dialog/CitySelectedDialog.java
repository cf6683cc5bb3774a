/*
 * Lets the user pick province, city and area on three linked wheels and reports the three names to
 * a listener. onCreate loads area.json into a province list and two lookup maps, then builds the
 * wheels. The current indices and the mCities and mAreas arrays are state shared by updateCities,
 * updateAreas and the listeners, and each change cascades down: a new province resets city and
 * area to 0, a new city resets the area to 0.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.business.bean.AddressBean;
import com.business.util.FileUtil;
import com.business.wheel.widget.OnWheelChangedListener;
import com.business.wheel.widget.WheelView;
import com.business.wheel.widget.adapter.ArrayWheelAdapter;
import com.example.wholesalebusiness.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Province, city and area picked on three wheels from the app's area.json; confirm reports the
 * three names. The wheels start on the address's own area when area.json holds it.
 */
public class CitySelectedDialog extends Dialog {

	private AddressBean bean;
	private OnResultListener listener;

	private WheelView wheelView_province;
	private WheelView wheelView_city;
	private WheelView wheelView_area;
	private Button button;

	/**
	 * Stays empty when area.json cannot be opened; with no provinces every wheel is empty and
	 * confirm reports three empty strings.
	 */
	private String[] mProvinces = new String[0];
	/** province -> its cities */
	private Map<String, String[]> mCityMap = new HashMap<String, String[]>();
	/** province + city -> its areas */
	private Map<String, String[]> mAreaMap = new HashMap<String, String[]>();
	/**
	 * The arrays the city and area wheels currently show; confirm reads the chosen names from them
	 * through nameAt.
	 */
	private String[] mCities = new String[0];
	private String[] mAreas = new String[0];

	/**
	 * Indices into mProvinces, mCities and mAreas, kept in step with the wheels by the listeners
	 * and the update methods.
	 */
	private int province_position = 0;
	private int city_position = 0;
	private int area_position = 0;

	public CitySelectedDialog(Context context) {
		super(context);
	}

	public CitySelectedDialog(Context context, int theme) {
		super(context, theme);
	}

	public CitySelectedDialog(Context context, int theme, AddressBean bean) {
		super(context, theme);
		this.bean = bean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_city_selected);
		initData();
		initView();
	}

	/**
	 * area.json: [{"name":province,"city":[{"name":city,"area":[area,...]},...]},...]
	 */
	private void initData() {
		try {
			// The whole asset file is read into one string before parsing.
			String data = FileUtil.readStringFromInputStream(getContext().getAssets().open("area.json"));
			JSONArray provinces = new JSONArray(data);
			mProvinces = new String[provinces.length()];
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = provinces.getJSONObject(i);
				mProvinces[i] = province.getString("name");
				JSONArray cities = province.getJSONArray("city");
				String[] cityNames = new String[cities.length()];
				for (int j = 0; j < cities.length(); j++) {
					JSONObject city = cities.getJSONObject(j);
					cityNames[j] = city.getString("name");
					JSONArray areas = city.getJSONArray("area");
					String[] areaNames = new String[areas.length()];
					for (int k = 0; k < areas.length(); k++) {
						areaNames[k] = areas.getString(k);
					}
					// The key is the province and city names joined with no separator, e.g.
					// province "A" and city "B" give "AB"; updateAreas builds the same key.
					mAreaMap.put(mProvinces[i] + cityNames[j], areaNames);
				}
				mCityMap.put(mProvinces[i], cityNames);
			}
		} catch (Exception e) {
			// The error is only printed; the dialog still opens with whatever was filled in before
			// it.
			e.printStackTrace();
		}
	}

	private void initView() {
		button = (Button) findViewById(R.id.dialog_city_confirm);
		wheelView_province = (WheelView) findViewById(R.id.dialog_city_province_wheelview);
		wheelView_city = (WheelView) findViewById(R.id.dialog_city_city_wheelview);
		wheelView_area = (WheelView) findViewById(R.id.dialog_city_area_wheelview);
		wheelView_province.setVisibleItems(5);
		wheelView_city.setVisibleItems(5);
		wheelView_area.setVisibleItems(5);
		wheelView_province.setWheelBackground(com.mingle.sweetsheet.R.color.white);
		wheelView_city.setWheelBackground(com.mingle.sweetsheet.R.color.white);
		wheelView_area.setWheelBackground(com.mingle.sweetsheet.R.color.white);
		wheelView_province.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), mProvinces));

		// The wheels start on the address's area; names not in area.json start at 0.
		int cityIndex = 0, areaIndex = 0;
		if (bean != null) {
			// indexOf gives 0 for a name not found, so an unknown province falls back to the first
			// one.
			province_position = indexOf(mProvinces, bean.getShenfen());
			if (mProvinces.length > 0) {
				String province = mProvinces[province_position];
				cityIndex = indexOf(mCityMap.get(province), bean.getCity());
				String[] cities = mCityMap.get(province);
				if (cities != null && cities.length > 0) {
					// cityIndex is 0 when the city was not found, so the area is then looked up in
					// the province's first city.
					areaIndex = indexOf(mAreaMap.get(province + cities[cityIndex]), bean.getQuyu());
				}
			}
		}
		wheelView_province.setCurrentItem(province_position);
		// The found indices are passed down so the city and area wheels open on the address rather
		// than at 0.
		updateCities(cityIndex, areaIndex);

		// Listeners are added after the start positions are set, so setting them fires nothing.
		wheelView_province.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				province_position = newValue;
				// A new province resets both lower wheels to their first entries.
				updateCities(0, 0);
			}
		});
		wheelView_city.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				city_position = newValue;
				updateAreas(0);
			}
		});
		wheelView_area.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				area_position = newValue;
			}
		});

		// Confirm does not dismiss; the listener does.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onResult(nameAt(mProvinces, province_position), nameAt(mCities, city_position),
							nameAt(mAreas, area_position));
				}
			}
		});
	}

	/**
	 * Fills the city wheel for the current province and moves it to cityIndex, then the area wheel.
	 */
	private void updateCities(int cityIndex, int areaIndex) {
		String[] cities = mProvinces.length > 0 ? mCityMap.get(mProvinces[province_position]) : null;
		mCities = cities != null ? cities : new String[0];
		// city_position is set before updateAreas, which reads it to build the area key.
		city_position = cityIndex;
		wheelView_city.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), mCities));
		wheelView_city.setCurrentItem(cityIndex);
		updateAreas(areaIndex);
	}

	private void updateAreas(int areaIndex) {
		// The key must match initData's province-plus-city join; a key with no entry gives an
		// empty area wheel.
		String[] areas = mCities.length > 0 ? mAreaMap.get(mProvinces[province_position] + mCities[city_position]) : null;
		mAreas = areas != null ? areas : new String[0];
		area_position = areaIndex;
		wheelView_area.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), mAreas));
		wheelView_area.setCurrentItem(areaIndex);
	}

	/**
	 * Returns 0, not -1, on a miss or on null input, so the result can always be used as a wheel
	 * position.
	 */
	private int indexOf(String[] names, String name) {
		if (names != null && name != null) {
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals(name)) {
					return i;
				}
			}
		}
		return 0;
	}

	private String nameAt(String[] names, int position) {
		// Guards against a position past the end: with an empty mAreas and area_position 0, 0 < 0
		// is false and "" is returned.
		return position < names.length ? names[position] : "";
	}

	/**
	 * With no listener set, confirm does nothing at all.
	 */
	public void setOnResultListener(OnResultListener listener) {
		this.listener = listener;
	}

	public interface OnResultListener {
		void onResult(String province, String city, String area);
	}
}
