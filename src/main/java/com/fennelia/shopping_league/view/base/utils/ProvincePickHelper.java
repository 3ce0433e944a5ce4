/*
 * Runs a three-step chain of list dialogs: showPickerViewWithLoc lists the provinces, a tap passes
 * the chosen ProvinceData to pickCity, and a tap there passes it with the chosen city to pickArea,
 * whose tap sends all three choices to the listener. Each step keeps the earlier choices in final
 * locals so the last callback can report them together. The steps share only the activity, the
 * province list and the listener. A level with nothing to pick ends the chain through onError, and
 * no further dialog opens.
 */
package com.fennelia.shopping_league.view.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fennelia.shopping_league.common.bean.ProvinceData;

import java.util.List;

/**
 * 省市区选择
 * <p>
 * Picks a province, then one of its cities, then one of that city's districts, in three list
 * dialogs, from the areas handed over with setProvinceList. The list is read when the picker
 * opens, so areas that arrive later are picked from the next time. Only provinces carry an id;
 * the city and district ids are reported as -1. A missing level is reported through onError.
 */
public class ProvincePickHelper {
    /**
     * Passed for both the city id and the district id, because pickArea has no id for either.
     */
    private static final int NO_ID = -1;

    /**
     * Every dialog in the chain is built on this activity.
     */
    private Activity mActivity;
    private List<ProvinceData> provinceList;
    /**
     * May be null; both onError and the final tap check it, and a pick made then reports nothing.
     */
    private OnPickResultListener mListener;

    private ProvincePickHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance.
     */
    public static ProvincePickHelper newInstance(Activity activity) {
        return new ProvincePickHelper(activity);
    }

    public void setProvinceList(List<ProvinceData> provinceList) {
        this.provinceList = provinceList;
    }

    public void setOnPickResultListener(OnPickResultListener listener) {
        this.mListener = listener;
    }

    public void showPickerViewWithLoc() {
        if (provinceList == null || provinceList.isEmpty()) {
            onError("没有省份数据");
            return;
        }
        // names[i] mirrors provinceList index i, so the dialog's which index maps back to the same
        // ProvinceData.
        String[] names = new String[provinceList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinceList.get(i).getName();
        }
        showList("选择省份", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // provinceList is read again at tap time, so the index relies on the list staying
                // the same while the dialog is open.
                pickCity(provinceList.get(which));
            }
        });
    }

    private void pickCity(final ProvinceData province) {
        final List<ProvinceData.CityBean> cities = province.getCity();
        // A province with no cities stops here, after its own dialog has closed on the tap.
        if (cities == null || cities.isEmpty()) {
            onError("没有城市数据");
            return;
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        showList("选择城市", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickArea(province, cities.get(which));
            }
        });
    }

    private void pickArea(final ProvinceData province, final ProvinceData.CityBean city) {
        final List<String> areas = city.getArea();
        if (areas == null || areas.isEmpty()) {
            onError("没有区县数据");
            return;
        }
        // Districts are plain strings, so the list itself supplies the item labels.
        showList("选择区县", areas.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is read at tap time, so one set after the picker opened still gets
                // the result.
                if (mListener != null) {
                    mListener.onPickResult(province.getName(), province.getGid(), city.getName(), NO_ID,
                            areas.get(which), NO_ID);
                }
            }
        });
    }

    /**
     * setItems closes each dialog when an item is tapped, so only one level's list shows at a
     * time.
     */
    private void showList(String title, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setItems(items, listener)
                .show();
    }

    private void onError(String errorTips) {
        if (mListener != null) {
            mListener.onError(errorTips);
        }
    }

    /**
     * The three ints follow their names: the province's gid, then NO_ID for both the city and the
     * district.
     */
    public interface OnPickResultListener {
        void onPickResult(String province, int gpsProvinceId, String city, int gpsCityId, String area, int gpsAreaId);

        void onError(String errorTips);
    }
}
