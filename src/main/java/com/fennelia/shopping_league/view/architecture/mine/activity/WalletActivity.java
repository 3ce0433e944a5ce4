/*
 * Opens the wallet page. The page inflates its layout and creates a WalletPresenter bound to this
 * view. initData and onClick are empty, so the page makes no request and reacts to no clicks.
 * Start it through enterWalletActivity, which launches it with no extras.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.contract.mine.WalletContract;
import com.fennelia.shopping_league.presenter.mine.WalletPresenter;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;

/**
 * 名称:钱包
 */
public class WalletActivity extends BaseActivity implements WalletContract.IWalletView {

    private WalletContract.IWalletPresenter mPresenter;

    public static void enterWalletActivity(Activity activity) {
        Intent intent = new Intent(activity, WalletActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        // The presenter is kept in a field here but never called, so the wallet page makes no
        // request of its own.
        mPresenter = new WalletPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
