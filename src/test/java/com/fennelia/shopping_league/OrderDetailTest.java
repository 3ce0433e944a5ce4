/*
 * Exercises the order detail screen for orders in each state, and the pay success screen it leads
 * to. detail logs in, opens the screen by order number, and waits until the status text shows the
 * expected state, because the order loads asynchronously. The tests check which of the button, pay
 * and confirm bars are shown. They then drive cancel, pay, logistics and confirm receipt, reading
 * the server's recorded status after each change.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alipay.sdk.app.PaymentSwitch;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.order.activity.LogisticsActivity;
import com.fennelia.shopping_league.view.order.activity.OrderDetailActivity;
import com.fennelia.shopping_league.view.order.activity.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** An order's detail (J97-J101) and the pay success screen (J104). */
public class OrderDetailTest extends AppTest {

    /** The detail of the order once it shows the given state. */
    private static OrderDetailActivity detail(String orderNo, String state) {
        login();
        OrderDetailActivity d = start(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderNo));
        // Matching the exact status text also proves which state was loaded.
        waitFor(() -> state.equals(text(d, R.id.activity_order_detail_status)));
        return d;
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheOrderAndCountsDownAnUnpaidOne() {
        OrderDetailActivity d = detail("QQH000006", "等待买家付款");
        assertEquals("王小明 13800138000 广东省广州市天河区 体育西路2号101室 QQH000006", text(d, R.id.activity_order_detail_receiver)
                + " " + text(d, R.id.activity_order_detail_mobile) + " " + text(d, R.id.activity_order_detail_address)
                + " " + text(d, R.id.activity_order_detail_number));
        // Only the shape yyyy-MM-dd HH:mm:ss is checked, not the time itself.
        assertTrue(text(d, R.id.activity_order_detail_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Freight 8.00 plus goods 85.70 gives the total 93.7; the parts show two decimals, the
        // total one.
        assertEquals("￥8.00 ￥85.70 ￥93.7", text(d, R.id.activity_order_detail_carriage) + " "
                + text(d, R.id.activity_order_detail_commodity_price) + " " + text(d, R.id.activity_order_detail_total));
        ListView goods = d.findViewById(R.id.activity_order_detail_listView);
        // The row is built straight from the adapter, so the check doesn't rely on the ListView
        // having laid out children.
        View first = goods.getAdapter().getView(0, null, goods);
        assertEquals("红富士苹果 5斤装 ￥45.9 x 1", text(first, R.id.activity_order_detail_item_child_title) + " "
                + text(first, R.id.activity_order_detail_item_child_specification) + " "
                + text(first, R.id.activity_order_detail_item_child_price) + " "
                + text(first, R.id.activity_order_detail_item_child_count));
        assertEquals(2, goods.getAdapter().getCount());
        assertTrue(shown(d, R.id.activity_order_detail_button_layout) && shown(d, R.id.activity_order_detail_pay_layout));
        assertFalse(shown(d, R.id.activity_order_detail_confirm_layout));

        assertTrue(shown(d, R.id.activity_order_detail_count_down));
        String left = text(d, R.id.activity_order_detail_count_down);
        // An unpaid order opens with 24 or 25 minutes left, shown as mm:ss. The message argument
        // prints the actual text on failure.
        assertTrue(left, left.matches("2[45]:\\d\\d"));
        // Advancing the main looper 61 s runs the countdown's posted ticks, so the text must
        // differ afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotEquals(left, text(d, R.id.activity_order_detail_count_down));
    }

    @Test
    public void cancellingRefetchesTheOrderCancelled() {
        OrderDetailActivity d = detail("QQH000006", "等待买家付款");
        click(d, R.id.activity_order_detail_cancel);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要取消订单吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "订单已取消".equals(text(d, R.id.activity_order_detail_status)));
        // After confirming, the screen refetches the order; the server holds status -1 and the
        // button bar is hidden.
        assertEquals(Integer.valueOf(-1), server.orderStatus("QQH000006"));
        assertFalse(shown(d, R.id.activity_order_detail_button_layout));
        assertEquals("订单已取消", lastToast());
    }

    @Test
    public void payingFailsUnpaidThenPaySuccessGoesToTheOrderOrHome() {
        OrderDetailActivity d = detail("QQH000006", "等待买家付款");
        click(d, R.id.activity_order_detail_pay);
        waitFor(() -> "支付失败".equals(lastToast()));
        // Until setPaid(true), paying fails with a toast and the detail stays open.
        assertFalse(d.isFinishing());

        PaymentSwitch.setPaid(true);
        click(d, R.id.activity_order_detail_pay);
        Intent paid = started(d, PaySuccessActivity.class);
        assertEquals("支付成功", lastToast());
        assertTrue(d.isFinishing());

        // J104: to the order's detail, or home.
        PaySuccessActivity success = start(PaySuccessActivity.class, paid);
        click(success, R.id.activity_pay_success_order);
        // The order number in the pay success intent comes back as the orderId extra of a new
        // detail.
        assertEquals("QQH000006", started(success, OrderDetailActivity.class).getStringExtra("orderId"));
        assertTrue(success.isFinishing());
        PaySuccessActivity again = start(PaySuccessActivity.class, paid);
        click(again, R.id.activity_pay_success_home);
        started(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aShippedOrderTracksItsParcelAndConfirmsReceipt() {
        OrderDetailActivity d = detail("QQH000003", "买家已发货");
        assertTrue(shown(d, R.id.activity_order_detail_confirm_layout));
        assertFalse(shown(d, R.id.activity_order_detail_pay_layout));
        click(d, R.id.activity_order_detail_logistics);
        Intent logistics = started(d, LogisticsActivity.class);
        // Logistics receives the tracking code and carrier code as extras.
        assertEquals("215261257658", logistics.getStringExtra("logisticCode"));
        assertEquals("ZTO", logistics.getStringExtra("shipperCode"));

        click(d, R.id.activity_order_detail_confirm);
        // The screen finishes once the server has recorded status 3.
        waitFor(d::isFinishing);
        assertEquals(Integer.valueOf(3), server.orderStatus("QQH000003"));
    }

    @Test
    public void aCompletedOrderShowsItsStateAndNoButtons() {
        OrderDetailActivity d = detail("QQH000002", "交易成功");
        assertTrue(((ImageView) d.findViewById(R.id.activity_order_detail_image)).getDrawable() != null);
        assertFalse(shown(d, R.id.activity_order_detail_button_layout) || shown(d, R.id.activity_order_detail_pay_layout)
                || shown(d, R.id.activity_order_detail_confirm_layout));
    }

    @Test
    public void confirmingAnOrderNoLongerShippedShowsTheServerMessage() {
        // Received meanwhile (from the order list): the server refuses the second confirm.
        OrderDetailActivity d = detail("QQH000003", "买家已发货");
        // The status changes on the server after loading, so the screen still offers confirm. The
        // server's refusal text reaches the toast unchanged, and the screen stays open.
        server.setOrderStatus("QQH000003", 3);
        click(d, R.id.activity_order_detail_confirm);
        waitFor(() -> "只能确认已发货的订单".equals(lastToast()));
        assertFalse(d.isFinishing());
    }
}
