/*
 * Shows the tracking history of one shipment, identified by a logistic code and a shipper code, as
 * a vertical list in a RecyclerView. initView creates the presenter, the list and the adapter.
 * initData reads both codes from the launching intent and asks the presenter for the trace. The
 * presenter answers through onSuccess or onFailure. A successful answer replaces the list contents
 * in reversed order and refreshes the adapter.
 */
package com.fennelia.shopping_league.view.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.bean.LogisticsData;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.order.LogisticsContract;
import com.fennelia.shopping_league.presenter.order.LogisticsPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.order.adapter.LogisticsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * 物流信息查询
 *
 */

public class LogisticsActivity extends BaseActivity implements LogisticsContract.ILogisticsView {

    /**
     * The extra keys "logisticCode" and "shipperCode" must match the keys read back in initData,
     * or both codes arrive as null.
     */
    public static void enterActivity(Activity context, String logisticCode, String shipperCode){
        Intent intent = new Intent(context,LogisticsActivity.class);
        intent.putExtra("logisticCode",logisticCode);
        intent.putExtra("shipperCode",shipperCode);
        context.startActivity(intent);
    }
    private RecyclerView mRecyclerView;

    private LogisticsAdapter mAdapter;

    /**
     * The same instance is handed to the adapter in initView and is only changed in place (clear,
     * addAll, reverse), never reassigned.
     */
    private List<LogisticsData> list;

    private LogisticsContract.ILogisticsPresenter mPresenter;

    private String logisticCode;
    private String shipperCode;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void initView() {
        // The presenter is created here because getLogisticsData, called from initData, skips the
        // request while mPresenter is null.
        mPresenter = new LogisticsPresenter(this);
        mRecyclerView = findView(R.id.activity_logistics_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        list = new ArrayList<>();
        mAdapter = new LogisticsAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives null, and that null is passed to the presenter unchanged.
        logisticCode = intent.getStringExtra("logisticCode");
        shipperCode = intent.getStringExtra("shipperCode");
        getLogisticsData();
    }

    @Override
    public void onSuccess(Response<BaseArrayEntity<LogisticsData>> response) {
        BaseArrayEntity<LogisticsData> body = response.body();
        // A null body or a non-success code leaves the current list as it is and shows no message.
        if (body != null && ApiCode.isSuccess(body.getCode())) {
            List<LogisticsData> data = body.getData();
            if (data != null) {
                // Clearing before addAll makes each response replace the list rather than append
                // to it. After the reverse, server order [A, B, C] is shown as C, B, A.
                list.clear();
                list.addAll(data);

                //将返回的列表数据顺序逆转后再展示
                Collections.reverse(list);

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // A failure is only logged, and the list keeps whatever it showed before.
        LogUtils.e("获取物流数据失败：error="+error.toString());
    }

    private void getLogisticsData(){
        if (mPresenter != null) {
            mPresenter.getLogisticsData(logisticCode,shipperCode);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
