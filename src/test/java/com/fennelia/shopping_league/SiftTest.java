/*
 * Exercises the Sift tab's list of four links and the two viewers that such links and other
 * screens open. Tapping a row does one of three things, depending on the row. It may start
 * X5WebViewActivity with url and title extras. It may start an ACTION_VIEW intent for an outside
 * browser. For a bad link it starts nothing and shows a toast. The first test then starts the web
 * page from the captured intent to check its toolbar title and loaded URL. The picture test calls
 * PictureViewActivity's static entry from an arbitrary activity and starts the viewer from the
 * intent that call produced.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennelia.shopping_league.view.architecture.home.activity.SearchActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.base.views.PictureViewActivity;
import com.fennelia.shopping_league.view.base.views.X5WebViewActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The Sift tab's curated links, and the in-app web page and picture viewer they and others open. */
public class SiftTest extends AppTest {

    @Test
    public void siftListsLinksAndOpensThem() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.activity_main_sift);
        View sift = HomeTest.tabView(main, "mFragmentSift");
        RecyclerView list = sift.findViewById(R.id.fragment_sift_recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());

        HomeTest.tap(list, 0);
        Intent web = next(main);
        HomeTest.assertOpens(web, X5WebViewActivity.class, "url", "http://sift.example/weekly");
        assertEquals("每周精选：居家好物", web.getStringExtra("title"));

        // Row 2 holds a link for the outside browser, so the intent carries ACTION_VIEW and the
        // URL as its data instead of a target class.
        HomeTest.tap(list, 2);
        Intent browser = next(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://brand.example/sale", browser.getDataString());

        // The link in row 3 cannot be opened: nothing is started and a toast explains why.
        HomeTest.tap(list, 3);
        assertNull(next(main));
        assertEquals("跳转链接异常", lastToast());

        // J106: the in-app page loads the link under its title.
        X5WebViewActivity page = start(X5WebViewActivity.class, web);
        // The page's own layout is the first child of the content frame. The toolbar title is
        // found from that root, and the WebView is its second child.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = root.findViewById(R.id.activity_base_tool_bar_title);
        assertEquals("每周精选：居家好物", title.getText().toString());
        // Robolectric's WebView shadow keeps the last URL given to it, which shows the page loaded
        // the link it was given.
        assertEquals("http://sift.example/weekly", shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());
    }

    @Test
    public void pictureViewShowsImagesFromGivenPosition() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://img.example/1.png",
                "http://img.example/2.png", "http://img.example/3.png"));
        SearchActivity caller = start(SearchActivity.class);
        // Position 1 is zero-based, so the viewer opens on the second of three pictures and its
        // counter reads 2/3.
        PictureViewActivity.enterPictureViewActivity(caller, urls, 1);
        PictureViewActivity viewer = start(PictureViewActivity.class, next(caller));
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pager = (ViewPager) root.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter text is the second child of the root, after the pager.
        assertEquals("2/3", ((TextView) root.getChildAt(1)).getText().toString());
    }
}
