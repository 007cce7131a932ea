/*
 * Drives the home screen under Robolectric. One button must start SPYBActivity. The other opens
 * ConvenientQueryActivity, whose grid of six tiles is checked for its layout. Its second tile must
 * open H5Activity with the expected title and loaded URL, and that page's back button must finish
 * it.
 */
package com.obberex.lxnyy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.obberex.lxnyy.activity.H5Activity;
import com.obberex.lxnyy.activity.MainActivity;
import com.obberex.lxnyy.activity.simpleModel.ConvenientQueryActivity;
import com.obberex.lxnyy.activity.simpleModel.SPYBActivity;
import org.junit.Test;

public class NavigationTest extends AppTest {
    @Test
    public void mainOpensSpybAndConvenientQueryWhoseTileOpensItsPage() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.btn_spyb).performClick();
        // getNextStartedActivity only reads the recorded intent and does not launch SPYBActivity,
        // so main stays in front for the next click.
        assertEquals(SPYBActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_convenient).performClick();
        ConvenientQueryActivity query = next(main, ConvenientQueryActivity.class);
        assertEquals("便民查询", text(query, R.id.navi_title_txt));
        RecyclerView tiles = query.findViewById(R.id.recyclerview);
        // Pending main-thread work is run before the tiles are counted, so the RecyclerView has
        // laid out its children and getChildCount is not still zero.
        idle();
        assertEquals(6, tiles.getChildCount());
        // Tiles 0 and 3 share a top and tile 4 sits lower, so rows hold exactly four: tiles 0–3
        // form the first row and tiles 4–5 the second.
        assertEquals(tiles.getChildAt(0).getTop(), tiles.getChildAt(3).getTop());
        assertTrue(tiles.getChildAt(4).getTop() > tiles.getChildAt(3).getTop());
        tiles.getChildAt(1).performClick();
        H5Activity page = next(query, H5Activity.class);
        assertEquals("公积金", text(page, R.id.navi_title_txt));
        assertEquals("http://zhqd.shiminjia.com/zhqd/gjj.php", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.navi_left_img_btn).performClick();
        // Only finish() has to happen here: isFinishing() reports it without the activity being
        // destroyed.
        assertTrue(page.isFinishing());
    }
}
