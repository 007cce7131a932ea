/*
 * Drives the cooperative tab of MainActivity against the test API server: paging up to the
 * reported total, search by name, area and year filters shown only to government users, and row
 * buttons that open web pages or show a toast explaining why they cannot.
 */
package com.obberex.lxnyy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.obberex.lxnyy.activity.H5Activity;
import com.obberex.lxnyy.activity.MainActivity;
import com.obberex.lxnyy.core.LoginUserMgr;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CooperativeTest extends AppTest {
    MainActivity main;

    /**
     * Starts MainActivity and waits until the cooperative tab's first page of ten rows arrives.
     */
    View list() {
        main = start(MainActivity.class);
        View root = shown(main).getView();
        await(() -> rows(root).size() == 10);
        return root;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void pick(View button, int position) {
        PopupWindow before = popup();
        button.performClick();
        // The popup may open only after a request answers, so the wait is for a popup newer than
        // the one seen before the click.
        await(() -> popup() != before);
        ((ListView) popup().getContentView()).performItemClick(null, position, position);
    }

    String opened() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void listPagesToTotalAndSearchesByName() {
        View root = list();
        // Without the government role the filter bar stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.ll_filter).getVisibility());
        loadMore(root);
        await(() -> rows(root).size() == 12);
        loadMore(root);
        // Asking for more once all rows are loaded must leave no loading dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        EditText search = main.findViewById(R.id.et_search);
        search.setText("水集");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(root).size() == 3);
        // A search starts over at page one and sends companyName along with the page size.
        assertEquals("/directory/FarmersCooperative/listWrongApp {companyName=水集, pageNum=1, pageSize=10}", lastCall());
    }

    @Test
    public void governmentUsersFilterByAreaAndYear() {
        // The government role code makes the area and year filters visible.
        LoginUserMgr.getInstance().getUserInfo().setRoleCodeList(Collections.singletonList("government"));
        View root = list();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_filter).getVisibility());
        // Area index 4 is 姜山镇, which the label then shows, and three rows match it.
        pick(root.findViewById(R.id.btn_1), 4);
        await(() -> rows(root).size() == 3);
        assertEquals("姜山镇", ((TextView) root.findViewById(R.id.tv_1)).getText().toString());
        pick(root.findViewById(R.id.btn_2), 1);
        await(() -> rows(root).size() == 1);
        assertEquals("/directory/FarmersCooperative/listWrongApp {areaId=370285004, pageNum=1, pageSize=10, year=2024}", lastCall());
        // Index 0 drops areaId from the query while the year stays, giving four rows.
        pick(root.findViewById(R.id.btn_1), 0);
        await(() -> rows(root).size() == 4);
        assertEquals("/directory/FarmersCooperative/listWrongApp {pageNum=1, pageSize=10, year=2024}", lastCall());
    }

    @Test
    public void rowButtonsOpenPagesOrSayWhyNot() {
        View root = list();
        row(root, 0).findViewById(R.id.tv_btn1).performClick();
        // Row 0's first button opens its store page, and the second opens its chart page.
        assertEquals("http://203.0.113.10:9824/pagesC/store/businessDetails?id=11&type=1", opened());
        row(root, 0).findViewById(R.id.tv_btn2).performClick();
        assertEquals("http://203.0.113.10:9822/#/chartDetail?origin_id=101&list_id=1", opened());
        row(root, 1).findViewById(R.id.tv_btn1).performClick();
        // Row 1 has no store, so a toast says so instead of opening a page.
        assertEquals("该企业未开通商城店铺", ShadowToast.getTextOfLatestToast());
        row(root, 2).findViewById(R.id.tv_btn2).performClick();
        assertEquals("暂无介绍", ShadowToast.getTextOfLatestToast());
        row(root, 2).performClick();
        // Tapping the row itself opens the cooperative's detail page, id 3 for row 2.
        assertEquals("http://203.0.113.10:9822/#/ynocooperative/detail/3", opened());
    }
}
