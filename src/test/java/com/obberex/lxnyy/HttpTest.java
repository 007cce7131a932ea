/*
 * Exercises two HTTP client wrappers, RxHttpUtils and HttpUtil, against the inherited server,
 * checking that results, uploaded files, headers and failures reach their callbacks. Each request
 * runs through a helper that installs a callback writing into a one-element array, then awaits
 * until that slot is filled. The token on LoginUserMgr is shared state read by HttpUtil, so the
 * header test sets it and later clears it.
 */
package com.obberex.lxnyy;

import static org.junit.Assert.*;

import android.os.Looper;
import com.obberex.lxnyy.bean.HttpResult;
import com.obberex.lxnyy.core.LoginUserMgr;
import com.obberex.lxnyy.http.*;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Consumer;
import org.junit.Test;

public class HttpTest extends AppTest {
    /**
     * Errors and results land in the same slot, so callers tell them apart by type, as the failure
     * test does with instanceof.
     */
    static Object rx(Consumer<RxHttpUtils.Callback> request) {
        Object[] out = new Object[1];
        request.accept(new RxHttpUtils.Callback() {
            @Override public void onError(Throwable error) { out[0] = error; }
            @Override public void onResponse(HttpResult httpResult) { out[0] = httpResult; }
        });
        await(() -> out[0] != null);
        return out[0];
    }

    /**
     * A failure becomes a string starting with "fail ", so callers check the prefix instead of
     * catching anything.
     */
    static String xutils(Consumer<ApiSubscriberCallBack<String>> request) {
        String[] out = new String[1];
        request.accept(new ApiSubscriberCallBack<String>() {
            @Override public void onOk(String bean) { out[0] = bean; }
            @Override public void onFail(Throwable throwable) { out[0] = "fail " + throwable; }
        });
        await(() -> out[0] != null);
        return out[0];
    }

    /**
     * Copied into a HashMap because Collections.singletonMap returns an immutable map.
     */
    static HashMap<String, Object> params(String key, Object value) {
        return new HashMap<>(Collections.singletonMap(key, value));
    }

    /**
     * If the slot holds a Throwable, the cast throws ClassCastException before the success
     * assertion runs.
     */
    static Object data(Object result) {
        assertTrue(((HttpResult<?>) result).isSuccess());
        return ((HttpResult<?>) result).getData();
    }

    @Test
    public void rxHttpUtilsHandsOnResultsAndFiles() throws Exception {
        assertEquals(3, ((List<?>) data(rx(cb -> RxHttpUtils.get("http://api.example", "/ApiAgriculture/getAgricultureTypes", null, cb)))).size());
        Object form = data(rx(cb -> RxHttpUtils.post("http://api.example", "/ApiAgriculture/getAgricultureList", params("keyword", "茶"), cb)));
        assertEquals(2, ((List<?>) ((Map<?, ?>) form).get("data")).size());
        Object json = data(rx(cb -> RxHttpUtils.postBody(HttpConstants.NAME_LIBRARY_HOST, "/directory/FarmersCooperative/listWrongApp", params("year", 2022), cb)));
        // The total is compared as 4.0 because the decoded number arrives as a Double, not an
        // Integer.
        assertEquals(4.0, ((Map<?, ?>) json).get("total"));

        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "合作社".getBytes("UTF-8"));
        String url = (String) data(rx(cb -> RxHttpUtils.postFile(file, cb)));
        String[] path = new String[1];
        // The copy is saved beside the temp file with a ".saved" suffix. The path is recorded only
        // when the callback runs on the main looper; otherwise "off main" is recorded and the read
        // below fails.
        RxHttpUtils.downloadFile(file.getPath() + ".saved", url, new RxHttpUtils.FileCallback() {
            @Override public void onError(Throwable error) { path[0] = "fail " + error; }
            @Override public void onResponse(String response) { path[0] = Looper.myLooper() == Looper.getMainLooper() ? response : "off main"; }
        });
        await(() -> path[0] != null);
        assertEquals("合作社", new String(Files.readAllBytes(new File(path[0]).toPath()), "UTF-8"));
    }

    @Test
    public void httpUtilSendsHeadersAndHandsOnResults() {
        LoginUserMgr.getInstance().setToken("token-1");
        String areas = xutils(cb -> HttpUtil.get(HttpConstants.USER_HOST, "/sys/area/getAreasByPid", params("pid", 370285), cb));
        // The body is passed as the message so a failure shows what came back.
        assertTrue(areas, areas.contains("姜山镇") && !areas.contains("莱西市"));
        assertEquals(Arrays.asList("1.0", "android", "token-1"),
                Arrays.asList(server.lastHeaders.getFirst("version"), server.lastHeaders.getFirst("osType"), server.lastHeaders.getFirst("token")));
        assertTrue(xutils(cb -> HttpUtil.post(HttpConstants.NAME_LIBRARY_HOST, "/directory/FarmersCooperative/listWrongApp", params("year", 2023), cb)).contains("\"total\":4"));
        assertTrue(xutils(cb -> HttpUtil.postBody(HttpConstants.NAME_LIBRARY_HOST, "/directory/FarmersCooperative/listWrongApp", params("companyName", "水集"), cb)).contains("\"total\":3"));
        LoginUserMgr.getInstance().setToken(null);
        // This overload takes no host. With the token cleared, the request must carry no token
        // header.
        xutils(cb -> HttpUtil.get("/sys/area/getAreasByPid", params("pid", 370285), cb));
        assertFalse(server.lastHeaders.containsKey("token"));
    }

    @Test
    public void failuresReachTheErrorCallbacks() {
        // Nothing is expected to listen on loopback port 1, so the connection fails.
        assertTrue(rx(cb -> RxHttpUtils.get("http://127.0.0.1:1", "/x", null, cb)) instanceof IOException);
        assertTrue(xutils(cb -> HttpUtil.get("http://127.0.0.1:1", "/x", null, cb)).startsWith("fail"));
    }
}
