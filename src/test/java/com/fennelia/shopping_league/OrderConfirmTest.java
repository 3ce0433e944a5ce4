/*
 * Drives the order confirmation screen from three entry points: a cart checkout, a buy-now from a
 * goods detail page, and a buy-again from a completed order card. Each entry helper builds the
 * launching intent. confirm then starts the screen and waits until the total is priced.
 * pickAddress hands an address back through the activity-result path, which a submit needs. The
 * tests check prices per store, the placed order on the server, the cart reload, the paid path,
 * and refusals for a missing address or short stock.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PaymentSwitch;
import com.fennelia.shopping_league.view.architecture.mine.activity.AddressActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.fennelia.shopping_league.view.order.activity.OrderConfirmActivity;
import com.fennelia.shopping_league.view.order.activity.OrdersActivity;
import com.fennelia.shopping_league.view.order.activity.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Order confirmation and payment (J93-J96). */
public class OrderConfirmTest extends AppTest {

    /**
     * Drains the main looper after scrolling so the list lays out that position. Without this,
     * findViewHolderForAdapterPosition can return null for a row that isn't laid out.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position);
    }

    /** Starts the screen an intent opens and waits for its priced total. */
    private static OrderConfirmActivity confirm(Intent intent) {
        // Fails at once if the previous step launched some other screen, before an activity is
        // built from the intent.
        assertEquals(OrderConfirmActivity.class.getName(), intent.getComponent().getClassName());
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, intent);
        // The total starts empty and is filled once pricing returns, so a non-empty total marks
        // the screen as ready.
        waitFor(() -> text(confirm.getWindow().getDecorView(), R.id.activity_order_confirm_total).length() > 0);
        return confirm;
    }

    /** Checks out the 数码城 line (3004 x3) of the cart shown on main. */
    private static OrderConfirmActivity fromCart(MainActivity main) {
        CartTest.tick(main, 2, 0);
        click(main, R.id.fragment_carts_clearing);
        return confirm(next(main));
    }

    /** Buys goods 3001 now in the spec at `spec`, count raised by `plus`, through its detail page. */
    private static OrderConfirmActivity buyNow(int spec, int plus) {
        // The detail page loads goods by the id extra; its title turns non-empty once they arrive,
        // and only then is buy pressed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class).putExtra("id", "3001");
        CommodityDetailActivity detail = start(CommodityDetailActivity.class, intent);
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.activity_commodity_detail_title).length() > 0);
        click(detail, R.id.activity_commodity_detail_buy);
        RecyclerView specs = detail.findViewById(R.id.custom_view_spec_recyclerView);
        // Row 0 of the spec list is the first specification group, and its nested list holds the
        // options. spec 0 picks the first option (64G here); spec 1 picks the second.
        RecyclerView options = row(specs, 0).itemView.findViewById(R.id.custom_view_spec_item_recyclerView);
        row(options, spec).itemView.performClick();
        ViewGroup count = detail.findViewById(R.id.custom_view_specification_buy_count);
        // Child 2 of the count group is pressed plus times, one step each. buyNow(1, 4) raises the
        // count four times.
        for (int i = 0; i < plus; i++) {
            count.getChildAt(2).performClick();
        }
        click(detail, R.id.custom_view_specification_buy);
        return confirm(next(detail));
    }

    /** Picks the first address through the header and the address list in picker mode. */
    private static void pickAddress(OrderConfirmActivity confirm) {
        click(confirm, R.id.view_order_confirm_header_rootView);
        // The header starts the address list for a result. Request code 10086 is checked before
        // the picker is started from that same intent.
        ShadowActivity.IntentForResult request = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(10086, request.requestCode);
        AddressActivity picker = start(AddressActivity.class, request.intent);
        RecyclerView rows = picker.findViewById(R.id.activity_address_recyclerView);
        // The picker loads the account's two addresses asynchronously; the first is picked.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        row(rows, 0).itemView.findViewById(R.id.activity_address_item_rootView).performClick();
        assertTrue(picker.isFinishing());
        // A row click in picker mode leaves a result code and intent on the finished picker, and
        // they are passed to the confirmation screen here by hand, which fills the header.
        shadowOf(confirm).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void linesArePricedPerStoreWithFreightForEachWayIn() {
        MainActivity main = CartTest.openCarts(3);
        click(main, R.id.fragment_carts_checked);
        click(main, R.id.fragment_carts_clearing);
        OrderConfirmActivity confirm = confirm(next(main));
        // 253.7 sums each store's goods plus that store's freight.
        assertEquals("￥253.7", text(confirm.getWindow().getDecorView(), R.id.activity_order_confirm_total));
        ListView stores = confirm.findViewById(R.id.activity_order_confirm_listView);
        // Child 1 of the store list is the second store; goods 79.7 plus freight 8.0 gives its
        // line total 87.7.
        View fruit = stores.getChildAt(1);
        assertEquals("鲜果坊", text(fruit, R.id.activity_order_confirm_item_shop));
        assertEquals("￥79.7", text(fruit, R.id.activity_order_confirm_item_commodity_price));
        assertEquals("￥8.0", text(fruit, R.id.activity_order_confirm_item_carriage));
        assertEquals("￥87.7", text(fruit, R.id.activity_order_confirm_item_total));

        // Buy now: 3001 in 64G at 1999 ships free from 199.
        OrderConfirmActivity now = buyNow(0, 0);
        // Trace: 1999 x1 plus freight 0 gives 1999.0.
        assertEquals("￥1999.0", text(now.getWindow().getDecorView(), R.id.activity_order_confirm_total));
        assertEquals("64G", text(now.getWindow().getDecorView(), R.id.activity_order_confirm_item_child_specification));

        // Buy again: the completed order QQH000002 (2003 x2 at 29) from 潮衣铺, fixed freight 10.
        OrdersActivity orders = start(OrdersActivity.class);
        // Fragment 0 is the all-orders tab; all six orders must be loaded before card 4 is
        // pressed.
        Fragment all = orders.getSupportFragmentManager().getFragments().get(0);
        RecyclerView cards = all.getView().findViewById(R.id.fragment_orders_all_recyclerView);
        waitFor(() -> cards.getAdapter().getItemCount() == 6);
        // On a completed card the pay button id acts as buy again and opens confirmation, not
        // payment.
        row(cards, 4).itemView.findViewById(R.id.view_orders_item_pay).performClick();
        OrderConfirmActivity again = confirm(next(orders));
        // Trace: 2 x 29 = 58, plus freight 10, gives 68.0.
        assertEquals("￥68.0", text(again.getWindow().getDecorView(), R.id.activity_order_confirm_total));
    }

    @Test
    public void headerPicksAnAddress() {
        login();
        OrderConfirmActivity confirm = buyNow(0, 0);
        pickAddress(confirm);
        View header = confirm.getWindow().getDecorView();
        assertEquals("王小明", text(header, R.id.view_order_confirm_header_receiver));
        assertEquals("13800138000", text(header, R.id.view_order_confirm_header_mobile));
        assertEquals("体育西路2号101室", text(header, R.id.view_order_confirm_header_address));
    }

    @Test
    public void submitPlacesTheOrderReloadsTheCartAndLeavesItUnpaid() {
        MainActivity main = CartTest.openCarts(3);
        OrderConfirmActivity confirm = fromCart(main);
        // Only the 3004 line is in this order.
        assertEquals("￥87.0", text(confirm.getWindow().getDecorView(), R.id.activity_order_confirm_total));
        pickAddress(confirm);
        click(confirm, R.id.activity_order_confirm_submit);
        // Waiting on isFinishing covers the round trip that places the order.
        waitFor(confirm::isFinishing);
        Intent unpaid = next(confirm);
        assertEquals(OrdersActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals(OrdersActivity.ORDER_NO_PAY, unpaid.getIntExtra("index", 0));
        // The new order heads the account's order list on the server, numbered QQH001000 and
        // stored with status 0 while unpaid.
        String orderNo = server.orderNos(PHONE).get(0);
        assertEquals("QQH001000", orderNo);
        assertEquals(0, (int) server.orderStatus(orderNo));
        RecyclerView rows = main.findViewById(R.id.fragment_carts_recyclerView);
        // Placing the order reloads the cart on main: two lines remain and the 3004 key is gone
        // from the server cart.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertFalse(server.cart(PHONE).containsKey("3004/"));
    }

    @Test
    public void aPaidOrderOpensPaySuccess() {
        // With paying switched on, the submit leads to pay success instead of the unpaid tab,
        // carrying the new order's number.
        PaymentSwitch.setPaid(true);
        OrderConfirmActivity confirm = fromCart(CartTest.openCarts(3));
        pickAddress(confirm);
        click(confirm, R.id.activity_order_confirm_submit);
        waitFor(confirm::isFinishing);
        Intent paid = next(confirm);
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(server.orderNos(PHONE).get(0), paid.getStringExtra("orderNo"));
    }

    @Test
    public void submitNeedsAnAddressAndEnoughStock() {
        login();
        // 3001 in 128G has 4 left: ask for 5.
        OrderConfirmActivity confirm = buyNow(1, 4);
        // Without an address the submit is refused locally with a toast before any request, so
        // nothing is awaited.
        click(confirm, R.id.activity_order_confirm_submit);
        assertEquals("请选择收货地址", lastToast());
        pickAddress(confirm);
        click(confirm, R.id.activity_order_confirm_submit);
        // With an address the request goes out, and the refusal comes back as a dialog naming the
        // goods and spec.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("库存不足", shadowOf(dialog).getTitle().toString());
        assertEquals("智能手机 Pro(128G)库存不足", shadowOf(dialog).getMessage().toString());
        // Nothing was placed or reserved: the account still has six orders, and spec M2 of 3001
        // still has 4.
        assertEquals(6, server.orderNos(PHONE).size());
        assertEquals(4, server.stock("3001", "M2"));
    }
}
