/*
 * Splits address handling across two screens. A list view's presenter loads the address array and
 * deletes by id, and an edit view's presenter loads the area array, adds and edits. Each request
 * has its own success/failure callbacks. List and area replies are array entities, while delete,
 * add and edit replies carry a plain Object body.
 */
package com.fennelia.shopping_league.contract.mine;

import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.bean.AddressData;
import com.fennelia.shopping_league.common.bean.AreaData;

import retrofit2.Response;

public class AddressContract {
    public interface IAddressView {
        void onAddressSuccess(Response<BaseArrayEntity<AddressData>> response);
        void onAddressFailure(Throwable e);
        void onDeleteSuccess(Response<BaseObjectEntity<Object>> response);
        void onDeleteFailure(Throwable e);
    }

    public interface IAddressPresenter {
        void getAddress();
        void deleteAddress(String addressId);
    }

    public interface IAddressEditView {
        void onAreaSuccess(Response<BaseArrayEntity<AreaData>> response);
        void onAreaFailure(Throwable e);
        void onAddSuccess(Response<BaseObjectEntity<Object>> response);
        void onAddFailure(Throwable e);
        void onEditSuccess(Response<BaseObjectEntity<Object>> response);
        void onEditFailure(Throwable e);
    }

    public interface IAddressEditPresenter {
        void getAreaData();
        /**
         * All six arguments are Strings, so the compiler cannot catch a swapped pair; keep the
         * order name, mobilePhone, province, city, area, receiptAddress.
         */
        void addAddress(String name, String mobilePhone, String province, String city, String area, String receiptAddress);
        /**
         * Takes the same six Strings as addAddress, in the same order, after a leading id, which
         * makes seven adjacent Strings where a shifted argument still compiles.
         */
        void editAddress(String id, String name, String mobilePhone, String province, String city,
                         String area, String receiptAddress);
    }
}
