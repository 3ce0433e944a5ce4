package com.fennelia.shopping_league.presenter.mine;

import com.fennelia.shopping_league.common.base.BaseObjectEntity;
import com.fennelia.shopping_league.common.base.PageData;
import com.fennelia.shopping_league.common.bean.CollectionGoodsData;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.contract.mine.CollectionContract;
import com.fennelia.shopping_league.model.MineModel;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter for the paged list of collected goods, backed by its own MineModel.
 */
public class CollectionPresenter implements CollectionContract.ICollectionPresenter {
    private CollectionContract.ICollectionView mView;
    private MineModel mModel;

    public CollectionPresenter(CollectionContract.ICollectionView view) {
        mView = view;
        mModel = new MineModel();
    }

    @Override
    public void getCollection(int page, int rows, String type) {
        if (mModel != null) {
            try {
                // page, rows and type are passed as given, with no checks here.
                mModel.getCollectionGoods(page, rows, type, new IHttpResult<BaseObjectEntity<PageData<CollectionGoodsData>>>() {
                    @Override
                    public void onResponse(Call<BaseObjectEntity<PageData<CollectionGoodsData>>> call, Response<BaseObjectEntity<PageData<CollectionGoodsData>>> response) {
                        if (mView != null) {
                            mView.onCollectionSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectEntity<PageData<CollectionGoodsData>>> call, Throwable t) {
                        if (mView != null) {
                            mView.onCollectionFailure(t);
                        }
                    }
                });
            } catch (JSONException | IOException e) {
                // Only JSONException and IOException from starting the request are caught and
                // printed. Unlike the other presenters, a runtime exception here reaches the
                // caller.
                e.printStackTrace();
            }
        }
    }
}
