/*
 * Drives the entrance detail screen under Robolectric. Each test builds an EntranceData from JSON,
 * starts the screen with it as the "data" extra and waits for its requests to end. It then checks
 * what was listed, the refresh and load-more states, and the screen a tapped row opens. The three
 * cases differ only by mark id, title and href, and expect four goods, three stores, or no rows
 * with a message.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennelia.shopping_league.common.bean.EntranceData;
import com.fennelia.shopping_league.view.architecture.home.activity.EntranceDetailActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.StoreActivity;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A home entrance's page: goods or stores by its link, paged, each opening its screen. */
public class EntranceTest extends AppTest {

    @Test
    public void goodsEntrancePagesAndOpensGoods() {
        EntranceDetailActivity page = entrance("2", "自营", "qqh://ziying");
        TextView title = page.findViewById(R.id.activity_base_tool_bar_title);
        assertEquals("自营", title.getText().toString());
        RecyclerView items = page.findViewById(R.id.activity_entrance_detail_recyclerView);
        // The first page of this entrance holds four goods.
        assertEquals(4, items.getAdapter().getItemCount());

        SmartRefreshLayout refresh = page.findViewById(R.id.activity_entrance_detail_refreshLayout);
        // autoRefresh starts a pull-down reload. settle then lets the request end and its answer
        // reach the list, so the state is back to None and the count is still four: a refresh
        // replaces the rows and does not append them.
        refresh.autoRefresh();
        HomeTest.settle();
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(4, items.getAdapter().getItemCount());
        // Scrolling far past the last row makes the layout start loading more, so it reads Loading
        // before settle. The count is still four afterwards, so the next page added nothing.
        items.scrollBy(0, 10000);
        assertEquals(RefreshState.Loading, refresh.getState());
        HomeTest.settle();
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(4, items.getAdapter().getItemCount());

        // Position 1 is the second goods, which is expected to open with id 1002.
        HomeTest.tap(items, 1);
        HomeTest.assertOpens(next(page), CommodityDetailActivity.class, "id", "1002");
    }

    @Test
    public void storeEntranceListsStoresAndOpensStore() {
        EntranceDetailActivity page = entrance("6", "好店", "qqh://store");
        RecyclerView items = page.findViewById(R.id.activity_entrance_detail_recyclerView);
        assertEquals(3, items.getAdapter().getItemCount());
        // The first store row carries store id 1 into StoreActivity.
        HomeTest.tap(items, 0);
        HomeTest.assertOpens(next(page), StoreActivity.class, "storeId", "1");
    }

    @Test
    public void emptyEntranceShowsServerMessage() {
        EntranceDetailActivity page = entrance("1", "酒水馆", "qqh://jiulei");
        TextView message = page.findViewById(R.id.activity_entrance_detail_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("暂无数据", message.getText().toString());
        // When the message shows, the list is gone and not just empty.
        assertEquals(View.GONE, page.findViewById(R.id.activity_entrance_detail_recyclerView).getVisibility());
    }

    private static EntranceDetailActivity entrance(String markId, String title, String href) {
        // Gson fills EntranceData from the keys mark_id, title, href and image. Only the first
        // three vary per test, and image stays empty.
        EntranceData data = new Gson().fromJson("{\"mark_id\":\"" + markId + "\",\"title\":\"" + title
                + "\",\"href\":\"" + href + "\",\"image\":\"\"}", EntranceData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntranceDetailActivity.class);
        // The bean goes in as a serializable extra under "data", the same key HomeTest reads back
        // from the entrance intent.
        EntranceDetailActivity page = start(EntranceDetailActivity.class, intent.putExtra("data", data));
        // Settling before returning means the caller sees the first page already bound.
        HomeTest.settle();
        return page;
    }
}
