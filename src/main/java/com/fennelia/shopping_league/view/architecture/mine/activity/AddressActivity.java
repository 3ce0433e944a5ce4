/*
 * Lists the user's addresses, which AddressPresenter loads into a list shared with
 * AddressListAdapter. Add and edit open AddressEditActivity for a result, and any return from it
 * triggers a reload. Delete removes the row at once and sends the request to the server. When
 * started through enterActivityForResult, tapping a row sends that address back to the caller.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.AddressData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.mine.AddressContract;
import com.fennelia.shopping_league.presenter.mine.AddressPresenter;
import com.fennelia.shopping_league.view.architecture.mine.adapter.AddressListAdapter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 地址列表
 */

public class AddressActivity extends BaseActivity implements AddressContract.IAddressView {
    private RecyclerView mRecyclerView;
    private Button mAdd;
    private AddressListAdapter mAdapter;
    private List<AddressData> list;
    private AddressContract.IAddressPresenter mPresenter;
    /**
     * Static, so the latest entry call sets it for all instances. -1 means browse mode; any other
     * value turns row taps into a pick and is also used as the result code.
     */
    private static int REQUEST_CODE = -1;
    /**
     * Request code for both add and edit; onActivityResult reloads when it sees this value.
     */
    private static int EDIT_REQUEST_CODE = 333;

    public static void enterAddressActivity(Activity activity) {
        // Reset so that a previous picker launch does not leave row taps returning results.
        REQUEST_CODE = -1;
        activity.startActivity(new Intent(activity, AddressActivity.class));
    }

    public static void enterActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressActivity.class);
        // Set before starting so that itemClickListener echoes it back: a caller using requestCode
        // 5 gets resultCode 5 together with the chosen address.
        REQUEST_CODE = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        mPresenter = new AddressPresenter(this);
        mAdd = findView(R.id.activity_address_add);
        mAdd.setOnClickListener(this);
        mRecyclerView = findView(R.id.activity_address_recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        //添加列表分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        // The adapter keeps this same list object, so updates change it in place and call
        // notifyDataSetChanged instead of assigning a new list.
        list = new ArrayList<>();
        // The three listeners are field initializers, so they are already assigned when initView
        // runs.
        mAdapter = new AddressListAdapter(this, list, onEditListener, onDeleteListener, itemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_address_add:
                // Add passes true and no address, while onEditListener passes false and the tapped
                // row.
                AddressEditActivity.enterActivity(this, true, null, EDIT_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddressSuccess(Response<BaseArrayEntity<AddressData>> response) {
        BaseArrayEntity<AddressData> arrayData = response.body();
        if (arrayData != null) {
            if (ApiCode.isSuccess(arrayData.getCode())) {
                List<AddressData> data = arrayData.getData();
                // A null list keeps the current rows, while an empty list clears them.
                if (data != null) {
                    list.clear();
                    list.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showShort(arrayData.getMsg());
            }
        }
    }

    @Override
    public void onAddressFailure(Throwable e) {
        LogUtils.e("获取地址数据错误：error=" + e.toString());
    }

    @Override
    public void onDeleteSuccess(Response<BaseObjectEntity<Object>> response) {
        BaseObjectEntity<Object> baseData = response.body();
        if (baseData != null) {
            if (ApiCode.isSuccess(baseData.getCode())) {
                // The row was already removed by onDeleteListener, so this only reports the
                // outcome.
                ToastUtils.showShort("删除成功");
            } else {
                LogUtils.e(baseData.getMsg());
            }
        }
    }

    @Override
    public void onDeleteFailure(Throwable e) {
        LogUtils.e("删除地址失败：error=" + e.toString());
    }

    /**
     * 点击编辑的监听
     */
    OnInnerViewClickListener onEditListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object model, int position) {
            AddressData addressData = list.get(position);
            AddressEditActivity.enterActivity(AddressActivity.this, false, addressData,
                    EDIT_REQUEST_CODE);
        }
    };

    /**
     * 点击删除的监听
     */
    OnInnerViewClickListener onDeleteListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object model, int position) {
            AddressData data = list.get(position);
            // The id is read before the row is removed locally, because removal shifts the later
            // positions.
            deleteAddress(data.getgId());
            list.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 点击返回
     */
    OnInnerViewClickListener itemClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object model, int position) {
            // In browse mode a row tap does nothing.
            if (REQUEST_CODE != -1) {
                Intent intent = new Intent();
                // Callers read the chosen address from the "data" extra.
                intent.putExtra("data", list.get(position));
                setResult(REQUEST_CODE, intent);
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from add or edit, even after a cancel,
        // reloads the list.
        if (requestCode == EDIT_REQUEST_CODE) {
            getAddress();
        }
    }

    /**
     * 获取地址
     */
    private void getAddress() {
        if (mPresenter != null) {
            // When logged out, only a toast is shown and the current rows stay as they are.
            if (MyApplication.isLogin()) {
                mPresenter.getAddress();
            } else {
                ToastUtils.showShort("未登录");
            }
        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress(String addressId) {
        // Does nothing if the presenter has not been created yet.
        if (mPresenter != null) {
            mPresenter.deleteAddress(addressId);
        }
    }
}
