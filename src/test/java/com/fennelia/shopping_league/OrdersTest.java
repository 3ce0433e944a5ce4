/*
 * Tests the orders screen and the logistics screen a shipped card opens. The orders screen is a
 * pager with one order-list fragment per state tab. open logs in and starts at the tab named by
 * the index extra. tab waits for that tab's list to reach a given count. row forces layout so a
 * card can be read or pressed. card flattens a card to a string of shop, state and visible button
 * texts. The same two button ids act differently by order state, which the tests rely on when
 * pressing them.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PaymentSwitch;
import com.fennelia.shopping_league.common.bean.OrdersData;
import com.fennelia.shopping_league.view.order.activity.LogisticsActivity;
import com.fennelia.shopping_league.view.order.activity.OrderConfirmActivity;
import com.fennelia.shopping_league.view.order.activity.OrderDetailActivity;
import com.fennelia.shopping_league.view.order.activity.OrdersActivity;
import com.fennelia.shopping_league.view.order.activity.PaySuccessActivity;
import com.fennelia.shopping_league.view.order.fragment.OrdersAllFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The order list by state (J85-J91) and the logistics screen it opens (J103). */
public class OrdersTest extends AppTest {

    private static OrdersActivity open(int index) {
        login();
        return start(OrdersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class).putExtra("index", index));
    }

    /** The tab's fragment once it has loaded the given number of orders. */
    private static RecyclerView tab(OrdersActivity a, int position, int orders) {
        ViewPager pager = a.findViewById(R.id.activity_orders_viewPager);
        // getItem gives the fragment for that page. The wait covers both its view being created
        // and its list finishing the load, and keeps polling while the count differs.
        OrdersAllFragment f = (OrdersAllFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        waitFor(() -> f.getView() != null && ((RecyclerView) f.getView()
                .findViewById(R.id.fragment_orders_all_recyclerView)).getAdapter().getItemCount() == orders);
        return f.getView().findViewById(R.id.fragment_orders_all_recyclerView);
    }

    static View row(RecyclerView list, int position) {
        // Measures and lays out the list at an exact 1080 x 20000, tall enough that the cards
        // these tests read get bound holders. Otherwise findViewHolderForAdapterPosition may
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A card as the user sees it: shop, state and the buttons shown. */
    private static String card(RecyclerView list, int position) {
        View row = row(list, position);
        StringBuilder s = new StringBuilder(text(row, R.id.view_orders_item_shop) + " " + text(row, R.id.view_orders_item_state));
        // A button counts only if the bar and the button are both visible. The cancel id's text
        // always comes before the pay id's.
        if (row.findViewById(R.id.view_orders_item_button_layout).getVisibility() == View.VISIBLE) {
            for (int id : new int[]{R.id.view_orders_item_cancel, R.id.view_orders_item_pay}) {
                if (row.findViewById(id).getVisibility() == View.VISIBLE) s.append(' ').append(text(row, id));
            }
        }
        return s.toString();
    }

    private static void press(RecyclerView list, int position, int button) {
        row(list, position).findViewById(button).performClick();
    }

    private static void confirmDialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button must also close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void opensOnTheAskedTabAndEachTabListsItsStatus() {
        OrdersActivity a = open(OrdersActivity.ORDER_NO_RECEIVE);
        ViewPager pager = a.findViewById(R.id.activity_orders_viewPager);
        // ORDER_NO_RECEIVE opens page 3, which lists the two shipped orders.
        assertEquals(3, pager.getCurrentItem());
        RecyclerView toReceive = tab(a, 3, 2);
        assertEquals("鲜果坊 买家已发货 查看物流 确认收货", card(toReceive, 0));
        assertEquals("数码城 买家已发货 查看物流 确认收货", card(toReceive, 1));

        pager.setCurrentItem(0);
        RecyclerView all = tab(a, 0, 6);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < 6; i++) cards.add(card(all, i));
        assertEquals(Arrays.asList("鲜果坊 等待买家付款 取消订单 付款", "潮衣铺 等待卖家发货",
                "鲜果坊 买家已发货 查看物流 确认收货", "数码城 买家已发货 查看物流 确认收货",
                "潮衣铺 交易成功 再次购买", "数码城 订单已取消"), cards);
    }

    @Test
    public void cancellingAnUnpaidOrderReloadsTheList() {
        OrdersActivity a = open(OrdersActivity.ORDER_NO_PAY);
        RecyclerView unpaid = tab(a, 1, 1);
        // Cancel on the only unpaid card asks first; after confirming, the list reloads empty and
        // the server holds status -1.
        press(unpaid, 0, R.id.view_orders_item_cancel);
        confirmDialog("确定要取消订单吗？");
        waitFor(() -> unpaid.getAdapter().getItemCount() == 0);
        assertEquals(Integer.valueOf(-1), server.orderStatus("QQH000006"));
        assertEquals("订单已取消", lastToast());
    }

    @Test
    public void payingFailsUnpaidAndOpensPaySuccessWhenPaid() {
        OrdersActivity a = open(OrdersActivity.ORDER_NO_PAY);
        RecyclerView unpaid = tab(a, 1, 1);
        press(unpaid, 0, R.id.view_orders_item_pay);
        waitFor(() -> "支付失败".equals(lastToast()));
        // A failed payment starts no screen.
        assertNull(shadowOf(a).peekNextStartedActivity());

        PaymentSwitch.setPaid(true);
        press(unpaid, 0, R.id.view_orders_item_pay);
        assertEquals("QQH000006", started(a, PaySuccessActivity.class).getStringExtra("orderNo"));
    }

    @Test
    public void confirmingReceiptShowsTheOrderCompleted() {
        OrdersActivity a = open(OrdersActivity.ORDER_ALL);
        RecyclerView all = tab(a, 0, 6);
        // On card 2, a shipped order, the pay id is confirm receipt. After the dialog the card
        // redraws as completed, and the server holds status 3.
        press(all, 2, R.id.view_orders_item_pay);
        confirmDialog("确认后，该订单将完成交易，是否确认？");
        waitFor(() -> card(all, 2).equals("鲜果坊 交易成功 再次购买"));
        assertEquals(Integer.valueOf(3), server.orderStatus("QQH000004"));
        assertEquals("收货成功", lastToast());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        OrdersActivity a = open(OrdersActivity.ORDER_ALL);
        RecyclerView all = tab(a, 0, 6);
        HomeTest.settle();
        SmartRefreshLayout refresh = (SmartRefreshLayout) all.getParent();
        // The next order-list request fails once, so the pull-up at the list's end toasts the
        // error instead of adding a page.
        server.failNext("getOrderlist");
        row(all, 5); // the end of the list in view
        HomeTest.pullUp(refresh);
        HomeTest.settle();
        assertEquals("服务器繁忙", lastToast());
        row(all, 5);
        HomeTest.pullUp(refresh);
        HomeTest.settle();
        // The retry asks for page 2 again; had the failed load advanced the page counter, page 3
        // would be requested and page 2 skipped.
        assertTrue(server.lastData("getOrderlist").contains("\"page\":2"));
    }

    @Test
    public void cardsOpenLogisticsBuyAgainAndTheDetail() {
        OrdersActivity a = open(OrdersActivity.ORDER_ALL);
        RecyclerView all = tab(a, 0, 6);

        // On a shipped card the cancel id opens logistics with the tracking and carrier codes.
        press(all, 3, R.id.view_orders_item_cancel);
        Intent logistics = started(a, LogisticsActivity.class);
        assertEquals("215261257658", logistics.getStringExtra("logisticCode"));
        assertEquals("ZTO", logistics.getStringExtra("shipperCode"));
        // J103: the parcel's events, newest first.
        LogisticsActivity l = start(LogisticsActivity.class, logistics);
        RecyclerView events = l.findViewById(R.id.activity_logistics_recyclerView);
        // The logistics screen loads four events; row 0 is the latest and row 3 the first.
        waitFor(() -> events.getAdapter().getItemCount() == 4);
        assertEquals("2024-06-21 10:30:00 【广州市】派件员正在派件", text(row(events, 0), R.id.activity_logistics_item_time)
                + " " + text(row(events, 0), R.id.activity_logistics_item_detail));
        assertEquals("【深圳市】快件已由卖家发出", text(row(events, 3), R.id.activity_logistics_item_detail));

        press(all, 4, R.id.view_orders_item_pay);
        Intent again = started(a, OrderConfirmActivity.class);
        // The pay id on the completed card is buy again. It passes style 33 and the whole order as
        // a Serializable, whose snapshot holds goods 2003 with count "2" as strings.
        assertEquals(33, again.getIntExtra("style", 0));
        OrdersData.Order order = (OrdersData.Order) again.getSerializableExtra("Order");
        assertEquals("2003", order.getOrder_snap().get(0).getGoods_id());
        assertEquals("2", order.getOrder_snap().get(0).getCount());

        ListView goods = row(all, 5).findViewById(R.id.view_orders_item_listView);
        // A goods row inside card 5 opens that order's detail by number.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        assertEquals("QQH000001", started(a, OrderDetailActivity.class).getStringExtra("orderId"));
    }
}
