// Stand-in for the app's API servers (203.0.113.10:8000/8001/8008, api.example, the upload host), which can't be
// had here: a JDK HttpServer on this machine, seeded from stubs/data.json. It sets http.proxyHost/http.proxyPort,
// so OkHttp and xUtils send every request to it with the full URL, and it answers by path: it filters and pages
// the data, stores uploads and serves them back. Every reply is {"code":..,"msg":..,"data":..}.
package apiserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

public class ApiServer {
    private static final Gson GSON = new Gson();
    private final JsonObject db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;
    public volatile Headers lastHeaders;

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public ApiServer() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange e) throws IOException {
        lastHeaders = e.getRequestHeaders();
        String path = e.getRequestURI().getPath();
        byte[] body = e.getRequestBody().readAllBytes();
        byte[] file = files.get(path);
        if (file == null) {
            JsonObject reply = new JsonObject();
            try {
                reply.add("data", answer(e, path, params(e, body), body));
                reply.addProperty("code", 200);
                reply.addProperty("msg", "success");
            } catch (ApiError error) {
                reply.addProperty("code", error.code);
                reply.addProperty("msg", error.getMessage());
            }
            file = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            e.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        }
        e.sendResponseHeaders(200, file.length);
        e.getResponseBody().write(file);
        e.close();
    }

    private JsonElement answer(HttpExchange e, String path, Map<String, String> p, byte[] body) throws IOException {
        switch (path) {
            case "/ApiAgriculture/getAgricultureTypes":
                return page(rows("types", r -> true), 1, Integer.MAX_VALUE);
            case "/ApiAgriculture/getAgricultureList": {
                String keyword = p.get("keyword");
                List<JsonObject> rows = rows("products", r -> is(r, "type_id", p.get("type_id"))
                        && (keyword == null || text(r, "product_name").contains(keyword) || text(r, "company_name").contains(keyword)));
                JsonObject out = new JsonObject();
                out.add("data", page(rows, number(p, "page", 1), 10));
                return out;
            }
            case "/sys/area/getAreasByPid":
                if (p.get("pid") == null) throw new ApiError(400, "pid is required");
                return page(rows("areas", r -> is(r, "pid", p.get("pid"))), 1, Integer.MAX_VALUE);
            case "/directory/FarmersCooperative/getYearThree": {
                TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
                rows("cooperatives", r -> true).forEach(r -> years.add(r.get("year").getAsInt()));
                JsonArray out = new JsonArray();
                years.stream().limit(3).forEach(out::add);
                return out;
            }
            case "/directory/FarmersCooperative/listWrongApp": {
                String name = p.get("companyName");
                List<JsonObject> rows = rows("cooperatives", r -> is(r, "areaId", p.get("areaId")) && is(r, "year", p.get("year"))
                        && (name == null || text(r, "companyName").contains(name)));
                JsonObject out = new JsonObject();
                out.add("records", page(rows, number(p, "pageNum", 1), number(p, "pageSize", 10)));
                out.addProperty("total", rows.size());
                return out;
            }
            case "/api/upload/uploadFile": {
                String type = e.getRequestHeaders().getFirst("Content-Type");
                MultipartReader reader = new MultipartReader(ResponseBody.create(body, MediaType.get(type)));
                for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                    Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.headers().get("Content-Disposition"));
                    if (name.find()) {
                        String stored = "/upload/" + (files.size() + 1) + "/" + name.group(1);
                        files.put(stored, part.body().readByteArray());
                        return GSON.toJsonTree("http://" + e.getRequestHeaders().getFirst("Host") + stored);
                    }
                }
                throw new ApiError(400, "file is required");
            }
            default:
                throw new ApiError(404, "no such api: " + path);
        }
    }

    /** The rows of a table whose first row names the columns; a null leaves the field out. */
    private List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        JsonArray t = db.getAsJsonArray(table), head = t.get(0).getAsJsonArray();
        List<JsonObject> out = new ArrayList<>();
        for (int i = 1; i < t.size(); i++) {
            JsonObject row = new JsonObject();
            for (int k = 0; k < head.size(); k++) {
                JsonElement value = t.get(i).getAsJsonArray().get(k);
                if (!value.isJsonNull()) row.add(head.get(k).getAsString(), value);
            }
            if (filter.test(row)) out.add(row);
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        rows.stream().skip((long) (page - 1) * size).limit(size).forEach(out::add);
        return out;
    }

    private static boolean is(JsonObject row, String key, String value) {
        return value == null || text(row, key).equals(value);
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsString() : "";
    }

    private static int number(Map<String, String> p, String key, int fallback) {
        return p.containsKey(key) ? Integer.parseInt(p.get(key)) : fallback;
    }

    /** The parameters of the query, and of a form or JSON body. */
    private static Map<String, String> params(HttpExchange e, byte[] body) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(e.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(e.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                p.put(entry.getKey(), entry.getValue().getAsString());
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }
}
