/*
 * Confirms a finished payment and offers two ways out: back to the main screen, or on to the paid
 * order's details. The order number comes from the intent set by enterActivity and is passed on
 * unchanged.
 */
package com.fennelia.shopping_league.view.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;

public class PaySuccessActivity extends BaseActivity {
    private Button mGoHome;
    private Button mGoOrder;

    // 传值
    private String orderNo;

    /**
     * Called from OrderDetailActivity after Alipay reports success; the key "orderNo" must match
     * the one read in initData.
     */
    public static void enterActivity(Activity activity, String orderNo) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("orderNo", orderNo);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        mGoHome = findView(R.id.activity_pay_success_home);
        mGoOrder = findView(R.id.activity_pay_success_order);
        mGoHome.setOnClickListener(this);
        mGoOrder.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_pay_success_home:
                // Opens MainActivity and closes this screen, so pressing back does not return to
                // the payment result.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.activity_pay_success_order:
                // Reopens the order detail with the same number, which loads the order from the
                // server again, and closes this screen.
                OrderDetailActivity.enterActivity(this, orderNo);
                finish();
                break;
        }
    }
}
