/*
 * Switches MainActivity to the goods tab, then checks that tapping a row opens the service screen
 * in detail mode, the edit button opens it in edit mode, and delete removes one row.
 */
package com.obberex.lxnyy;

import static org.junit.Assert.*;

import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.obberex.lxnyy.activity.MainActivity;
import com.obberex.lxnyy.activity.machineManage.AddServiceActivity;
import org.junit.Test;

public class GoodsTest extends AppTest {
    @Test
    public void rowsOpenDetailOrEditAndDeleteRemovesTheRow() {
        MainActivity main = start(MainActivity.class);
        View cooperatives = shown(main).getView();
        // Waits for the cooperative tab's first page before switching tabs.
        await(() -> rows(cooperatives).size() == 10);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The fragment replace is committed asynchronously, so the looper must run before the
        // goods view exists.
        idle();
        View root = shown(main).getView();
        assertEquals(6, rows(root).size());
        row(root, 0).performClick();
        assertEquals("服务详情", text(next(main, AddServiceActivity.class), R.id.navi_title_txt));
        row(root, 1).findViewById(R.id.tv_edit).performClick();
        assertEquals("编辑服务", text(next(main, AddServiceActivity.class), R.id.navi_title_txt));
        row(root, 2).findViewById(R.id.tv_delete).performClick();
        assertEquals(5, rows(root).size());
    }
}
