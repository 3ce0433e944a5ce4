/*
 * Shows the full details of one store passed in as a Serializable StoreData, plus its fan count.
 * enterActivity refuses null data, and initData reads the extra back and fills every text field
 * and the image in a single pass.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.StoreData;
import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;

/**
 * 名称:点击店铺，进入店铺详情
 */
public class StoreDetailActivity extends BaseActivity {

    private ImageView mPhoto;
    private TextView mName, mFans, mDes, mScope, mAddress, mTime, mShopKeeper, mPhone;
    private StoreData storeData;

    /**
     * Null data is dropped here so setStoreInfo can read storeData without checks. StoreData
     * travels as a Serializable extra under "data", and the fan count under "fans".
     */
    public static void enterActivity(Activity activity, StoreData data, int fans) {
        if (data == null) {
            return;
        }

        Intent intent = new Intent(activity, StoreDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("fans", fans);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected void initView() {
        mPhoto = findView(R.id.activity_store_detail_image);
        mName = findView(R.id.activity_store_detail_name);
        mFans = findView(R.id.activity_store_detail_fans);
        mDes = findView(R.id.activity_store_detail_intro);
        mScope = findView(R.id.activity_store_detail_scope);
        mAddress = findView(R.id.activity_store_detail_address);
        mTime = findView(R.id.activity_store_detail_time);
        mShopKeeper = findView(R.id.activity_store_detail_storekeeper);
        mPhone = findView(R.id.activity_store_detail_phone);
    }

    @Override
    protected void initData() {
        // Assumes the activity was opened through enterActivity; without the "data" extra this is
        // null and setStoreInfo would fail on its first read.
        storeData = (StoreData) getIntent().getSerializableExtra("data");
        setStoreInfo();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 店铺信息
     */
    private void setStoreInfo() {
        GlideApp.with(this)
                .load(storeData.getImage())
                .into(mPhoto);
        mName.setText(storeData.getName());
        // Read straight from the intent rather than a field; a missing "fans" extra shows 0.
        mFans.setText("粉丝：" + getIntent().getIntExtra("fans", 0));
        mDes.setText(storeData.getDes());
        mScope.setText(storeData.getScope());
        mAddress.setText(storeData.getAddress());
        // create_time is set as given, with no date formatting.
        mTime.setText(storeData.getCreate_time());
        mShopKeeper.setText(storeData.getShopkeeper());
        mPhone.setText(storeData.getPhone());
    }
}
