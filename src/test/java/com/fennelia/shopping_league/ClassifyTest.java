/*
 * Robolectric tests of the Classify tab and of CommodityClassifyListActivity, both using the stub
 * server's categories. The tab has a left RecyclerView of first-level categories and a right
 * ListView of second-level groups, each of which holds a GridView of third-level tiles. A tile
 * starts the list screen with the whole group and the tapped tile's index, and the screen builds
 * one tab per third-level category, each with a CommodityListFragment. The second test builds such
 * a group by hand and checks the paging, the failure retry and the refresh of one tab.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelia.shopping_league.common.bean.ClassifySecondData;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.commodity.activity.CommodityClassifyListActivity;
import com.fennelia.shopping_league.view.commodity.activity.CommodityDetailActivity;
import com.fennelia.shopping_league.view.commodity.fragment.CommodityListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The Classify tab (J17-J19) and a third-level category's goods tabs (J21). */
public class ClassifyTest extends AppTest {

    @Test
    public void classifyTabShowsLevelsAndOpensACategory() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_classify);
        // The classify fragment's root comes from a helper of HomeTest, reached by the fragment's
        // field name.
        View root = HomeTest.tabView(main, "mFragmentClassify");
        RecyclerView left = root.findViewById(R.id.fragment_classify_recyclerView_left);
        ListView right = root.findViewById(R.id.fragment_classify_recyclerView_right);
        // J17: the first level, then the first category's second level.
        waitFor(() -> left.getAdapter().getItemCount() == 4 && ((ClassifySecondData) right.getAdapter().getItem(0)).getName().equals("水果"));
        // This is the class's own one-argument text(), which reads a left row as a TextView.
        assertEquals("生鲜食品", text(left.getChildAt(0)));
        assertEquals(2, right.getAdapter().getCount());

        // J18: another first-level row loads its own groups.
        left.getChildAt(1).findViewById(R.id.fragment_classify_item_left_text).performClick();
        waitFor(() -> ((ClassifySecondData) right.getAdapter().getItem(0)).getName().equals("男装"));
        assertTrue(left.getChildAt(1).findViewById(R.id.fragment_classify_item_left_text).isSelected());
        // A null convertView makes the adapter inflate and bind a fresh group view.
        View group = right.getAdapter().getView(0, null, right);
        assertEquals("— 男装 —", ((TextView) group.findViewById(R.id.fragment_classify_item_right_title)).getText().toString());

        // J19: a third-level tile opens that group's list on its tab.
        GridView grid = group.findViewById(R.id.fragment_classify_item_right_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // The tile's position 1 becomes "childPosition", and the whole group travels as
        // "secondData" so that the list screen can build all of its tabs.
        grid.performItemClick(null, 1, 1);
        Intent intent = next(main);
        assertEquals(CommodityClassifyListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("childPosition", -1));
        assertEquals("外套", ((ClassifySecondData) intent.getSerializableExtra("secondData")).getThird().get(1).getName());

        // The row rebound to a group without a third level shows none of the last group's tiles.
        left.getChildAt(3).findViewById(R.id.fragment_classify_item_left_text).performClick();
        waitFor(() -> ((ClassifySecondData) right.getAdapter().getItem(0)).getName().equals("灯具"));
        // Passing the old 男装 view as convertView forces a rebind into it, and grid still points at
        // that view's GridView, so a count of 0 shows that the old tiles were cleared.
        right.getAdapter().getView(1, group, right);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void categoryTabsPageTheirGoodsAndOpenDetail() {
        ClassifySecondData group = new ClassifySecondData();
        group.setName("灯具");
        group.setThird(new ArrayList<>());
        // The group gets two third-level categories, 401 and 402, and the server returns no goods
        // for the second one.
        for (int id : new int[]{401, 402}) {
            ClassifySecondData.ThirdClassify third = new ClassifySecondData.ThirdClassify();
            third.setgId(id);
            third.setName(id == 401 ? "台灯" : "吊灯");
            group.getThird().add(third);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityClassifyListActivity.class)
                .putExtra("childPosition", 1).putExtra("secondData", group);
        CommodityClassifyListActivity activity = start(CommodityClassifyListActivity.class, intent);
        ViewPager pager = activity.findViewById(R.id.activity_commodity_classify_list_viewPager);
        TabLayout tabs = activity.findViewById(R.id.activity_commodity_classify_list_tabLayout);
        assertEquals("吊灯", tabs.getTabAt(1).getText().toString());
        // childPosition 1 selects the second tab on start.
        assertEquals(1, pager.getCurrentItem());

        // The empty category shows its empty text.
        View empty = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        waitFor(() -> empty.findViewById(R.id.fragment_commodity_list_nothing).getVisibility() == View.VISIBLE);

        CommodityListFragment lamps = (CommodityListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView grid = lamps.getView().findViewById(R.id.fragment_commodity_list_recyclerView);
        SmartRefreshLayout refresh = lamps.getView().findViewById(R.id.fragment_commodity_list_rootView);
        // The first category holds one goods item on page 1.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // Load-more asks for page 2 (empty, past the end), again after it failed; refresh
        // replaces page 1 in place.
        server.failNext("getCategoryGoods");
        StoreTest.swipeUp(refresh, grid);
        StoreTest.swipeUp(refresh, grid);
        // The first swipe fails because of failNext, and the second asks for page 2 again, which
        // shows that a failure does not advance the page.
        assertTrue(server.lastData("getCategoryGoods").contains("\"page\":2"));
        // Page 2 is empty, so the single card stays.
        assertEquals(1, grid.getAdapter().getItemCount());
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.None);
        // A refresh replaces page 1 instead of appending it, so the count stays 1 and the empty
        // text stays hidden.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, lamps.getView().findViewById(R.id.fragment_commodity_list_nothing).getVisibility());

        grid.getChildAt(0).performClick();
        Intent detail = next(activity);
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The only card is goods 3005, and its id goes to the detail screen.
        assertEquals("3005", detail.getStringExtra("id"));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
