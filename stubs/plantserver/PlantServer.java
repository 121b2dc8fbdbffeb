// Stand-in for the app's plant data server, which can't be had here.
// It serves the endpoints of the app's Retrofit interface (Api/MyApi) and computes every answer
// from a JSON data file (plants.json next to this file). Identifying a plant from a photo is not
// possible here: /plant/identify just picks a plant from the average colour of the uploaded image.
//
// Run: java -cp gson.jar stubs/plantserver/PlantServer.java stubs/plantserver/plants.json [port]
package plantserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class PlantServer {

    /** Category names as the app sends them: {category, climate field, value}. */
    private static final String[][] CATEGORIES = {
            {"dryHiumidity", "humidity", "dry"}, {"normalHiumidity", "humidity", "normal"},
            {"higHiumidity", "humidity", "high"}, {"easyDifficulty", "difficulty", "easy"},
            {"mediumDifficulty", "difficulty", "medium"}, {"hardDifficulty", "difficulty", "hard"},
            {"lowLight", "light", "shade"}, {"MediumLigh", "light", "partSunPartShade"}, {"fullLigh", "light", "fullSun"}};
    private static final Pattern LIST_PATH = Pattern.compile("/((fr|ja|ch|de)/)?plant/plants/?");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<JsonObject> plants = new ArrayList<>();

    private PlantServer(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            JsonArray array = gson.fromJson(reader, JsonArray.class);
            for (JsonElement element : array == null ? new JsonArray() : array) {
                plants.add(element.getAsJsonObject());
            }
        }
    }

    public static HttpServer start(String dataFile, int port) throws IOException {
        PlantServer plantServer = new PlantServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", plantServer::handle);
        server.start();
        return server;
    }

    /** args: data file path, optional port (default 8321). */
    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            throw new IllegalArgumentException("usage: PlantServer <plants.json> [port]");
        }
        HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8321);
        System.out.println("Plant server: " + args[0] + " at http://localhost:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean get = exchange.getRequestMethod().equals("GET");
            if (get && LIST_PATH.matcher(path).matches()) {
                listPlants(exchange);
            } else if (get && path.startsWith("/plant/plant/")) {
                JsonObject plant = findPlant("_id", path.substring("/plant/plant/".length()));
                send(exchange, plant == null ? 404 : 200, plant == null ? error("no plant with this _id") : withoutDetail(plant));
            } else if (get && path.startsWith("/plant/detail/")) {
                String id = path.substring("/plant/detail/".length());
                JsonObject plant = id.matches("-?\\d{1,9}") ? findPlant("id", String.valueOf(Integer.parseInt(id))) : null;
                boolean found = plant != null && plant.has("detail");
                send(exchange, found ? 200 : 404, found ? plant.get("detail") : error("no plant detail with this id"));
            } else if (exchange.getRequestMethod().equals("POST") && path.equals("/plant/identify")) {
                identify(exchange);
            } else {
                send(exchange, 404, error("not found: " + exchange.getRequestMethod() + " " + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()));
        } finally {
            exchange.close();
        }
    }

    /** GET /{lang}plant/plants?skip=N&limit=M&category=C: filter by category, then skip, then limit. */
    private void listPlants(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int skip, limit;
        try {
            skip = Integer.parseInt(query.getOrDefault("skip", "0"));
            limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE;
        } catch (NumberFormatException e) {
            send(exchange, 400, error("skip and limit must be numbers"));
            return;
        }
        String category = query.getOrDefault("category", "");
        String[] filter = null;
        for (String[] candidate : CATEGORIES) {
            if (candidate[0].equals(category)) {
                filter = candidate;
            }
        }
        if (skip < 0 || limit < 0 || (!category.isEmpty() && filter == null)) {
            send(exchange, 400, error(skip < 0 || limit < 0 ? "negative skip or limit" : "unknown category: " + category));
            return;
        }
        JsonArray result = new JsonArray();
        int matched = 0;
        for (JsonObject plant : plants) {
            JsonObject climate = plant.getAsJsonObject("climate");
            if (filter != null && (climate == null || !climate.has(filter[1])
                    || !filter[2].equals(climate.get(filter[1]).getAsString()))) {
                continue;
            }
            if (matched++ >= skip && result.size() < limit) {
                result.add(withoutDetail(plant));
            }
        }
        send(exchange, 200, result);
    }

    /** POST /plant/identify, multipart/form-data with a part "image": a stand-in, not a real identification. */
    private void identify(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || !boundary.find()) {
            send(exchange, 400, error("expected multipart/form-data with a boundary"));
            return;
        }
        byte[] image = findPart(readAll(exchange.getRequestBody()), boundary.group(1), "image");
        BufferedImage picture = null;
        try {
            picture = image == null || image.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            // not a decodable image: no match
        }
        JsonObject answer = new JsonObject();
        JsonArray found = new JsonArray();
        String score = "0";
        if (picture != null && !plants.isEmpty()) {
            long red = 0, green = 0, blue = 0;
            for (int y = 0; y < picture.getHeight(); y++) {
                for (int x = 0; x < picture.getWidth(); x++) {
                    int rgb = picture.getRGB(x, y);
                    red += (rgb >> 16) & 0xff;
                    green += (rgb >> 8) & 0xff;
                    blue += rgb & 0xff;
                }
            }
            long count = (long) picture.getWidth() * picture.getHeight();
            long r = red / count, g = green / count, b = blue / count;
            // The average colour picks the plant; the share of green is the "score".
            found.add(withoutDetail(plants.get((int) ((r * 65536 + g * 256 + b) % plants.size()))));
            score = String.format(Locale.ROOT, "%.2f", r + g + b == 0 ? 0.0 : (double) g / (r + g + b));
        }
        answer.add("plants", found);
        answer.addProperty("score", score);
        send(exchange, 200, answer);
    }

    /** Returns the content of the multipart part with the given name, or null if there is none. */
    private static byte[] findPart(byte[] body, String boundary, String name) {
        // ISO-8859-1 maps each byte to one char, so the body can be searched as a string.
        String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "\r\n--" + boundary;
        int partStart = text.indexOf(delimiter);
        while (partStart >= 0 && !text.startsWith("--", partStart + delimiter.length())) {
            partStart += delimiter.length();
            int headersEnd = text.indexOf("\r\n\r\n", partStart);
            int next = text.indexOf(delimiter, partStart);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                return null;
            }
            for (String header : text.substring(partStart, headersEnd).split("\r\n")) {
                Matcher matcher = PART_NAME.matcher(header);
                if (header.toLowerCase(Locale.ROOT).startsWith("content-disposition:")
                        && matcher.find() && matcher.group(1).equals(name)) {
                    return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            partStart = next;
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private JsonObject findPlant(String key, String value) {
        for (JsonObject plant : plants) {
            if (plant.has(key) && plant.get(key).getAsString().equals(value)) {
                return plant;
            }
        }
        return null;
    }

    private static JsonObject withoutDetail(JsonObject plant) {
        JsonObject copy = plant.deepCopy();
        copy.remove("detail");
        return copy;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            query.put(URLDecoder.decode(key, "UTF-8"), equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        return query;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
