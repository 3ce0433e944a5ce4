/*
 * Drives the search screens through Robolectric: the Classify tab's search box, typed keywords,
 * the saved history tags and the paged result list. Each test starts activities through the shared
 * start helper. It then reads the intent that a click produced through next, and treats null as
 * "nothing was started". The results helper opens SearchResultActivity with a keyword and waits
 * for its first load. The history test builds its two tags by visiting results twice. clearHistory
 * runs before every test so that tags left by an earlier test cannot change these counts.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelia.shopping_league.view.architecture.home.activity.SearchActivity;
import com.fennelia.shopping_league.view.architecture.home.activity.SearchResultActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.base.utils.HistorySearchHelper;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Search: its entry from the Classify tab, typed keywords, the history, and the paged results. */
public class SearchTest extends AppTest {

    @Before
    public void clearHistory() {
        // The history lives in utilcode's SPUtils, which outlives a test.
        HistorySearchHelper.clearAll();
    }

    @Test
    public void classifySearchBoxAndTypedKeywordOpenSearches() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_classify);
        click(main, R.id.fragment_classify_search);
        // Robolectric only records a started intent and does not open the next screen, so the test
        // checks the target class and then starts SearchActivity itself.
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());

        SearchActivity search = start(SearchActivity.class);
        EditText edit = search.findViewById(R.id.activity_search_edit);
        // A keyword made only of spaces counts as empty, so the search button must start nothing.
        edit.setText("   ");
        click(search, R.id.activity_search_search);
        assertNull(next(search));
        // Spaces around a keyword are trimmed: " 牛 " must reach the results page as the key extra
        // "牛".
        edit.setText(" 牛 ");
        click(search, R.id.activity_search_search);
        HomeTest.assertOpens(next(search), SearchResultActivity.class, "key", "牛");
    }

    @Test
    public void historyTagsSearchAgainUntilCleared() {
        // Each visit to a results page saves its keyword, so two visits give exactly two history
        // tags.
        results("牛");
        results("苹果");
        SearchActivity search = start(SearchActivity.class);
        TagFlowLayout tags = search.findViewById(R.id.activity_search_flowLayout);
        assertEquals(2, tags.getChildCount());
        View tag = tags.getChildAt(0);
        // The order of the tags is not pinned down, so the keyword is read from the first tag
        // instead of being assumed.
        String keyword = ((TextView) tag).getText().toString();
        tag.performClick();
        HomeTest.assertOpens(next(search), SearchResultActivity.class, "key", keyword);

        // Deleting must empty both the shown tags and the stored history, which a freshly started
        // SearchActivity then reads as empty.
        click(search, R.id.activity_search_history_delete);
        assertEquals(0, tags.getChildCount());
        TagFlowLayout again = start(SearchActivity.class).findViewById(R.id.activity_search_flowLayout);
        assertEquals(0, again.getChildCount());
    }

    @Test
    public void resultsPageOpenGoodsAndShowNothingForNoMatch() {
        SearchResultActivity result = results("牛");
        RecyclerView rows = result.findViewById(R.id.activity_search_result_recyclerView);
        // The test server answers 牛 with two goods, so the first page holds two rows.
        assertEquals(2, rows.getAdapter().getItemCount());

        SmartRefreshLayout refresh = result.findViewById(R.id.activity_search_result_refreshLayout);
        // A failed load-more leaves its page 2 to the next one.
        server.failNext("searchGoods");
        // The first pull-up fails, and settle lets that failure arrive. The second pull must start
        // loading again and, once settled, ask for page 2, which shows that the failed page was
        // not counted.
        HomeTest.pullUp(refresh);
        HomeTest.settle();
        HomeTest.pullUp(refresh);
        assertEquals(RefreshState.Loading, refresh.getState());
        HomeTest.settle();
        assertEquals(RefreshState.None, refresh.getState());
        assertTrue(server.lastData("searchGoods").contains("\"page\":2"));
        // Page 2 adds no goods, so the row count stays at two.
        assertEquals(2, rows.getAdapter().getItemCount());

        // One tap both lays out the first row, whose title and price are then read, and opens that
        // good's detail with id 1004.
        HomeTest.tap(rows, 0);
        assertEquals("风干牛肉干 ￥45.0", text(rows.getChildAt(0), R.id.activity_search_result_item_title)
                + " " + text(rows.getChildAt(0), R.id.activity_search_result_item_price));
        HomeTest.assertOpens(next(result), CommodityDetailActivity.class, "id", "1004");

        ((EditText) result.findViewById(R.id.activity_search_result_edit)).setText("无此商品");
        // A keyword with no match must empty the list, show the nothing view and hide the refresh
        // layout.
        click(result, R.id.activity_search_result_search);
        HomeTest.settle();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, result.findViewById(R.id.activity_search_result_nothing).getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
    }

    /**
     * Starts SearchResultActivity with the keyword as its key extra, then settles so the first
     * page has loaded before the caller reads rows or history.
     */
    private static SearchResultActivity results(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        SearchResultActivity result = start(SearchResultActivity.class, intent.putExtra("key", keyword));
        HomeTest.settle();
        return result;
    }
}
