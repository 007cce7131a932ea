/*
 * Exercises SPYBActivity and SPYBDetailActivity against the local ApiServer. It checks the type
 * tabs and which one is bold, paging by ten, filtering by type and by a trimmed keyword, the
 * toasts shown on failure, and the key/value rows the detail screen builds. Each step waits with
 * await until the screen reflects the reply, since requests finish off the main thread. It then
 * compares the call the server recorded as "path {sorted params}".
 */
package com.obberex.lxnyy;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hmc.bean.KeyValueBean;
import com.obberex.lxnyy.activity.simpleModel.SPYBActivity;
import com.obberex.lxnyy.activity.simpleModel.SPYBDetailActivity;
import com.obberex.lxnyy.bean.HttpResult;
import com.obberex.lxnyy.bean.SPYBBean;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class SpybTest extends AppTest {
    /**
     * Reaches into TabLayout's views: child 0 is taken as the strip of tab views, and child 1 of a
     * tab view as its TextView. The casts fail if that view order differs.
     */
    static boolean bold(TabLayout tabs, int position) {
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
        return ((TextView) ((ViewGroup) tab).getChildAt(1)).getTypeface().getStyle() == Typeface.BOLD;
    }

    @SuppressWarnings("unchecked")
    static List<KeyValueBean> values(SPYBDetailActivity detail) {
        // Reads the adapter's backing list, not the bound views, so rows outside the visible area
        // are counted too.
        return ((BaseQuickAdapter<KeyValueBean, ?>) ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter()).getData();
    }

    @Test
    public void listFiltersByTypeAndKeywordAndPages() {
        SPYBActivity activity = start(SPYBActivity.class);
        View root = activity.getWindow().getDecorView();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tabs and the first ten rows can arrive in either order, so the wait checks both
        // together.
        await(() -> tabs.getTabCount() == 4 && rows(root).size() == 10);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("有机农产品", tabs.getTabAt(2).getText());
        assertTrue(bold(tabs, 0));
        // With the first tab selected and no keyword, the first call carries only page=1 and no
        // type_id.
        assertTrue(server.seen.contains("/ApiAgriculture/getAgricultureList {page=1}"));

        loadMore(root);
        // The second page adds two rows (10 + 2 = 12) and is requested with page=2.
        await(() -> rows(root).size() == 12);
        assertEquals("/ApiAgriculture/getAgricultureList {page=2}", lastCall());
        loadMore(root);
        // Loading again after a short page must leave no loading dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tabs.getTabAt(2).select();
        // Tab index 2 maps to type_id=2, as the recorded call further down shows, and narrows the
        // list to four rows.
        await(() -> rows(root).size() == 4);
        assertTrue(bold(tabs, 2));
        assertFalse(bold(tabs, 0));
        ((EditText) activity.findViewById(R.id.et_search)).setText(" 水集 ");
        activity.findViewById(R.id.navi_right_btn).performClick();
        await(() -> rows(root).size() == 1);
        // The padded keyword is sent trimmed. Page goes back to 1 and the selected type_id is
        // kept.
        assertEquals("/ApiAgriculture/getAgricultureList {keyword=水集, page=1, type_id=2}", lastCall());
        ((EditText) activity.findViewById(R.id.et_search)).setText(" ");
        // XClickUtil treats a second tap on the same view within 1000 ms as a double tap. Without
        // moving the clock a second ahead, this click would be ignored.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.navi_right_btn).performClick();
        await(() -> rows(root).size() == 4);
        // A blank keyword is dropped from the request, not sent as an empty value.
        assertEquals("/ApiAgriculture/getAgricultureList {page=1, type_id=2}", lastCall());
    }

    @Test
    public void failuresShowTheirMessage() {
        SPYBActivity activity = start(SPYBActivity.class);
        await(() -> rows(activity.getWindow().getDecorView()).size() == 10);
        // ApiServer.stop shuts the server and clears the proxy properties, so the refresh that
        // follows fails.
        server.stop();
        activity.onRefresh();
        // On that failure the loading dialog must close and some toast must appear; its text is
        // not fixed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        HttpResult<Object> result = new HttpResult<>();
        result.setMsg("服务繁忙");
        // Called directly with a result that holds only msg, the activity must toast that msg
        // unchanged.
        activity.handleHttpResp(result);
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowOpensDetailWithItsTenRows() {
        SPYBActivity activity = start(SPYBActivity.class);
        View root = activity.getWindow().getDecorView();
        await(() -> rows(root).size() == 10);
        row(root, 0).performClick();
        SPYBDetailActivity detail = next(activity, SPYBDetailActivity.class);
        assertEquals("沽河米业合作社", text(detail, R.id.tv_company_name));
        List<KeyValueBean> list = values(detail);
        // The detail screen turns one list item into ten key/value rows. Index 5 and index 6 are
        // checked against known data.
        assertEquals(10, list.size());
        assertEquals("320亩", list.get(5).getValue());
        assertEquals("是", list.get(6).getValue());

        SPYBBean.DataBean bean = new SPYBBean.DataBean();
        bean.setRetrospect("0");
        // A bean given straight through the "bean" extra, with only retrospect set to "0", must
        // yield an empty value at index 5 and the other answer at index 6.
        detail = start(SPYBDetailActivity.class, intent(SPYBDetailActivity.class).putExtra("bean", bean));
        assertEquals("", values(detail).get(5).getValue());
        assertEquals("不", values(detail).get(6).getValue());
    }
}
