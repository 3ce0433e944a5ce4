/*
 * Tests a store's page and its details screen against the test server, through StoreActivity
 * opened with a storeId extra. The header and detail fields come from store 2, while store 9 has
 * no store and closes the page. Each of the three tabs holds a StoreCommodityFragment whose grid
 * must list the same three goods in that tab's own order. The last tab then checks load-more past
 * the end, the retry of a failed page, and refresh. swipeUp triggers load-more with real touch
 * events instead of calling the listener.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fennelia.shopping_league.common.bean.StoreData;
import com.fennelia.shopping_league.view.architecture.mine.activity.StoreActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.StoreDetailActivity;
import com.fennelia.shopping_league.view.architecture.mine.fragment.StoreCommodityFragment;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A store's page (J78-J81) and its details (J82). */
public class StoreTest extends AppTest {

    /**
     * Static and package-visible, so any test in this package can open a store page; the id is
     * passed as a string extra.
     */
    static StoreActivity open(String storeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("storeId", storeId);
        return start(StoreActivity.class, intent);
    }

    /** Scrolls the list to its end and swipes up there: the layout loads more; returns once the answer has come. */
    static void swipeUp(SmartRefreshLayout layout, RecyclerView list) {
        // Scrolls far past any content, so the list sits at its end and cannot scroll further
        // down; load-more needs that.
        list.scrollBy(0, 100_000);
        long now = SystemClock.uptimeMillis();
        // Down at y 400, then a move to y 100, is a 300 px upward drag, well past the touch slop.
        // SmartRefreshLayout reads it as a pull up at the end.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        // Loading must begin during the move itself. waitFor then lasts until finishLoadMore
        // brings the state back to None.
        assertEquals(RefreshState.Loading, layout.getState());
        waitFor(() -> layout.getState() == RefreshState.None);
    }

    @Test
    public void headerShowsTheStoreAndOpensItsDetails() {
        StoreActivity store = open("2");
        // The header fills in once the store's answer arrives, so the test waits for the name
        // before reading the other fields.
        waitFor(() -> text(store, R.id.activity_store_name).equals("潮衣铺"));
        assertEquals("粉丝：56", text(store, R.id.activity_store_fans));

        click(store, R.id.activity_store_layout);
        Intent intent = next(store);
        assertEquals(StoreDetailActivity.class.getName(), intent.getComponent().getClassName());
        StoreDetailActivity detail = start(StoreDetailActivity.class, intent);
        assertEquals("潮衣铺 粉丝：56", text(detail, R.id.activity_store_detail_name)
                + " " + text(detail, R.id.activity_store_detail_fans));
        assertEquals("原创设计男装", text(detail, R.id.activity_store_detail_intro));
        assertEquals("服饰、配饰", text(detail, R.id.activity_store_detail_scope));
        assertEquals("广东省广州市天河区体育西路2号", text(detail, R.id.activity_store_detail_address));
        assertEquals("2018-05-12 09:30:00", text(detail, R.id.activity_store_detail_time));
        assertEquals("王小明", text(detail, R.id.activity_store_detail_storekeeper));
        assertEquals("13800138000", text(detail, R.id.activity_store_detail_phone));
    }

    @Test
    public void unknownStoreClosesWithAToast() {
        StoreActivity store = open("9");
        // An unknown store closes the page after its answer, so the test waits for isFinishing
        // before reading the toast.
        waitFor(store::isFinishing);
        assertEquals("未拥有店铺", lastToast());
    }

    @Test
    public void tabsPageTheStoresGoodsInTheirOrder() {
        StoreActivity store = open("2");
        ViewPager pager = store.findViewById(R.id.activity_store_viewPager);
        TabLayout tabs = store.findViewById(R.id.activity_store_tabLayout);
        assertEquals("热销商品", tabs.getTabAt(2).getText().toString());
        // The expected goods ids for each tab, row by row: every tab sorts the same three goods
        // differently.
        String[][] orders = {{"2001", "2002", "2003"}, {"2002", "2001", "2003"}, {"2001", "2003", "2002"}};
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            // The tab's fragment is taken from the adapter. The test waits for its view and for
            // three laid-out rows, since performClick needs real child views.
            StoreCommodityFragment fragment = (StoreCommodityFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            waitFor(() -> fragment.getView() != null);
            RecyclerView grid = fragment.getView().findViewById(R.id.fragment_store_commodity_recyclerView);
            waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
            for (int i = 0; i < 3; i++) {
                grid.getChildAt(i).performClick();
                Intent intent = next(store);
                assertEquals(CommodityDetailActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(orders[tab][i], intent.getStringExtra("id"));
            }
        }
        // Load-more reaches past the end (nothing added); refresh replaces page 1.
        StoreCommodityFragment hot = (StoreCommodityFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        SmartRefreshLayout refresh = hot.getView().findViewById(R.id.fragment_store_commodity_rootView);
        RecyclerView grid = hot.getView().findViewById(R.id.fragment_store_commodity_recyclerView);
        swipeUp(refresh, grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        // A page that fails is asked again by the next load-more.
        server.failNext("getStoreGoods");
        // The earlier swipe asked for page 2, which answered with no goods. This one asks for page
        // 3 and fails, and the next asks for page 3 again. So an empty page is counted, but a
        // failed one is not.
        swipeUp(refresh, grid);
        swipeUp(refresh, grid);
        assertTrue(server.lastData("getStoreGoods").contains("\"page\":3"));
        waitFor(() -> refresh.getState() == RefreshState.None);
        // Refresh asks for page 1 again. The grid still holding three goods shows the list was
        // replaced, not appended to.
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void followAndShareOnlyToast() {
        StoreActivity store = open("2");
        // Follow only flips the button's text and selected state and shows a toast; a second click
        // flips both back.
        click(store, R.id.activity_store_attention);
        assertEquals("已关注", text(store, R.id.activity_store_attention));
        assertTrue(store.findViewById(R.id.activity_store_attention).isSelected());
        assertEquals("功能开发中", lastToast());
        click(store, R.id.activity_store_attention);
        assertEquals("关注", text(store, R.id.activity_store_attention));
        click(store, R.id.activity_store_share);
        assertEquals("敬请期待", lastToast());
    }
}
