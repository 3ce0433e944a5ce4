/*
 * Lets the user create a new delivery address or change an existing one, then sends it through the
 * presenter and returns to the caller. enterActivity packs the mode, the original address and the
 * request code into the intent. initData reads them back, pre-fills the form when editing and asks
 * the presenter for the region tree. onAreaSuccess turns that tree into the province list the
 * picker shows, the picker's choice fills province, city and county, and editAddress checks the
 * form before calling add or edit. On success the add and edit callbacks finish with the request
 * code as the result code, and when the session has lapsed they send the user to login.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.AddressData;
import com.fennelia.shopping_league.common.bean.AreaData;
import com.fennelia.shopping_league.common.bean.ProvinceData;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.mine.AddressContract;
import com.fennelia.shopping_league.presenter.mine.AddressEditPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;
import com.fennelia.shopping_league.view.base.utils.MobileUtils;
import com.fennelia.shopping_league.view.base.utils.ProvincePickHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * <p>Description: 添加或修改收货地址页面
 */

public class AddressEditActivity extends BaseActivity implements AddressContract.IAddressEditView {

    /* 用于标记请求码 */
    private int requestCode;
    /**
     * These are the form views; mDistrict is only set from code, either from the original address
     * or from the picker result, and mSelector opens the picker.
     */
    private EditText mName;
    private EditText mMobile;
    private TextView mDistrict;
    private ImageView mSelector;
    private EditText mDetail;
    private Button mSave;

    private ProvincePickHelper mPickHelper;
    /**
     * provinceList is created once in initView and refilled in place by onAreaSuccess, so the
     * object given to the picker in getProvinceData is the same one that later holds the data.
     */
    private List<ProvinceData> provinceList;
    /**
     * Raw region tree from the last successful area response; it is used only as the source for
     * provinceList.
     */
    private List<AreaData> areaData;

    /**
     * These three names are what editAddress validates and sends; when editing they start from the
     * original address, and each picker result replaces them.
     */
    private String province;        //所选地址的省部分
    private String city;        // 所选地址的市部分
    private String county;     //所选地址的区部分

    /* 是否是新增地址 */
    private boolean isAdd;
    /* 编辑项对应的原始数据 */
    private AddressData mData;

    /* 地址接口业务层 */
    private AddressContract.IAddressEditPresenter mPresenter;

    /**
     * 进入当前Activity的公共方法
     *
     * @param activity    getActivity
     * @param isAdd       是否新增
     * @param data        编辑时的原始地址数据
     * @param requestCode 请求码
     */
    public static void enterActivity(Activity activity, boolean isAdd, AddressData data, int requestCode) {
        // The original address goes into the intent only when editing, so in add mode mData stays
        // null in initData.
        Intent intent = new Intent(activity, AddressEditActivity.class);
        intent.putExtra("isAdd", isAdd);
        if (!isAdd) {
            intent.putExtra("data", data);
        }
        // The request code travels both as an extra and as the real request code, because the add
        // and edit callbacks hand it back to the caller as the result code.
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void initView() {
        // The presenter receives this view, so its results come back through the onAdd, onEdit and
        // onArea callbacks below.
        mPresenter = new AddressEditPresenter(this);
        mPickHelper = ProvincePickHelper.newInstance(this);
        provinceList = new ArrayList<>();

        mName = findView(R.id.activity_address_edit_name);
        mMobile = findView(R.id.activity_address_edit_mobile);
        mDistrict = findView(R.id.activity_address_edit_district);
        mSelector = findView(R.id.activity_address_edit_district_selector);
        mDetail = findView(R.id.activity_address_edit_detail);
        mSave = findView(R.id.activity_address_edit_save);

        // Both clickable views share the activity's onClick, which dispatches on the view id.
        mSelector.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mPickHelper.setOnPickResultListener(onPickListener);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("requestCode", 0);
        // A missing isAdd extra is treated as add mode.
        isAdd = intent.getBooleanExtra("isAdd", true);
        if (!isAdd) {
            mData = (AddressData) intent.getSerializableExtra("data");
            // If the original address is missing, the form stays empty and province, city and
            // county stay null, so saving fails the region check until a region is picked.
            if (mData != null) {
                province = mData.getProvinceName();
                city = mData.getCityName();
                county = mData.getCountyName();
                mName.setText(mData.getName());
                mMobile.setText(mData.getPhone());
                // This display text joins the three parts with no separator, while the picker
                // result uses " - ". Only the province, city and county fields are sent to the
                // server; the label is display only.
                mDistrict.setText(mData.getProvinceName() + mData.getCityName() + mData.getCountyName());
                mDetail.setText(mData.getDetail());
            }
        }
        // The area request is made in both modes, because the picker needs the tree even when an
        // address is pre-filled.
        getProvinceData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.activity_address_edit_district_selector:  //地区选择器
                // The choice arrives through onPickListener, which overwrites province, city and
                // county.
                mPickHelper.showPickerViewWithLoc();
                break;

            case R.id.activity_address_edit_save:   //保存编辑后的地址数据
                editAddress();
                break;
        }
    }

    @Override
    public void onAddSuccess(Response<BaseObjectEntity<Object>> response) {
        // A null body ends the handling with no toast and no result, and the screen stays open.
        BaseObjectEntity<Object> entity = response.body();
        if (entity != null) {
            if (ApiCode.isSuccess(entity.getCode())) {
                ToastUtils.showShort("成功");
                // The caller's request code doubles as the result code, so the caller can tell
                // which screen returned.
                setResult(requestCode);
                finish();
            } else if (ApiCode.isNeedLogin(entity.getCode())) {
                ToastUtils.showShort("登录已失效，请重新登录");
                // When the server says a login is needed, the stored user info is cleared and
                // login opens; finish is not called, so this screen stays underneath.
                MyApplication.clearUserInfo();
                LoginActivity.enterLoginActivity(this);
            } else {
                ToastUtils.showShort(entity.getMsg());
            }
        }
    }

    @Override
    public void onAddFailure(Throwable e) {
        // Failures are only logged; the user gets no message and the form keeps what was typed.
        LogUtils.e("地址添加错误：error=" + e.toString());
    }

    @Override
    public void onEditSuccess(Response<BaseObjectEntity<Object>> response) {
        BaseObjectEntity<Object> entity = response.body();
        if (entity != null) {
            if (ApiCode.isSuccess(entity.getCode())) {
                ToastUtils.showShort("修改成功");
                setResult(requestCode);
                finish();
            } else if (ApiCode.isNeedLogin(entity.getCode())) {
                ToastUtils.showShort("登录已失效，请重新登录");
                MyApplication.clearUserInfo();
                LoginActivity.enterLoginActivity(this);
            } else {
                ToastUtils.showShort(entity.getMsg());
            }
        }
    }

    @Override
    public void onEditFailure(Throwable e) {
        LogUtils.e("地址修改错误：error=" + e.toString());
    }

    @Override
    public void onAreaSuccess(Response<BaseArrayEntity<AreaData>> response) {
        BaseArrayEntity<AreaData> entity = response.body();
        if (entity != null) {
            if (ApiCode.isSuccess(entity.getCode())) {
                // Only a successful response replaces the list; with any other code the picker
                // keeps whatever provinceList already held.
                areaData = entity.getData();
                if (areaData != null) {
                    // The list is cleared first so that a repeated response does not append a
                    // second copy of every province.
                    provinceList.clear();
                    // The loop converts the three-level tree. Each top node becomes a ProvinceData
                    // with its name and id, each child becomes a CityBean with its name, and each
                    // grandchild becomes just a name in that city's area list. Example: a province
                    // with two cities, one of which has null children, yields two CityBeans, and
                    // the second has an empty area list. City and county ids are not carried over.
                    for (int i = 0; i < areaData.size(); i++) {
                        AreaData area = areaData.get(i);
                        ProvinceData data = new ProvinceData();
                        data.setName(area.getName());
                        data.setGid(area.getId());

                        List<ProvinceData.CityBean> cityList = new ArrayList<>();
                        List<AreaData> cities = area.getSon();
                        if (cities != null) {
                            for (int j = 0; j < cities.size(); j++) {
                                AreaData city = cities.get(j);
                                ProvinceData.CityBean cityBean = new ProvinceData.CityBean();
                                cityBean.setName(city.getName());

                                List<String> areaList = new ArrayList<>();
                                List<AreaData> areas = city.getSon();
                                if (areas != null) {
                                    for (int k = 0; k < areas.size(); k++) {
                                        areaList.add(areas.get(k).getName());
                                    }
                                }
                                cityBean.setArea(areaList);
                                cityList.add(cityBean);
                            }
                        }
                        data.setCity(cityList);
                        provinceList.add(data);
                    }
                }

            }
        }
    }

    @Override
    public void onAreaFailure(Throwable e) {
        LogUtils.e("获取地区数据失败：error=" + e.toString());
    }

    ProvincePickHelper.OnPickResultListener onPickListener = new ProvincePickHelper.OnPickResultListener() {
        @Override
        public void onPickResult(String province, int gpsProvinceId, String city, int gpsCityId,
                                 String area, int gpsAreaId) {
            // The three gps ids from the picker are ignored; only the names are kept, and these
            // are the values editAddress sends.
            AddressEditActivity.this.province = province;
            AddressEditActivity.this.city = city;
            AddressEditActivity.this.county = area;
            mDistrict.setText(AddressEditActivity.this.province + " - " +
                    AddressEditActivity.this.city + " - " +
                    AddressEditActivity.this.county);
        }

        @Override
        public void onError(String errorTips) {
            // A picker error shows a fixed message and leaves the previous region choice
            // untouched.
            ToastUtils.showShort("数据有误");
        }
    };

    private void getProvinceData() {
        // The list is handed over while it is still empty; onAreaSuccess fills it later.
        mPickHelper.setProvinceList(provinceList);
        if (mPresenter != null) {
            mPresenter.getAreaData();
        }
    }

    /**
     * 编辑当前地址信息并确认保存
     */
    private void editAddress() {
        // Inputs are trimmed, so a field holding only spaces counts as empty.
        String name = mName.getText().toString().trim();
        String mobile = mMobile.getText().toString().trim();
        String detail = mDetail.getText().toString().trim();
        // Checks run in form order (name, phone, region, then detail) and stop at the first one
        // that fails.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getResources().getString(R.string.address_receive_name));
            return;
        }

        // MobileUtils gets the empty-number and bad-number hint texts and decides the phone check;
        // a false result stops the save.
        if (!MobileUtils.isPhoneCorrect(mobile, getResources().getString(R.string.login_hint_mobile),
                getResources().getString(R.string.login_hint_mobile_correct))) {
            return;
        }

        // All three region parts must be present, so a pre-filled address with a blank county is
        // rejected until a new region is picked.
        if (TextUtils.isEmpty(province) ||
                TextUtils.isEmpty(city) ||
                TextUtils.isEmpty(county)) {
            ToastUtils.showShort(getResources().getString(R.string.address_district_choose));
            return;
        }

        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showShort(getResources().getString(R.string.address_detail));
            return;
        }

        if (mPresenter != null) {
            if (isAdd) {
                mPresenter.addAddress(name, mobile, province, city, county, detail);
            } else {
                // Editing identifies the record by the original address's gId, while adding sends
                // no id.
                mPresenter.editAddress(mData.getgId(), name, mobile, province, city, county, detail);
            }
        }
    }
}
