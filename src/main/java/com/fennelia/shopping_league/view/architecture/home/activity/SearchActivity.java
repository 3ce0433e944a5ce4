/*
 * Search entry screen: the user types a keyword or taps a saved one, and either way
 * SearchResultActivity opens with that keyword. Saved keywords come from HistorySearchHelper into
 * list, which HistoryTagAdapter shows as tags in a TagFlowLayout. The delete button clears both
 * the stored history and the shown tags. This screen only reads and clears history; it does not
 * save keywords itself.
 */
package com.fennelia.shopping_league.view.architecture.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.fennelia.shopping_league.view.base.utils.HistorySearchHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TagFlowLayout.OnTagClickListener {

    private EditText mEditText;
    private TextView mSearch;
    private ImageView mDelete;
    private TagFlowLayout mFlowLayout;

    private List<String> list;
    private HistoryTagAdapter mAdapter;

    public static void enterSearchActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        mEditText = findView(R.id.activity_search_edit);
        mSearch = findView(R.id.activity_search_search);
        mDelete = findView(R.id.activity_search_history_delete);
        // Both buttons report to this activity's onClick, which tells them apart by view id.
        mSearch.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        list = new ArrayList<>();
        mFlowLayout = findView(R.id.activity_search_flowLayout);
        // The adapter is built on list itself, so later loads change this list in place instead of
        // replacing it.
        mAdapter = new HistoryTagAdapter(list);
        mFlowLayout.setAdapter(mAdapter);
        mFlowLayout.setOnTagClickListener(this);
    }

    @Override
    protected void initData() {
        getHistoryData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_search:
                // Trimmed so input of only spaces counts as empty and starts no search.
                String key = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                searchCommodity(key);
                break;
            case R.id.activity_search_history_delete:
                deleteHistory();
                break;
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // position indexes list, the same list the tag adapter draws from.
        searchCommodity(list.get(position));
        return true;
    }

    private void searchCommodity(String key) {
        // Also guards the tag path, since a saved tag could hold empty text.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SearchResultActivity.enterSearchResultActivity(this, key);
    }

    private void getHistoryData() {
        List<String> history = HistorySearchHelper.get2List();
        // A null result leaves the current tags as they are; otherwise list is replaced with the
        // stored keywords and the layout redrawn.
        if (history != null) {
            list.clear();
            list.addAll(history);
            mAdapter.notifyDataChanged();
        }
    }

    private void deleteHistory() {
        // Clears storage first, then the in-memory list, so the screen matches what is stored.
        HistorySearchHelper.clearAll();
        list.clear();
        mAdapter.notifyDataChanged();
    }

    public class HistoryTagAdapter extends TagAdapter<String> {
        HistoryTagAdapter(List<String> data) {
            super(data);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Each tag is a fresh TextView inflated from history_tag_list_item, using parent for
            // layout params but not attached to it.
            TextView mTextView = (TextView) LayoutInflater.from(SearchActivity.this)
                    .inflate(R.layout.history_tag_list_item, parent, false);
            mTextView.setText(s);
            return mTextView;
        }
    }
}
