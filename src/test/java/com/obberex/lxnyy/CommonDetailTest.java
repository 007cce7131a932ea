/*
 * Checks that the detail screen shows a record passed as the "bean" extra and unescapes its HTML
 * into the WebView, and that parseHtmlTag unescapes exactly one level.
 */
package com.obberex.lxnyy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import com.obberex.lxnyy.activity.simpleModel.CommonDetailActivity;
import com.obberex.lxnyy.bean.BeautifulCountryBean;
import org.junit.Test;

public class CommonDetailTest extends AppTest {
    @Test
    public void showsTheRecordWithItsHtmlAndFallbackImage() {
        BeautifulCountryBean.RecordsBean bean = new BeautifulCountryBean.RecordsBean();
        // The blank name sits beside a real scenicSpotName, and the title is expected to show the
        // scenic spot name.
        bean.setName(" ");
        bean.setScenicSpotName("产芝湖");
        bean.setAddress("莱西市");
        bean.setText("&lt;p&gt;湖光&lt;/p&gt;");
        CommonDetailActivity page = start(CommonDetailActivity.class,
                intent(CommonDetailActivity.class).putExtra("bean", bean));
        assertEquals("产芝湖", text(page, R.id.tv_title));
        assertEquals("莱西市", text(page, R.id.tv_address));
        assertEquals("<p>湖光</p>", shadowOf((WebView) page.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data);
        // Lets pending main-thread work run; the image view must then hold a drawable.
        idle();
        assertNotNull(((ImageView) page.findViewById(R.id.iv_bg)).getDrawable());
        page.findViewById(R.id.navi_left_img_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void parseHtmlTagUnescapesOnce() {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
        assertEquals("<a href=\"x\">&lt;</a>", StringExtKt.parseHtmlTag("&lt;a href=&quot;x&quot;&gt;&amp;lt;&lt;/a&gt;"));
    }
}
