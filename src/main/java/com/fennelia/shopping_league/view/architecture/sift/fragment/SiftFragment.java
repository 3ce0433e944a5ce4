/*
 * Reads a list of entries from the bundled asset sift.json and parses it with Gson into
 * SiftListData. It shows them through SiftListAdapter in a vertical list. Tapping an entry opens
 * its link, either inside the app in X5WebViewActivity or through an ACTION_VIEW intent, depending
 * on the entry's isInternalOpen flag. An empty link shows a short toast instead.
 */
package com.fennelia.shopping_league.view.architecture.sift.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.SiftListData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;
import com.fennelia.shopping_league.view.architecture.sift.adapter.SiftListAdapter;
import com.fennelia.shopping_league.view.base.basic.BaseFragment;
import com.fennelia.shopping_league.view.base.utils.MobileUtils;
import com.fennelia.shopping_league.view.base.views.X5WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class SiftFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private SiftListAdapter mAdapter;
    private List<SiftListData> list;

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_sift;
    }

    @Override
    protected void initView() {
        mRecyclerView = findView(R.id.fragment_sift_recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares this list instance, so initData fills it in place instead of
        // replacing it.
        list = new ArrayList<>();
        mAdapter = new SiftListAdapter(mActivity, list, itemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // If the asset text is empty, parsing is skipped and the list stays empty.
        String json = MobileUtils.getAssetsJson(mActivity, "sift.json");
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // SiftListData objects rather than generic maps.
            List<SiftListData> siftListData = gson.fromJson(json,new TypeToken<List<SiftListData>>(){}.getType());
            if(siftListData != null){
                // Clearing before adding replaces any earlier contents instead of duplicating
                // entries if initData runs again.
                list.clear();
                list.addAll(siftListData);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    OnInnerViewClickListener itemClickListener = new OnInnerViewClickListener() {
        @Override
        public void onInnerClick(View view, Object data, int position) {
            // The position from the adapter indexes the same list that initData filled.
            SiftListData siftListData = list.get(position);
            String url = siftListData.getLink();
            if(!TextUtils.isEmpty(url)){
                // When isInternalOpen is true, the page opens in X5WebViewActivity with the
                // entry's title. Otherwise the system chooses an app for the URL.
                if(siftListData.isInternalOpen()){
                    X5WebViewActivity.enterActivity(mActivity,url,siftListData.getTitle());
                }else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            }else {
                ToastUtils.showShort("跳转链接异常");
            }
        }
    };

}
