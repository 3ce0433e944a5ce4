/*
 * Tests the goods detail screen under Robolectric against the shared test server. open starts the
 * screen for a goods id and blocks until its title is filled, panel opens the spec panel through a
 * button, pick taps one option, and amount hands back the buy-count stepper. Tests chain these
 * with the base class's login, click, text, next and lastToast. They check the shown fields, SKU
 * matching, the server's cart, the order-confirm intent, collect toggling and the screens that the
 * store, service and image views open. After each click that posts work, the main looper is idled
 * or a condition awaited so the asserts see its result.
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelia.shopping_league.common.bean.CommodityDetailData;
import com.fennelia.shopping_league.view.architecture.mine.activity.LoginActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.StoreActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;
import com.fennelia.shopping_league.view.base.views.PictureViewActivity;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.fennelia.shopping_league.view.order.activity.OrderConfirmActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

/** Goods detail (J29-J36): details, spec panel, cart, buy now, collect, store, service, images. */
public class GoodsDetailTest extends AppTest {

    /**
     * A non-empty title is the sign that the detail answer has arrived and been bound; every field
     * the tests read is filled by then.
     */
    static CommodityDetailActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class).putExtra("id", goodsId);
        CommodityDetailActivity activity = start(CommodityDetailActivity.class, intent);
        TextView title = activity.findViewById(R.id.activity_commodity_detail_title);
        waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    /** Opens the spec panel through the given button and lays it out. */
    static void panel(CommodityDetailActivity activity, int button) {
        click(activity, button);
        // Idling 100 ms of looper time lets delayed posts from opening the panel run, so its rows
        // exist as children before pick looks them up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps option `option` of spec row `row` in the panel. */
    static void pick(CommodityDetailActivity activity, int row, int option) {
        RecyclerView rows = activity.findViewById(R.id.custom_view_spec_recyclerView);
        // getChildAt counts laid-out children, not adapter positions, so row and option are
        // indexes among the views on screen; after scrolling they no longer match adapter
        // positions.
        RecyclerView options = rows.getChildAt(row).findViewById(R.id.custom_view_spec_item_recyclerView);
        options.getChildAt(option).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static ViewGroup amount(CommodityDetailActivity activity) {
        // Children of the stepper: 0 is minus, 1 the count text, 2 plus.
        return activity.findViewById(R.id.custom_view_specification_buy_count);
    }

    @Test
    public void detailShowsTheGoods() {
        CommodityDetailActivity activity = open("1001");
        assertEquals("红富士苹果", text(activity, R.id.activity_commodity_detail_title));
        assertEquals("¥29.9", text(activity, R.id.activity_commodity_detail_price));
        assertEquals("原价:¥39.9", text(activity, R.id.activity_commodity_detail_original_price));
        assertEquals("520人付款", text(activity, R.id.activity_commodity_detail_sales));
        assertEquals("山东烟台", text(activity, R.id.activity_commodity_detail_city));
        assertEquals(View.GONE, activity.findViewById(R.id.activity_commodity_detail_vip).getVisibility());
        ViewGroup header = activity.findViewById(R.id.activity_commodity_detail_image);
        // The header's first child is the image pager; goods 1001 has one image.
        assertEquals(1, ((ViewPager) header.getChildAt(0)).getAdapter().getCount());
        assertEquals(1, ((ListView) activity.findViewById(R.id.activity_commodity_detail_listView)).getAdapter().getCount());
        // Goods 1001 has a single spec row.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.custom_view_spec_recyclerView)).getAdapter().getItemCount());
        // A VIP goods shows its badge; an unknown one only the server's message.
        assertEquals(View.VISIBLE, open("1003").findViewById(R.id.activity_commodity_detail_vip).getVisibility());
        // Not through open: an unknown goods never fills its title, so the wait is on the toast
        // instead.
        start(CommodityDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class).putExtra("id", "9999"));
        waitFor(() -> "商品不存在".equals(lastToast()));
    }

    @Test
    public void specChoiceMatchesASkuAndTheCountReachesTheCart() {
        login();
        CommodityDetailActivity activity = open("1003");
        panel(activity, R.id.activity_commodity_detail_add);
        pick(activity, 0, 0);
        // Each chosen option is followed by a separator, even the last.
        assertEquals("规格：原味、", text(activity, R.id.custom_view_specification_selected));
        // One row chosen of two: no SKU yet, so adding only asks for a proper choice.
        assertEquals("", text(activity, R.id.custom_view_specification_count));
        click(activity, R.id.custom_view_specification_add);
        assertEquals("请选择正确的商品规格", lastToast());

        // Choosing the second row completes a SKU, and the price and stock now come from it.
        pick(activity, 1, 1);
        assertEquals("¥109.0", text(activity, R.id.custom_view_specification_price));
        assertEquals("库存：2件", text(activity, R.id.custom_view_specification_count));
        ViewGroup amount = amount(activity);
        // Plus, plus, minus: from the starting count of 1 this gives 1 → 2 → 3 → 2. The buy-now
        // test's single plus reaching 2 shows the start is 1.
        amount.getChildAt(2).performClick();
        amount.getChildAt(2).performClick();
        amount.getChildAt(0).performClick();
        assertEquals("2", ((TextView) amount.getChildAt(1)).getText().toString());
        click(activity, R.id.custom_view_specification_add);
        waitFor(() -> "已加入购物车".equals(lastToast()));
        // The server keys cart lines as goods id, slash, spec code; T1G2 is the code of the SKU
        // picked here.
        assertEquals(Integer.valueOf(2), server.cart(PHONE).get("1003/T1G2"));
    }

    @Test
    public void scrolledSpecRowsShowAndReportTheirOwnOptions() {
        // Goods 3006 has enough spec rows that the tenth needs scrolling to come into view.
        CommodityDetailActivity activity = open("3006");
        panel(activity, R.id.activity_commodity_detail_specification_layout);
        RecyclerView rows = activity.findViewById(R.id.custom_view_spec_recyclerView);
        // Row by row, so that rows scrolled out are reused for the rows coming in.
        for (int i = 0; i < 30; i++) {
            rows.scrollBy(0, 30);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The last child on screen; after 30 steps of 30 px it is the row titled with index 10.
        int last = rows.getChildCount() - 1;
        assertEquals("款式10", text(rows.getChildAt(last), R.id.custom_view_spec_item_title));
        RecyclerView options = rows.getChildAt(last).findViewById(R.id.custom_view_spec_item_recyclerView);
        // The option shown must belong to row 10, not to the row whose view was reused.
        assertEquals("10-乙", text(options.getChildAt(1), R.id.custom_view_specification_grid_item_content));
        pick(activity, last, 1);
        assertEquals("规格：10-乙、", text(activity, R.id.custom_view_specification_selected));
    }

    @Test
    public void addToCartNeedsALiveLogin() {
        CommodityDetailActivity guest = open("1002");
        click(guest, R.id.activity_commodity_detail_add);
        // A guest's add goes straight to login without opening the panel.
        assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());

        login();
        // Without a loaded detail the panel's add sends nothing.
        CommodityDetailActivity none = start(CommodityDetailActivity.class);
        panel(none, R.id.activity_commodity_detail_add);
        click(none, R.id.custom_view_specification_add);
        // lastData stays null because no addMyCart request reached the server.
        assertNull(server.lastData("addMyCart"));

        // Goods without specs go without a spec code.
        CommodityDetailActivity activity = open("1002");
        panel(activity, R.id.activity_commodity_detail_add);
        click(activity, R.id.custom_view_specification_add);
        waitFor(() -> "已加入购物车".equals(lastToast()));
        // No spec code: the key ends right after the slash.
        assertEquals(Integer.valueOf(2), server.cart(PHONE).get("1002/"));

        // The token has expired: the user is cleared and sent to login.
        server.reset();
        panel(activity, R.id.activity_commodity_detail_add);
        click(activity, R.id.custom_view_specification_add);
        waitFor(() -> "登录已失效，请重新登录".equals(lastToast()));
        assertFalse(MyApplication.isLogin());
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void buyNowOpensOrderConfirm() {
        login();
        CommodityDetailActivity activity = open("2001");
        panel(activity, R.id.activity_commodity_detail_buy);
        pick(activity, 0, 0);
        // Second row, third option: together with the first pick this is SKU C1S3, shown as white
        // and XL.
        pick(activity, 1, 2);
        amount(activity).getChildAt(2).performClick();
        click(activity, R.id.custom_view_specification_buy);
        Intent intent = next(activity);
        assertEquals(OrderConfirmActivity.class.getName(), intent.getComponent().getClassName());
        // Buy now carries style 22, and the count 2 comes from one plus tap.
        assertEquals(22, intent.getIntExtra("style", 0));
        assertEquals(2, intent.getIntExtra("count", 0));
        assertEquals("C1S3", ((CommodityDetailData.SpecGroup) intent.getSerializableExtra("speciGroup")).getCode());
        assertEquals("2001", ((CommodityDetailData) intent.getSerializableExtra("CommodityData")).getGoods_id());
        assertEquals("白色、XL、", text(activity, R.id.activity_commodity_detail_standard));

        // Goods without specs are bought, and priced, without one.
        CommodityDetailActivity plain = open("1002");
        panel(plain, R.id.activity_commodity_detail_buy);
        click(plain, R.id.custom_view_specification_buy);
        intent = next(plain);
        assertEquals(OrderConfirmActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getSerializableExtra("speciGroup"));
        // The same intent is fed to the confirm screen to check that a spec-less order still gets
        // a total.
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, intent);
        waitFor(() -> text(confirm, R.id.activity_order_confirm_total).length() > 0);
        assertEquals("￥27.9", text(confirm, R.id.activity_order_confirm_total));
    }

    @Test
    public void collectTogglesTheServersState() {
        login();
        CommodityDetailActivity activity = open("1001");
        View heart = activity.findViewById(R.id.activity_commodity_detail_collect);
        // Goods 1001 starts out collected for the logged-in user.
        assertTrue(heart.isSelected());
        heart.performClick();
        waitFor(() -> !heart.isSelected());
        // A freshly opened screen reads the state from the server, so it shows the toggle made by
        // the first screen.
        assertFalse(open("1001").findViewById(R.id.activity_commodity_detail_collect).isSelected());
        heart.performClick();
        waitFor(heart::isSelected);
        assertTrue(open("1001").findViewById(R.id.activity_commodity_detail_collect).isSelected());
    }

    @Test
    public void storeServiceAndImagesOpenTheirScreens() {
        CommodityDetailActivity activity = open("1001");
        click(activity, R.id.activity_commodity_detail_store);
        Intent store = next(activity);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("storeId"));

        click(activity, R.id.activity_commodity_detail_service);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("客服QQ：10001", shadowOf(dialog).getMessage().toString());
        // The positive button tries to open a chat app. None is installed under Robolectric, so a
        // toast shows and the dialog closes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("本机未安装QQ应用", lastToast());
        assertFalse(dialog.isShowing());

        ListView details = activity.findViewById(R.id.activity_commodity_detail_listView);
        // Position 0 of the details list; the view argument is unused by the assert.
        details.performItemClick(null, 0, 0);
        Intent picture = next(activity);
        assertEquals(PictureViewActivity.class.getName(), picture.getComponent().getClassName());
        // The list holds one empty string because this goods' detail image is empty.
        assertEquals(Collections.singletonList(""), picture.getStringArrayListExtra("images"));
        assertEquals(0, picture.getIntExtra("position", -1));
        // The panel's image opens alone.
        panel(activity, R.id.activity_commodity_detail_specification_layout);
        click(activity, R.id.custom_view_specification_image);
        // The panel image opens the viewer with that same single image.
        assertEquals(Collections.singletonList(""), next(activity).getStringArrayListExtra("images"));
    }
}
