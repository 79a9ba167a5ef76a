// Replacement for the public weather query service that WeatherData and WeatherTileSettings were
// written against: that service no longer answers and can't be reached here. It answers
// GET <address>?q=...&format=json on 127.0.0.1 the way their parsers read it, computing each
// answer from the query's place and unit and from cities.tsv beside this file.
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {

    private static final String PATH = "/v1/public/yql";
    private static final Pattern PLACE = Pattern.compile("text=\"([^\"]*)\"");
    private static final Pattern UNIT = Pattern.compile("u='([cfCF])'");

    private final Map<String, String[]> cities = new HashMap<>();
    private final HttpServer server;

    /** Starts the service on 127.0.0.1 at a free port. */
    public WeatherServer() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("cities.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("#") && !line.isEmpty()) {
                    String[] row = line.split("\t");
                    cities.put(row[0].toLowerCase(Locale.ROOT), row);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, this::answer);
        server.start();
    }

    /** The address to store under the launcher's weather setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Only the text="..." place and the u='...' unit are read from q. The rest of the query is
     * never evaluated, unlike the public service, which ran the whole query.
     */
    private void answer(HttpExchange exchange) throws IOException {
        String q = "";
        String raw = exchange.getRequestURI().getRawQuery();
        for (String param : raw == null ? new String[0] : raw.split("&")) {
            if (param.startsWith("q=")) {
                q = URLDecoder.decode(param.substring(2), "UTF-8");
            }
        }
        Matcher place = PLACE.matcher(q);
        Matcher unit = UNIT.matcher(q);
        String[] city = place.find() ? cities.get(place.group(1).trim().toLowerCase(Locale.ROOT)) : null;
        boolean fahrenheit = unit.find() && unit.group(1).equalsIgnoreCase("f");

        byte[] body = (city == null ? "{\"query\":{\"count\":0,\"results\":null}}" : channel(city, fahrenheit))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Conditions and forecast come from fixed rows of cities.tsv rather than observed weather. The
     * channel holds only location, condition and forecast, while the public service also returned
     * wind, atmosphere and astronomy.
     */
    private static String channel(String[] city, boolean fahrenheit) {
        StringBuilder forecast = new StringBuilder();
        String[] days = city[5].split(" ");
        LocalDate today = LocalDate.now();
        for (int i = 0; i < days.length; i++) {
            String[] lowHigh = days[i].split("/");
            forecast.append(i == 0 ? "" : ",")
                    .append("{\"day\":\"").append(today.plusDays(i).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US))
                    .append("\",\"low\":\"").append(degrees(lowHigh[0], fahrenheit))
                    .append("\",\"high\":\"").append(degrees(lowHigh[1], fahrenheit)).append("\"}");
        }
        return "{\"query\":{\"count\":1,\"results\":{\"channel\":{"
                + "\"location\":{\"city\":\"" + city[0] + "\",\"region\":\"" + city[1] + "\",\"country\":\"" + city[2] + "\"},"
                + "\"item\":{\"condition\":{\"temp\":\"" + degrees(city[4], fahrenheit) + "\",\"text\":\"" + city[3] + "\"},"
                + "\"forecast\":[" + forecast + "]}}}}}";
    }

    private static long degrees(String celsius, boolean fahrenheit) {
        int c = Integer.parseInt(celsius);
        return fahrenheit ? Math.round(c * 9 / 5.0 + 32) : c;
    }
}
