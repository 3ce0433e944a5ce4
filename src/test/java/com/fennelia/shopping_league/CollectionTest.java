/*
 * Robolectric tests of the collected-goods screen and its SmartRefreshLayout paging against the
 * stub server. open logs in, enters through the Mine tab and waits for the two seeded goods. rows
 * lays out the RecyclerView on each call so that holders exist. uncollect changes the server's
 * collection through CommodityModel while the screen still shows older pages, which lets the test
 * tell load-more, retry and refresh apart by the page asked for and by what the list then shows.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennelia.shopping_league.common.base.BaseEntity;
import com.fennelia.shopping_league.common.http.IHttpResult;
import com.fennelia.shopping_league.model.CommodityModel;
import com.fennelia.shopping_league.view.architecture.mine.activity.CollectionActivity;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;

/** My collected goods (J76, J77). */
public class CollectionTest extends AppTest {

    private static CollectionActivity open() {
        login();
        CollectionActivity screen = start(CollectionActivity.class, AddressTest.fromMine(R.id.fragment_mine_my_collection));
        // The seeded user has two collected goods.
        waitFor(() -> rows(screen).getAdapter().getItemCount() == 2);
        return screen;
    }

    private static RecyclerView rows(CollectionActivity screen) {
        RecyclerView rows = screen.findViewById(R.id.activity_collection_recyclerView);
        rows.measure(0, 0);
        // The layout is redone on every call so that findViewHolderForAdapterPosition finds
        // holders; without it, the lookup returns null.
        rows.layout(0, 0, 320, 100);
        return rows;
    }

    /** Takes the goods out of the collection as the detail page's collect button does. */
    private static void uncollect(String goodsId) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // The same call the detail page's collect button makes is used here on goods already
        // collected, which takes them out on the server.
        new CommodityModel().collectGoods(goodsId, new IHttpResult<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // Any response counts as done, whatever its body; onFailure leaves done false, so
                // waitFor would fail after 10 s.
                done.set(true);
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
            }
        });
        waitFor(done::get);
    }

    @Test
    public void listsCollectedGoodsPageByPage() throws Exception {
        CollectionActivity screen = open();
        RecyclerView rows = rows(screen);
        View card = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("智能手机 Pro", ((TextView) card.findViewById(R.id.fragment_commodity_list_item_title)).getText().toString());
        View nothing = screen.findViewById(R.id.activity_collection_nothing);
        assertEquals(View.GONE, nothing.getVisibility());

        // Scrolling to the end asks for page 2, which is empty: the cards stay.
        uncollect("3001");
        SmartRefreshLayout layout = screen.findViewById(R.id.activity_collection_refreshLayout);
        // Scrolling past the end starts a load-more at once, which the Loading state shows before
        // the looper runs.
        rows.scrollBy(0, 1000);
        assertEquals(RefreshState.Loading, layout.getState());
        waitFor(() -> layout.getState() == RefreshState.None);
        // Page 2 is empty, so the list keeps its two cards.
        assertEquals(2, rows.getAdapter().getItemCount());
        // A page that fails is asked again by the next pull.
        server.failNext("getCollection");
        HomeTest.pullUp(layout);
        waitFor(() -> layout.getState() == RefreshState.None);
        HomeTest.pullUp(layout);
        waitFor(() -> layout.getState() == RefreshState.None);
        // Page 2 succeeded, so the failed pull asked for page 3 and the next pull asked for page 3
        // again: a failure does not move the page on.
        assertTrue(server.lastData("getCollection").contains("\"page\":3"));

        // A refresh asks for page 1 again and replaces the list.
        layout.autoRefresh();
        // The refresh fetches page 1, where only one goods remains after 3001 was taken out.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        uncollect("1001");
        layout.autoRefresh();
        waitFor(() -> nothing.getVisibility() == View.VISIBLE);
        // With the collection empty, a refresh shows the empty text and hides the list.
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void tappingACardOpensItsGoods() {
        CollectionActivity screen = open();
        rows(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = next(screen);
        assertEquals(CommodityDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first card is goods 1001, and its id goes to the detail screen.
        assertEquals("1001", intent.getStringExtra("id"));
    }
}
