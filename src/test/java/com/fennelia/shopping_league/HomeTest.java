/*
 * Covers the main screen: the version dialog, the Home fragment's sections once loaded, pull-down
 * refresh, pull-up paging, and the screen each tappable item opens. Its static helpers are shared
 * with the other test classes. They wait out the app's network calls, tap list and grid rows laid
 * out as on screen, fake an upward drag and check an intent's target and one extra. settle is the
 * usual sync point: it blocks until the OkHttp dispatcher is idle, then runs what the callbacks
 * posted to the main looper.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.fennelia.shopping_league.common.bean.EntranceData;
import com.fennelia.shopping_league.common.http.ApiConfig;
import com.fennelia.shopping_league.view.architecture.home.activity.EntranceDetailActivity;
import com.fennelia.shopping_league.view.architecture.home.activity.SearchActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.StoreActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.base.views.X5WebViewActivity;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** MainActivity's version check and the Home tab: its sections, refresh, paging and taps. */
public class HomeTest extends AppTest {

    @Test
    public void versionCheckAsksForUpgradeOnlyWhenServerIsNewer() {
        // The server's default version is not newer, so no dialog of any kind shows.
        start(MainActivity.class);
        settle();
        assertNull(ShadowDialog.getLatestDialog());

        // Reporting a newer version makes the next start show the upgrade dialog.
        server.setVersion("1.6");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
        // The dialog cannot be cancelled, and pressing upgrade starts a view intent for the
        // package download but leaves the dialog up, so the user cannot get past it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = next(main);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.com/app/shop-1.5.apk", intent.getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void homeLoadsSectionsRefreshesAndPagesRecommended() {
        View home = tabView(start(MainActivity.class), "mFragmentHome");
        settle();
        // The banner's first child is its ViewPager.
        ViewPager banner = (ViewPager) ((Banner) home.findViewById(R.id.fragment_home_banner)).getChildAt(0);
        assertEquals(4, banner.getAdapter().getCount());
        // Home shows 10 entrances, 3 stores, 6 new and 6 hot goods.
        assertEquals(10, list(home, R.id.fragment_home_entrance_recyclerView).getAdapter().getItemCount());
        assertEquals(3, grid(home, R.id.fragment_home_store_gridView).getAdapter().getCount());
        assertEquals(6, list(home, R.id.fragment_home_new_recyclerView).getAdapter().getItemCount());
        assertEquals(6, list(home, R.id.fragment_home_hot_recyclerView).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_home_hot_layout).getVisibility());
        GridView recommended = grid(home, R.id.fragment_home_rec_gridView);
        assertEquals(9, recommended.getAdapter().getCount());
        // J10: the VIP goods come, and their strip shows.
        assertEquals(3, list(home, R.id.fragment_home_vip_recyclerView).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_home_vip_layout).getVisibility());

        SmartRefreshLayout refresh = home.findViewById(R.id.fragment_home_refreshLayout);
        refresh.autoRefresh();
        settle();
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(9, recommended.getAdapter().getCount());

        // Pull up at the end of the page: page 2 is past the 9 recommended goods and adds nothing.
        ScrollView scroll = (ScrollView) recommended.getParent().getParent().getParent();
        // Scrolling to the full content height puts the page at its end, so the drag that follows
        // asks for more instead of scrolling.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pullUp(refresh);
        assertEquals(RefreshState.Loading, refresh.getState());
        settle();
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(9, recommended.getAdapter().getCount());
    }

    @Test
    public void homeTapsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        View home = tabView(main, "mFragmentHome");
        settle();

        click(main, R.id.fragment_home_search);
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());

        ViewPager banner = (ViewPager) ((Banner) home.findViewById(R.id.fragment_home_banner)).getChildAt(0);
        Intent[] opened = new Intent[4];
        for (int i = 0; i < 4; i++) {
            ((View) banner.getAdapter().instantiateItem(banner, i)).performClick();
            opened[i] = next(main);
        }
        assertOpens(opened[0], CommodityDetailActivity.class, "id", "1001");
        assertOpens(opened[1], StoreActivity.class, "storeId", "2");
        assertOpens(opened[2], X5WebViewActivity.class, "url", "https://www.example.com/promo.html");
        assertEquals("详情", opened[2].getStringExtra("title"));
        // The fourth banner leaves the app through a plain view intent instead of the in-app web
        // screen.
        assertEquals(Intent.ACTION_VIEW, opened[3].getAction());
        assertEquals("https://www.example.com/news.html", opened[3].getDataString());

        tap(list(home, R.id.fragment_home_entrance_recyclerView), 1);
        Intent entrance = next(main);
        assertEquals(EntranceDetailActivity.class.getName(), entrance.getComponent().getClassName());
        // The second entrance carries mark id 2, the goods entrance that EntranceTest also opens.
        assertEquals("2", ((EntranceData) entrance.getSerializableExtra("data")).getMark_id());

        tapGrid(grid(home, R.id.fragment_home_store_gridView), 2);
        assertOpens(next(main), StoreActivity.class, "storeId", "3");

        tap(list(home, R.id.fragment_home_new_recyclerView), 0);
        assertOpens(next(main), CommodityDetailActivity.class, "id", "3005");
        tap(list(home, R.id.fragment_home_hot_recyclerView), 0);
        assertOpens(next(main), CommodityDetailActivity.class, "id", "2001");
        tapGrid(grid(home, R.id.fragment_home_rec_gridView), 1);
        assertOpens(next(main), CommodityDetailActivity.class, "id", "1002");
    }

    /** The view of the main screen's tab fragment with the given tag. */
    static View tabView(MainActivity main, String tag) {
        // The tag is the name the main screen gives the fragment; a wrong tag yields a null
        // fragment and a NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static GridView grid(View root, int id) {
        return root.findViewById(id);
    }

    static void assertOpens(Intent intent, Class<?> screen, String key, String value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
    }

    /** Taps a row of a list, laid out first as the screen would. */
    static void tap(RecyclerView list, int position) {
        // Under Robolectric the list has no size until measured. An exact 1080 × 4000 layout binds
        // the leading rows, so the view holder exists. A position past what fits in 4000 px would
        // have none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Running the looper lets work posted by the click, such as starting a screen, happen
        // before the caller checks next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the finger up over a refresh layout, as a pull for more at the end of its content. */
    static void pullUp(SmartRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        // Down at y 300, then a move to y 100 50 ms later: a 200 px drag upward. No UP follows, so
        // the layout is still Loading when the caller reads it.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
    }

    static void tapGrid(GridView grid, int position) {
        // A GridView has no laid-out children here, so a row view is built from the adapter, and
        // the position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's HTTP client has no call left, then delivers the answers they posted. */
    static void settle() {
        try {
            // The client is a private static field of ApiConfig, read by reflection with a null
            // receiver. Renaming the field turns every settle into an AssertionError.
            Field field = ApiConfig.class.getDeclaredField("okHttp");
            field.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
            // Queued calls count too, since they have not started yet but will.
            waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // OkHttp callbacks post their results to the main thread, and idling runs them so the
        // views show the answers.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
