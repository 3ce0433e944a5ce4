/*
 * Shows the shopping cart as a list of store groups, each holding goods, and keeps selection, a
 * running total, quantity edits and deletions in step with the server. Data arrives from the
 * presenter in onCartsSuccess, which refills list and resets all selection; adapter callbacks then
 * feed checkbox clicks into selected, count edits into changed, and taps into the detail page.
 * Count edits are recorded by group and child position and sent in one manageCarts call when the
 * page is hidden or before a delete, since those positions stop matching list once goods are
 * removed. The edit toggle switches between buy mode, with total and checkout, and delete mode,
 * with a delete button. Loading needs a logged-in user and a visible page, and an EventBus event
 * can also trigger a reload.
 */
package com.fennelia.shopping_league.view.architecture.carts;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.base.BaseArrayEntity;
import com.fennelia.shopping_league.common.bean.CartsData;
import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.common.connector.OnCartsInnerClickListener;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListenerI;
import com.fennelia.shopping_league.common.http.ApiCode;
import com.fennelia.shopping_league.contract.carts.CartsFragmentContract;
import com.fennelia.shopping_league.presenter.carts.CartsFragmentPresenter;
import com.fennelia.shopping_league.view.architecture.carts.adapter.CartsAdapter;
import com.fennelia.shopping_league.view.base.basic.BaseFragment;
import com.fennelia.shopping_league.view.base.basic.MyApplication;
import com.fennelia.shopping_league.view.base.utils.EventBusUtils;
import com.fennelia.shopping_league.view.base.utils.EventMessage;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.fennelia.shopping_league.view.order.activity.OrderConfirmActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * @Description: 类描述 ：购物车
 */
public class CartsFragment extends BaseFragment implements CartsFragmentContract.ICartsFragmentView, View.OnClickListener {

    private CartsFragmentContract.ICartsFragmentPresenter mPresenter;  //Presenter层对象
    private TextView mEdit;         //编辑
    private RecyclerView mRecyclerView;
    private CartsAdapter mAdapter;
    private LinearLayout mTotalLayout; //合计布局
    private TextView mTotal;           //合计
    private TextView mCheckedAll;      //全选
    private Button mBuy;               //结算
    private Button mDelete;            //删除
    private TextView mNothing;         //空
    /**
     * True while in delete mode, where the delete button replaces checkout and the total row is
     * hidden; changeEditStyle flips it.
     */
    private boolean isDelete = false;  //是否是删除模式

    /**
     * Store groups in display order; the integer keys in changed and selected are positions in
     * this list, so they go stale once groups or goods are removed.
     */
    private List<CartsData> list;           //封装的购物车数据
    /**
     * Maps a group position to a SparseIntArray whose keys and values are both the child positions
     * whose count was edited; a repeated edit of the same good overwrites its key, so it is
     * recorded once.
     */
    private SparseArray<SparseIntArray> changed;    //记录更改的商品
    /**
     * Reference to the per-group map last touched in mAmountListener; it is the same object stored
     * in changed, not a separate record.
     */
    private SparseIntArray changedChild;            //记录更改的商品 - 子项数据
    /**
     * Groups queued for the delete request; filled by deleteCommodity and emptied by deleteCarts
     * once handed to the presenter.
     */
    private List<CartsData> deleted;                //删除的商品
    /**
     * Maps a group position to a SparseIntArray of its selected goods, keyed by the good's index
     * in the adapter's flag array and holding the good's position in goods; rebuilt on every
     * checkbox click.
     */
    private SparseArray<SparseIntArray> selected;   //记录选中的商品
    /**
     * Rounded total last shown, set by setTotalPrice and reset to zero by cleanSelected.
     */
    private float mTotalAmount;                     //合计金额

    /**
     * True when every group is selected; checkedAll toggles it, so callers set it to true first to
     * force a deselect-all.
     */
    private boolean isCheckedAll;          //全选

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_carts;
    }

    @Override
    protected void initView() {
        mPresenter = new CartsFragmentPresenter(this);
        mEdit = findView(R.id.fragment_carts_edit);
        mEdit.setOnClickListener(this);

        // The tracking collections and list are created before the adapter, because the adapter's
        // listeners read and write them.
        deleted = new ArrayList<>();
        changed = new SparseArray<>();
        changedChild = new SparseIntArray();
        selected = new SparseArray<>();
        mRecyclerView = findView(R.id.fragment_carts_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // The adapter reports checkbox changes to mCheckedListener, item taps to
        // mItemClickListener and count changes to mAmountListener.
        mAdapter = new CartsAdapter(mActivity, list, mCheckedListener, mItemClickListener, mAmountListener);
        mRecyclerView.setAdapter(mAdapter);

        mTotalLayout = findView(R.id.fragment_carts_total_layout);
        mTotal = findView(R.id.fragment_carts_total);
        mCheckedAll = findView(R.id.fragment_carts_checked);
        mBuy = findView(R.id.fragment_carts_clearing);
        mDelete = findView(R.id.fragment_carts_delete);
        mNothing = findView(R.id.fragment_carts_nothing);

        mBuy.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mCheckedAll.setOnClickListener(this);

        //注册EventBus通信
        EventBusUtils.register(this);
    }

    @Override
    protected void initData() {
        // Loads only if the page is already visible; otherwise setUserVisibleHint loads it when
        // the user first sees the page.
        if (isVisibleToUser) {
            getCartsData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_carts_edit:      //编辑
                // Edit mode and select-all are ignored on an empty cart.
                if (list == null || list.size() == 0) {
                    return;
                }
                changeEditStyle();
                break;
            case R.id.fragment_carts_checked:   //全选
                if (list == null || list.size() == 0) {
                    return;
                }
                checkedAll();
                break;
            case R.id.fragment_carts_clearing:  //结算
                buyCommodity();
                break;
            case R.id.fragment_carts_delete:    //删除
                deleteCommodity();
                break;
        }
    }

    @Override
    public void onCartsSuccess(Response<BaseArrayEntity<CartsData>> response) {
        // A null body skips straight to showNothing; a failure code shows the server message and
        // keeps the old list.
        BaseArrayEntity<CartsData> result = response.body();
        if (result != null) {
            if (ApiCode.isSuccess(result.getCode())) {
                List<CartsData> data = result.getData();
                if (data != null) {
                    list.clear();
                    list.addAll(data);
                    // Clearing the adapter's select-all and all local tracking on refill keeps
                    // positions from the old list from pointing into the new one.
                    mAdapter.setCheckedAll(false);
                    mAdapter.notifyDataSetChanged();
                    changed.clear();
                    changedChild.clear();
                    selected.clear();
                    // Setting the flag to true makes checkedAll toggle it to false, so a fresh
                    // load starts with nothing selected and a zero total.
                    isCheckedAll = true;
                    checkedAll();
                }
            } else {
                ToastUtils.showShort(result.getMsg());
            }
        }
        showNothing();
    }

    @Override
    public void onCartsFailure(Throwable t) {
        LogUtils.e("获取购物车数据失败：error=" + t.toString());
    }

    @Override
    public void onManageSuccess(Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body != null) {
            try {
                // The body is read as a JSON object with code and msg fields; a read or parse
                // error is only printed and the local cart stays as it is.
                JSONObject jsonObject = new JSONObject(body.string());
                if (ApiCode.isSuccess(jsonObject.getString("code"))) {
                    LogUtils.i("购物车修改成功");
                } else {
                    LogUtils.e("修改购物车失败：" + jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onManageFailure(Throwable t) {
        LogUtils.e("修改购物车数据失败：error=" + t.toString());
    }

    @Override
    public void onDeleteSuccess(Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body != null) {
            try {
                JSONObject jsonObject = new JSONObject(body.string());
                // By this point the goods are already removed from list locally; a failure code
                // only shows the server message.
                if (ApiCode.isSuccess(jsonObject.getString("code"))) {
                    LogUtils.i("删除购物车商品成功");
                } else {
                    ToastUtils.showShort(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDeleteFailure(Throwable t) {
        LogUtils.e("删除数据失败：error=" + t.toString());
    }


    /********************************************************************
     *                             自定义方法
     *******************************************************************/
    /**
     * 全选所有商品
     */
    private void selectAllCommodity() {
        // With everything selected, sums price times count over every good, e.g. 9.9 × 2 plus 5.0
        // × 1 gives 24.8; when deselected, clears the selection and passes 0 to setTotalPrice.
        float amount = 0.0f;
        if (isCheckedAll) {
            for (int i = 0; i < list.size(); i++) {
                List<CartsData.Goods> goods = list.get(i).getGoods();
                for (int j = 0; j < goods.size(); j++) {
                    CartsData.Goods good = goods.get(j);
                    amount += (good.getSpeci().getPrice() * good.getCount());
                }
            }
        } else {
            cleanSelected();
        }
        setTotalPrice(amount);
    }

    /**
     * 切换编辑状态
     */
    private void changeEditStyle() {
        // Leaving delete mode restores checkout and the total, entering it hides them; both
        // branches force a deselect-all through checkedAll, so a selection never carries over
        // between modes.
        if (isDelete) {
            mEdit.setText(getResources().getString(R.string.carts_edit));
            mBuy.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.GONE);
            mTotalLayout.setVisibility(View.VISIBLE);
            isCheckedAll = true;
            checkedAll();
        } else {
            mTotalLayout.setVisibility(View.GONE);
            mEdit.setText(getResources().getString(R.string.complete));
            mBuy.setVisibility(View.GONE);
            mDelete.setVisibility(View.VISIBLE);
            isCheckedAll = true;
            checkedAll();
        }
        // Flipped last, so the branch above reads the mode being left.
        isDelete = !isDelete;
    }

    /**
     * 全选
     */
    private void checkedAll() {
        isCheckedAll = !isCheckedAll;
        mAdapter.setCheckedAll(isCheckedAll);
        mCheckedAll.setSelected(isCheckedAll);
        selectAllCommodity();
        // Runs after selectAllCommodity, so after a select-all toggle this flag, not the total,
        // decides whether checkout is enabled.
        mBuy.setEnabled(isCheckedAll);
    }

    /**
     * 设置合计
     */
    private void setTotalPrice(float amount) {
        // Checkout is enabled only for a nonzero amount.
        mBuy.setEnabled(amount != 0);
        // Rounds to two decimals: 12.345 × 100 = 1234.5, Math.round gives 1235, divided by 100
        // gives 12.35; the text is built from the float, so 24.8 shows as ￥24.8 with no padding
        // zero.
        float a = Math.round(amount * 100) / (float) 100;
        mTotal.setText("￥" + a);
        mTotalAmount = a;
    }

    /**
     * 显示 非空布局
     */
    private void showNothing() {
        // A null or empty list shows the empty message in place of the list.
        if (list == null || list.size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mNothing.setText("空空如也~~");
        } else {
            mNothing.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the empty-state text view for the logged-out prompt.
     */
    private void showNoLogin() {
        mNothing.setText("登录后查看购物车商品");
        mNothing.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 获取购物车商品
     */
    private void getCartsData() {
        // Skips the call until initView has created the presenter; a logged-out user gets the
        // login prompt instead of a request.
        if (mPresenter != null) {
            if (MyApplication.isLogin()) {
                mPresenter.getCartsData();
            } else {
                showNoLogin();
            }
        }
    }

    /**
     * 修改购物车
     */
    private void manageCarts() {
        // Nothing is sent when no count was edited.
        if (mPresenter != null && changed.size() > 0) {
            List<CartsData> changedCarts = new ArrayList<>(); //修改的商品信息
            for (int i = 0; i < changed.size(); i++) {
                int index = changed.keyAt(i);
                SparseIntArray childItem = changed.get(index);
                // index is a group position recorded at edit time, so it only matches list while
                // no groups have been removed since.
                CartsData cartsData = this.list.get(index);
                // Builds a trimmed copy holding only the edited goods and the store id, e.g.
                // changed {1 → {0→0, 2→2}} sends goods 0 and 2 of the group at position 1.
                CartsData tempData = new CartsData();
                List<CartsData.Goods> mGoods = new ArrayList<>();
                List<CartsData.Goods> goods = cartsData.getGoods();
                if (childItem != null && goods != null) {
                    for (int j = 0; j < childItem.size(); j++) {
                        int key = childItem.keyAt(j);
                        CartsData.Goods good = goods.get(key);
                        mGoods.add(good);
                        tempData.setGoods(mGoods);
                    }
                }
                tempData.setStore_id(cartsData.getStore_id());
                List<CartsData.Goods> temp = tempData.getGoods();
                // Groups with no edited goods to send are left out.
                if (temp != null && temp.size() > 0) {
                    changedCarts.add(tempData);
                }
            }
            if (changedCarts.size() > 0) {
                mPresenter.manageCarts(changedCarts);
            }
            // Cleared even when nothing was sent, so each edit is submitted at most once.
            changed.clear();
            changedChild.clear();
        }
    }

    /**
     * 删除购物车
     */
    private void deleteCarts() {
        if (mPresenter != null) {
            // Sends the queued groups and empties the queue so the next deletion starts fresh.
            mPresenter.deleteCarts(deleted);
            deleted.clear();
        }
    }

    /**
     * 购买商品
     */
    private void buyCommodity() {
        if (!isCheckedAll && selected.size() == 0) {
            return;
        }
        // selectedCommodity gives the whole list under select-all, otherwise trimmed copies of the
        // selected goods; these go to the order confirmation screen in cart mode.
        OrderConfirmActivity.enterActivity(mActivity, selectedCommodity(), OrderConfirmActivity.ENTER_STYLE_CART);
    }

    /**
     * 删除商品
     */
    private void deleteCommodity() {
        // Count edits are sent first, while the positions recorded in changed still match list.
        manageCarts();
        // Select-all queues every group and empties the list in one step.
        if (isCheckedAll) {
            deleted.addAll(this.list);
            list.clear();
            mAdapter.notifyDataSetChanged();
            mCheckedAll.setSelected(false);
            cleanSelected();
        } else {
            // Queued before any removal, while selected still matches list; selectedCommodity puts
            // fresh goods lists in these groups, so the removals below do not change what is
            // queued.
            deleted.addAll(selectedCommodity());
            // Collects groups whose every good is selected, keyed by loop index so keys rise with
            // group position; those groups are removed whole afterward.
            SparseIntArray tempSelected = new SparseIntArray(); //删除完选中的父项
            for (int i = 0; i < selected.size(); i++) {
                int key = selected.keyAt(i);
                List<CartsData.Goods> goods = list.get(key).getGoods();
                SparseIntArray tempChildItem = selected.get(key);
                if (tempChildItem != null ) {
                    // A full selection marks the whole group; a partial one removes only the
                    // selected goods, e.g. goods 0 and 2 of three: index 2 goes first, then 0,
                    // leaving the old good 1.
                    if (tempChildItem.size() == goods.size()){
                        tempSelected.put(i, key);
                    } else {
                        //从后往前删除，避免下标错位
                        for (int j = tempChildItem.size() - 1; j >= 0; j--){
                            int childKey = tempChildItem.keyAt(j);
                            this.list.get(selected.keyAt(i)).getGoods().remove(tempChildItem.get(childKey));
                        }
                    }
                }
            }
            //从后往前删除，避免下标错位
            for (int i = tempSelected.size() - 1; i >= 0; i--){
                // Removes whole groups by position, highest first.
                this.list.remove(tempSelected.get(tempSelected.keyAt(i)));
            }
            // Resets adapter and local selection so no checkbox points at a shifted position.
            mAdapter.setCheckedAll(false);
            mAdapter.notifyDataSetChanged();
            mCheckedAll.setSelected(false);
            cleanSelected();
        }
        // A delete request is sent only when something was queued.
        if (deleted != null && deleted.size() > 0) {
            deleteCarts();
        }
    }

    /**
     * 清空所有选中商品
     */
    private void cleanSelected() {
        // Empties the selection and zeroes the shown total without touching the adapter's
        // checkboxes.
        selected.clear();
        mTotal.setText("0.00");
        mTotalAmount = 0;
    }

    /**
     * 返回所有选中的商品
     */
    private ArrayList<CartsData> selectedCommodity() {
        ArrayList<CartsData> data = new ArrayList<>();
        // Select-all returns the groups of list themselves; otherwise each group is copied with
        // its store id and a new list of only its selected goods.
        if (isCheckedAll) {
            data.addAll(list);
        } else {
            CartsData cartsData;
            for (int i = 0; i < selected.size(); i++) {
                SparseIntArray sparse = selected.get(selected.keyAt(i));
                cartsData = setNewCartsData(this.list.get(selected.keyAt(i)));
                if (sparse != null) {
                    List<CartsData.Goods> temp = new ArrayList<>();
                    for (int j = 0; j < sparse.size(); j++) {
                        // The stored value is the good's position in the group, read through the
                        // array's key at j.
                        temp.add(this.list.get(selected.keyAt(i)).getGoods().get(sparse.get(sparse.keyAt(j))));
                    }
                    // Groups with no selected goods are left out of the result.
                    if (temp.size() > 0) {
                        cartsData.setGoods(temp);
                        data.add(cartsData);
                    }
                }
            }
        }
        return data;
    }

    /**
     * 创建新的CartsData对象
     */
    private CartsData setNewCartsData(@NonNull CartsData carts) {
        // The copy shares its goods list with the original until the caller calls setGoods.
        CartsData cartsData = new CartsData();
        cartsData.setGoods(carts.getGoods());
        cartsData.setStore_id(carts.getStore_id());
        return cartsData;
    }


    /********************************************************************
     *                           Fragment相关
     *******************************************************************/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only once the view exists; when shown and logged in, setting isDelete first makes
        // changeEditStyle return to buy mode with nothing selected, then reloads.
        if (isViewCreated && isVisibleToUser) {
            LogUtils.d("对用户可见：获取购物车数据");
            if (MyApplication.isLogin()) {
                isDelete = true;
                changeEditStyle();
                getCartsData();
            } else {
                showNoLogin();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("对用户不可见：hidden=" + hidden);
        if (hidden) {
            // Quantity edits are pushed to the server only when the page is hidden or goods are
            // deleted, not on each click.
            manageCarts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call in initView so a destroyed fragment no longer receives events.
        EventBusUtils.unregister(this);
    }

    /********************************************************************
     *                              子类通信
     *******************************************************************/
    OnCartsInnerClickListener mCheckedListener = new OnCartsInnerClickListener() {
        @Override
        public void onInnerClick(View view, int groupPosition, int childPosition, SparseBooleanArray groups, SparseArray<SparseBooleanArray> childItems) {
            // Selection is rebuilt from the adapter's full state on every click instead of
            // patched, so the old selection and total are cleared first.
            cleanSelected();
            isCheckedAll = true;
            float amount = 0.0f;
            if (childItems != null) {
                for (int i = 0; i < childItems.size(); i++) {
                    // Each group maps child positions to checked flags; only true entries count
                    // toward the total and the selection.
                    SparseBooleanArray sparse = childItems.get(childItems.keyAt(i));
                    if (sparse != null) {
                        SparseIntArray tempSparse = new SparseIntArray(); //选中的子项
                        for (int j = 0; j < sparse.size(); j++) {
                            if (sparse.get(sparse.keyAt(j))) {
                                CartsData.Goods good = list.get(childItems.keyAt(i)).getGoods().get(sparse.keyAt(j));
                                amount += (good.getSpeci().getPrice() * good.getCount());
                                // Keyed by j, the index within the group's flag array, with the
                                // child position as value; deleteCommodity and selectedCommodity
                                // read the value.
                                tempSparse.put(j, sparse.keyAt(j));
                            }
                        }
                        selected.put(childItems.keyAt(i), tempSparse);
                    }
                }
            }
            setTotalPrice(amount);

            // Select-all stays true only if every group position in list is checked; a position
            // missing from groups reads as false.
            for (int i = 0; i < list.size(); i++) {
                if (!groups.get(i)) {
                    isCheckedAll = false;
                    break;
                }
            }

            mCheckedAll.setSelected(isCheckedAll);
        }
    };

    OnInnerViewClickListener mItemClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object object, int groupPosition) {
            // object carries the group's position in list and groupPosition indexes into that
            // group's goods; the chosen good's id opens its detail page.
            CommodityDetailActivity.enterActivity(mActivity, list.get((int) object).getGoods().get(groupPosition).getGoods_id());
        }
    };

    OnInnerViewClickListenerI mAmountListener = new OnInnerViewClickListenerI() {
        @Override
        public void onInnerClick(View view, Object object, int groupPosition, int... childPosition) {
            // object carries the new count, groupPosition the group and childPosition[0] the good;
            // the count is set on the local list at once, and only its position is recorded for a
            // later manageCarts.
            int count = (int) object;
            list.get(groupPosition).getGoods().get(childPosition[0]).setCount(count);
            // Reuses the group's existing map so several edits in one group add up; a fresh map is
            // stored only on a first edit.
            changedChild = changed.get(groupPosition, new SparseIntArray()); //每个店铺各自记录
            changedChild.put(childPosition[0], childPosition[0]); //记录修改的子项位置
            changed.put(groupPosition, changedChild); //记录修改的父项位置

            // The total is recomputed from the current selection, so with select-all off, changing
            // the count of an unselected good leaves it unchanged; a good without a spec adds 0.
            ArrayList<CartsData> data = selectedCommodity();
            if (data != null) {
                float amount = 0.0f;
                for (int i = 0; i < data.size(); i++) {
                    CartsData cartsData = data.get(i);
                    if (cartsData != null) {
                        List<CartsData.Goods> goods = cartsData.getGoods();
                        if (goods != null) {
                            for (int j = 0; j < goods.size(); j++) {
                                CartsData.Goods good = goods.get(j);
                                if (good != null) {
                                    int goodCount = good.getCount();
                                    CommodityDetailData.SpecGroup specGroup = good.getSpeci();
                                    amount += (goodCount * (specGroup != null ? specGroup.getPrice() : 0));
                                }
                            }
                        }
                    }
                }
                setTotalPrice(amount);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventMessage<Object> message) {
        // An event with code 1003 reloads the cart from the server.
        if (message.getCode() == 1003) {
            getCartsData();
        }
    }
}
