/*
 * Holds the wallet view and a new MineModel but issues no requests; it has no methods beyond its
 * constructor.
 */
package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.contract.mine.WalletContract;
import com.fennelia.shopping_league.model.MineModel;

public class WalletPresenter implements WalletContract.IWalletPresenter {

    private WalletContract.IWalletView mView;
    private MineModel mModel;

    public WalletPresenter(WalletContract.IWalletView view){
        mView = view;
        mModel = new MineModel();
    }

}
