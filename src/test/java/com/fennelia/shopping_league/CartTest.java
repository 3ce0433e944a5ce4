/*
 * Robolectric tests of MainActivity's Carts tab against the stub server's seeded cart. openCarts
 * logs in and waits until the outer RecyclerView holds the given number of store groups. line
 * scrolls that list to a store and returns a child of the store's nested ListView; tick and plus
 * click widgets inside that child. Server-side effects are read with server.cart(PHONE), a map
 * keyed by goods id and spec joined by "/", such as "1002/" for goods without a spec. Count
 * changes stay local until the tab is left, and the tests check this order.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelia.shopping_league.common.bean.CartsData;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.fennelia.shopping_league.view.order.activity.OrderConfirmActivity;

import org.junit.Test;

import java.util.List;

/** The Carts tab (J37-J42): seeded cart 鲜果坊 [1001/W1 x2, 1002 x1], 潮衣铺 [2001/C1S2 x1], 数码城 [3004 x3]. */
public class CartTest extends AppTest {

    /** MainActivity on its Carts tab for the logged-in user, once the cart has come. */
    static MainActivity openCarts(int groups) {
        // The login must come before MainActivity starts, or the tab shows the guest prompt.
        login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_carts);
        RecyclerView rows = main.findViewById(R.id.fragment_carts_recyclerView);
        // The adapter has one item per store, so groups is the number of stores.
        waitFor(() -> rows.getAdapter().getItemCount() == groups);
        return main;
    }

    /** The view of goods line `line` of store `group` in the cart. */
    static View line(MainActivity main, int group, int line) {
        RecyclerView rows = main.findViewById(R.id.fragment_carts_recyclerView);
        rows.scrollToPosition(group);
        // The scroll only takes effect after the looper idles; without that, the holder for a
        // store lower down may not exist and the lookup below returns null.
        shadowOf(Looper.getMainLooper()).idle();
        ListView lines = rows.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.fragment_carts_item_listView);
        // getChildAt counts shown children, so `line` is the line's index among the store's shown
        // rows.
        return lines.getChildAt(line);
    }

    static void tick(MainActivity main, int group, int line) {
        line(main, group, line).findViewById(R.id.fragment_carts_item_child_checked).performClick();
        // Idling lets the total and the checkout button update before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the plus of a line's amount view. */
    private static void plus(MainActivity main, int group, int line) {
        ViewGroup amount = line(main, group, line).findViewById(R.id.fragment_carts_item_child_count);
        // Child 2 of the amount view is taken to be the plus, so this depends on the child order
        // of that widget.
        amount.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guestIsAskedToLogIn() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_carts);
        assertEquals("登录后查看购物车商品", text(main, R.id.fragment_carts_nothing));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_carts_nothing).getVisibility());
    }

    @Test
    public void cartShowsLinesGroupedByStore() {
        MainActivity main = openCarts(3);
        RecyclerView rows = main.findViewById(R.id.fragment_carts_recyclerView);
        String[] shops = {"鲜果坊", "潮衣铺", "数码城"};
        for (int i = 0; i < shops.length; i++) {
            // line() is called here only to scroll store i into view before its shop name is read.
            line(main, i, 0);
            assertEquals(shops[i], text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.fragment_carts_item_shop));
        }
        View apple = line(main, 0, 0);
        assertEquals("红富士苹果", text(apple, R.id.fragment_carts_item_child_title));
        assertEquals("3斤装", text(apple, R.id.fragment_carts_item_child_specification));
        assertEquals("￥29.9", text(apple, R.id.fragment_carts_item_child_price));
        assertEquals("海南香蕉", text(line(main, 0, 1), R.id.fragment_carts_item_child_title));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_carts_nothing).getVisibility());
    }

    @Test
    public void tickingLinesStoresAndAllSetsTheTotal() {
        MainActivity main = openCarts(3);
        View buy = main.findViewById(R.id.fragment_carts_clearing);
        // Checkout stays disabled while nothing is ticked.
        assertFalse(buy.isEnabled());
        tick(main, 0, 0);
        // Ticking 1001/W1 x2 gives 2 x 29.9 = 59.8.
        assertEquals("￥59.8", text(main, R.id.fragment_carts_total));
        assertTrue(buy.isEnabled());
        RecyclerView rows = main.findViewById(R.id.fragment_carts_recyclerView);
        line(main, 2, 0);
        // The store checkbox ticks every line of 数码城, and 3004 x3 adds 75.0, so the total becomes
        // 134.8.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fragment_carts_item_checked).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("￥134.8", text(main, R.id.fragment_carts_total));
        click(main, R.id.fragment_carts_checked);
        // The all checkbox ticks the remaining lines, 1002 and 2001, which add 88.9 for 223.7; a
        // second click unticks everything.
        assertEquals("￥223.7", text(main, R.id.fragment_carts_total));
        click(main, R.id.fragment_carts_checked);
        assertFalse(buy.isEnabled());
        assertEquals("￥0.0", text(main, R.id.fragment_carts_total));
    }

    @Test
    public void changedCountsOfEachStoreAreSavedWhenTheTabIsLeft() {
        MainActivity main = openCarts(3);
        plus(main, 0, 1);
        plus(main, 2, 0);
        // The plus has changed the count only on screen so far; the server still has 3.
        assertEquals(3, (int) server.cart(PHONE).get("3004/"));
        click(main, R.id.activity_main_home);
        // Leaving the tab saves the changed lines of every store, here 3004 to 4 and 1002 to 2,
        // while untouched lines keep their counts.
        waitFor(() -> server.cart(PHONE).get("3004/") == 4 && server.cart(PHONE).get("1002/") == 2);
        assertEquals(2, (int) server.cart(PHONE).get("1001/W1"));
        assertEquals(1, (int) server.cart(PHONE).get("2001/C1S2"));
    }

    @Test
    public void aChangedCountIsSavedAfterAnotherLineOfItsStoreIsDeleted() {
        MainActivity main = openCarts(3);
        plus(main, 0, 1);
        click(main, R.id.fragment_carts_edit);
        tick(main, 0, 0);
        click(main, R.id.fragment_carts_delete);
        click(main, R.id.activity_main_home);
        // Deleting another line of the same store must not drop the pending change to 1002, which
        // is still saved when the tab is left.
        waitFor(() -> !server.cart(PHONE).containsKey("1001/W1") && server.cart(PHONE).get("1002/") == 2);
    }

    @Test
    public void editModeDeletesTickedLinesHereAndOnTheServer() {
        MainActivity main = openCarts(3);
        click(main, R.id.fragment_carts_edit);
        // In edit mode, the edit button reads "完成" and the delete button is shown.
        assertEquals("完成", text(main, R.id.fragment_carts_edit));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_carts_delete).getVisibility());
        tick(main, 0, 1);
        click(main, R.id.fragment_carts_delete);
        // The line leaves the store's list at once, before the server answers.
        assertEquals(1, ((ListView) line(main, 0, 0).getParent()).getCount());
        waitFor(() -> !server.cart(PHONE).containsKey("1002/"));
        // Four lines are seeded, so three must remain on the server.
        assertEquals(3, server.cart(PHONE).size());

        // In edit mode, the all checkbox followed by delete removes every line.
        click(main, R.id.fragment_carts_checked);
        click(main, R.id.fragment_carts_delete);
        waitFor(() -> server.cart(PHONE).isEmpty());
        click(main, R.id.activity_main_home);
        // Switching away and back reloads the cart; an empty cart shows a text different from the
        // guest prompt.
        click(main, R.id.activity_main_carts);
        waitFor(() -> main.findViewById(R.id.fragment_carts_nothing).getVisibility() == View.VISIBLE);
        assertEquals("空空如也~~", text(main, R.id.fragment_carts_nothing));
    }

    @Test
    public void checkoutOpensOrderConfirmWithTheTickedLines() {
        MainActivity main = openCarts(3);
        tick(main, 2, 0);
        click(main, R.id.fragment_carts_clearing);
        Intent intent = next(main);
        assertEquals(OrderConfirmActivity.class.getName(), intent.getComponent().getClassName());
        // The confirm screen gets a "style" extra of 11 and, as "carts", only the ticked store
        // with its ticked line and count.
        assertEquals(11, intent.getIntExtra("style", 0));
        @SuppressWarnings("unchecked")
        List<CartsData> carts = (List<CartsData>) intent.getSerializableExtra("carts");
        assertEquals(1, carts.size());
        assertEquals("数码城", carts.get(0).getStore_id().getName());
        assertEquals("3004", carts.get(0).getGoods().get(0).getGoods_id());
        assertEquals(3, carts.get(0).getGoods().get(0).getCount());
    }

    @Test
    public void aLineOpensItsGoods() {
        MainActivity main = openCarts(3);
        View banana = line(main, 0, 1);
        ListView lines = (ListView) banana.getParent();
        // Item position 1 of the first store is 1002, whose id the detail screen receives.
        lines.performItemClick(banana, 1, 1);
        Intent intent = next(main);
        assertEquals(CommodityDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1002", intent.getStringExtra("id"));
    }
}
