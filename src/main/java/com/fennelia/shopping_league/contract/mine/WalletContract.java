/*
 * Declares a view interface and a presenter interface, both with no methods.
 */
package com.fennelia.shopping_league.contract.mine;

public class WalletContract {
    public interface IWalletView {

    }

    public interface IWalletPresenter {

    }
}
