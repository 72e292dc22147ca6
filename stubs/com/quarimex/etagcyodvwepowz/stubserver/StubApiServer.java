// Stand-in for the app's remote servers: the config and custom-marker API (service.vendor.example/v1/),
// elevation-api.io, Open-Elevation and the Data Science Toolkit. A small JDK HTTP server on a local port
// that answers from the data files next to this class (config.json, markers.json, elevation-grid.txt),
// read again on every request. ApiClientFactory sends every API here while the system property
// ApiClientFactory.API_SERVER_PROPERTY ("api.server.url") holds getUrl(); useForApis() sets it.
package com.quarimex.etagcyodvwepowz.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubApiServer {
    /** Data files, relative to the project root (the working directory of the tests and the start command). */
    public static final String DEFAULT_DATA_DIR = "stubs/com/quarimex/etagcyodvwepowz/stubserver";
    /** Markers per "marker" answer; the client asks again after the last id it got. */
    static final int MARKER_PAGE_SIZE = 3;
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(?:\\.\\d+)?(?:[eE][-+]?\\d+)?");

    private final HttpServer server;
    private final File dataDir;
    private final Gson gson = new Gson();

    private StubApiServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port) with the data files in DEFAULT_DATA_DIR. */
    public static StubApiServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA_DIR));
    }

    public static StubApiServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubApiServer stub = new StubApiServer(server, dataDir);
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-api-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return stub;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points every API of the app at this server. */
    public StubApiServer useForApis() {
        System.setProperty("api.server.url", getUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonElement answer;
        try {
            if (path.equals("/v1/config")) {
                answer = config(query.get("version"));
            } else if (path.equals("/v1/markertype")) {
                answer = markerTypes(query);
            } else if (path.equals("/v1/marker")) {
                answer = markers(Integer.parseInt(query.get("typeId")), Integer.parseInt(query.get("lastId")));
            } else if (path.equals("/api/elevation")) {
                answer = elevationApi(query.get("points"));
            } else if (path.equals("/api/v1/lookup")) {
                answer = openElevation(query.get("locations"));
            } else if (path.startsWith("/coordinates2statistics/")) {
                answer = dataScienceToolkit(path.substring("/coordinates2statistics/".length()));
            } else {
                send(exchange, 404, "{\"error\":\"not found\"}");
                return;
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":\"bad request\"}");
            return;
        }
        send(exchange, 200, gson.toJson(answer));
    }

    // config.json, with "active" worked out from the asked version against min_version and the server time added
    private JsonObject config(String version) throws IOException {
        JsonObject config = readJson("config.json").getAsJsonObject();
        String minVersion = config.remove("min_version").getAsString();
        config.addProperty("active", version != null && compareVersions(version, minVersion) >= 0);
        config.addProperty("time", System.currentTimeMillis());
        return config;
    }

    // Each type with the number of its markers after the client's last id (option typeId_<id>, default 0)
    private JsonObject markerTypes(Map<String, String> query) throws IOException {
        JsonObject data = readJson("markers.json").getAsJsonObject();
        JsonArray types = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("types")) {
            JsonObject type = element.getAsJsonObject().deepCopy();
            int id = type.get("id").getAsInt();
            String lastId = query.get("typeId_" + id);
            type.addProperty("count", markersAfter(data, id, lastId == null ? 0 : Integer.parseInt(lastId)).size());
            types.add(type);
        }
        JsonObject answer = new JsonObject();
        answer.add("types", types);
        return answer;
    }

    // One page of the type's markers after lastId, by ascending id, in the {"m":[{i,n,a,o}]} shape
    private JsonObject markers(int typeId, int lastId) throws IOException {
        List<JsonObject> after = markersAfter(readJson("markers.json").getAsJsonObject(), typeId, lastId);
        JsonArray page = new JsonArray();
        for (JsonObject marker : after.subList(0, Math.min(MARKER_PAGE_SIZE, after.size()))) {
            JsonObject item = marker.deepCopy();
            item.remove("t");
            page.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("type_id", typeId);
        answer.add("m", page);
        return answer;
    }

    private static List<JsonObject> markersAfter(JsonObject data, int typeId, int lastId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("markers")) {
            JsonObject marker = element.getAsJsonObject();
            if (marker.get("t").getAsInt() == typeId && marker.get("i").getAsInt() > lastId) {
                list.add(marker);
            }
        }
        list.sort((a, b) -> Integer.compare(a.get("i").getAsInt(), b.get("i").getAsInt()));
        return list;
    }

    // elevation-api.io: points=lat,lng[,lat,lng...] (brackets allowed)
    private JsonObject elevationApi(String points) throws IOException {
        double[][] grid = readGrid();
        JsonArray elevations = new JsonArray();
        List<Double> numbers = numbers(points);
        for (int i = 0; i + 1 < numbers.size(); i += 2) {
            JsonObject point = new JsonObject();
            point.addProperty("lat", numbers.get(i));
            point.addProperty("lon", numbers.get(i + 1));
            point.addProperty("elevation", elevation(grid, numbers.get(i), numbers.get(i + 1)));
            elevations.add(point);
        }
        JsonObject answer = new JsonObject();
        answer.add("elevations", elevations);
        answer.addProperty("resolution", grid[0][2] + " deg");
        return answer;
    }

    // Open-Elevation: locations=lat,lng|lat,lng...
    private JsonObject openElevation(String locations) throws IOException {
        double[][] grid = readGrid();
        JsonArray results = new JsonArray();
        List<Double> numbers = numbers(locations);
        for (int i = 0; i + 1 < numbers.size(); i += 2) {
            results.add(location(grid, numbers.get(i), numbers.get(i + 1)));
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    // Data Science Toolkit: coordinates2statistics/lat,lng?statistics=elevation
    private JsonArray dataScienceToolkit(String coordinates) throws IOException {
        double[][] grid = readGrid();
        List<Double> numbers = numbers(coordinates);
        JsonObject location = location(grid, numbers.get(0), numbers.get(1));
        JsonObject value = new JsonObject();
        value.addProperty("description", "Elevation above sea level");
        value.addProperty("units", "meters");
        value.add("value", location.get("elevation"));
        JsonObject statistics = new JsonObject();
        statistics.add("elevation", value);
        JsonObject entry = new JsonObject();
        entry.add("location", location);
        entry.add("statistics", statistics);
        JsonArray answer = new JsonArray();
        answer.add(entry);
        return answer;
    }

    private static JsonObject location(double[][] grid, double latitude, double longitude) {
        JsonObject location = new JsonObject();
        location.addProperty("latitude", latitude);
        location.addProperty("longitude", longitude);
        location.addProperty("elevation", elevation(grid, latitude, longitude));
        return location;
    }

    /**
     * Bilinear interpolation in the grid (row 0 = {south latitude, west longitude, cell size}, then the
     * rows of values from south to north); points outside are clamped to the edge.
     */
    static double elevation(double[][] grid, double latitude, double longitude) {
        double lat0 = grid[0][0], lng0 = grid[0][1], step = grid[0][2];
        int rows = grid.length - 1, cols = grid[1].length;
        double r = clamp((latitude - lat0) / step, rows - 1);
        double c = clamp((longitude - lng0) / step, cols - 1);
        int r0 = Math.min((int) Math.floor(r), Math.max(rows - 2, 0));
        int c0 = Math.min((int) Math.floor(c), Math.max(cols - 2, 0));
        int r1 = Math.min(r0 + 1, rows - 1), c1 = Math.min(c0 + 1, cols - 1);
        double fr = r - r0, fc = c - c0;
        double south = grid[1 + r0][c0] * (1 - fc) + grid[1 + r0][c1] * fc;
        double north = grid[1 + r1][c0] * (1 - fc) + grid[1 + r1][c1] * fc;
        return south * (1 - fr) + north * fr;
    }

    private static double clamp(double value, double max) {
        return Math.max(0, Math.min(max, value));
    }

    private double[][] readGrid() throws IOException {
        List<double[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dataDir, "elevation-grid.txt").toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+");
            double[] row = new double[parts.length];
            for (int i = 0; i < parts.length; i++) {
                row[i] = Double.parseDouble(parts[i]);
            }
            rows.add(row);
        }
        return rows.toArray(new double[0][]);
    }

    private JsonElement readJson(String name) throws IOException {
        return gson.fromJson(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8),
                JsonElement.class);
    }

    private static List<Double> numbers(String text) {
        List<Double> numbers = new ArrayList<>();
        Matcher matcher = NUMBER.matcher(text);
        while (matcher.find()) {
            numbers.add(Double.parseDouble(matcher.group()));
        }
        return numbers;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
