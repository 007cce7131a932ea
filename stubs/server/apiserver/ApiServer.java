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
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

public class ApiServer {
    private final JsonObject db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;
    /** What was asked, for tests: the last request's headers, and each API call as "path {sorted params}". */
    public volatile Headers lastHeaders;
    public final List<String> seen = new Vector<>();

    public ApiServer() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data.json")), "UTF-8")).getAsJsonObject();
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
        byte[] out = files.get(path);
        if (out == null) {
            Map<String, String> p = params(e, body);
            seen.add(path + " " + new TreeMap<>(p));
            out = new Gson().toJson(answer(e, path, p, body)).getBytes("UTF-8");
            e.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        }
        e.sendResponseHeaders(200, out.length);
        e.getResponseBody().write(out);
        e.close();
    }

    private JsonObject answer(HttpExchange e, String path, Map<String, String> p, byte[] body) throws IOException {
        JsonObject out = new JsonObject();
        switch (path) {
            case "/ApiAgriculture/getAgricultureTypes":
                return reply(200, "success", page(rows("types", r -> true), 1, 99));
            case "/ApiAgriculture/getAgricultureList": {
                String keyword = p.get("keyword");
                out.add("data", page(rows("products", r -> is(r, "type_id", p.get("type_id")) && (keyword == null
                        || text(r, "product_name").contains(keyword) || text(r, "company_name").contains(keyword))), number(p, "page", 1), 10));
                return reply(200, "success", out);
            }
            case "/sys/area/getAreasByPid":
                if (p.get("pid") == null) return reply(400, "pid is required", null);
                return reply(200, "success", page(rows("areas", r -> is(r, "pid", p.get("pid"))), 1, 99));
            case "/directory/FarmersCooperative/getYearThree": {
                TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
                rows("cooperatives", r -> years.add(r.get("year").getAsInt()));
                JsonArray three = new JsonArray();
                years.stream().limit(3).forEach(three::add);
                return reply(200, "success", three);
            }
            case "/directory/FarmersCooperative/listWrongApp": {
                String name = p.get("companyName");
                List<JsonObject> rows = rows("cooperatives", r -> is(r, "areaId", p.get("areaId")) && is(r, "year", p.get("year"))
                        && (name == null || text(r, "companyName").contains(name)));
                out.add("records", page(rows, number(p, "pageNum", 1), number(p, "pageSize", 10)));
                out.addProperty("total", rows.size());
                return reply(200, "success", out);
            }
            case "/api/upload/uploadFile": {
                MultipartReader reader = new MultipartReader(ResponseBody.create(body, MediaType.get(e.getRequestHeaders().getFirst("Content-Type"))));
                for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                    Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.headers().get("Content-Disposition"));
                    if (name.find()) {
                        String stored = "/upload/" + (files.size() + 1) + "/" + name.group(1);
                        files.put(stored, part.body().readByteArray());
                        return reply(200, "success", new JsonPrimitive("http://" + e.getRequestHeaders().getFirst("Host") + stored));
                    }
                }
                return reply(400, "file is required", null);
            }
            default:
                return reply(404, "no such api: " + path, null);
        }
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    /** The rows of a table whose first row names the columns (a null leaves the field out) that pass the filter. */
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
        String type = String.valueOf(e.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, "UTF-8");
        if (type.startsWith("application/json")) {
            JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(entry -> p.put(entry.getKey(), entry.getValue().getAsString()));
        }
        String form = (e.getRequestURI().getRawQuery() + "&" + (type.startsWith("application/x-www-form-urlencoded") ? text : ""));
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return p;
    }
}
