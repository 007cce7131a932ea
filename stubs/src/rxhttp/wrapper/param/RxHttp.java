// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp, made by an annotation processor that no registry serves):
// builds an OkHttp request (query, form, JSON or multipart body) and runs it as an RxJava 2 Observable
// on the io scheduler; Gson reads the reply, or the body is saved to a file.
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.*;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.*;

public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private final String method;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    private RxHttp(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static RxHttp get(String url) {
        return new RxHttp("GET", url);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp("FORM", url);
    }

    public static RxHttp postJson(String url) {
        return new RxHttp("JSON", url);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RxHttp addAll(Map<String, ?> map) {
        params.putAll(map);
        return this;
    }

    public RxHttp addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return execute(body -> GSON.fromJson(body.charStream(), type));
    }

    public Observable<String> asDownload(String path) {
        return execute(body -> {
            try (InputStream in = body.byteStream()) {
                Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
            }
            return path;
        });
    }

    private <T> Observable<T> execute(Function<ResponseBody, T> read) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(request()).execute()) {
                // Here a non-2xx reply fails the Observable with a plain IOException. The real
                // RxHttp raises its own HttpStatusCodeException for that case.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                return read.apply(response.body());
            }
        }).subscribeOn(Schedulers.io());
    }

    private Request request() {
        if (method.equals("GET")) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            return new Request.Builder().url(query.build()).build();
        }
        RequestBody body;
        if (method.equals("JSON")) {
            body = RequestBody.create(GSON.toJson(params), MediaType.get("application/json; charset=utf-8"));
        } else if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            for (Map.Entry<String, File> e : files.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(e.getValue(), null));
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }
}
