// Stand-in for the public weather query service that WeatherUpdater.fetchWeather asks (gone): a
// small local HTTP server that answers that query for the cities in cities.properties beside this
// file, in the JSON shape WeatherResponse reads, and an unknown city with no results. The app
// reaches it as this JVM's HTTP proxy, so the code's URL stays.
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {

    private static final Pattern CITY = Pattern.compile("text\\s*=\\s*'([^']*)'");

    private final Properties weather = new Properties();
    private final HttpServer server;

    public WeatherServer(File cities) throws IOException {
        try (InputStream in = new FileInputStream(cities)) {
            weather.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/public/yql", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer(exchange.getRequestURI().getRawQuery())
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /**
     * Sends this JVM's plain HTTP through the server.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /**
     * Stops the server, and the JVM's HTTP goes direct again.
     */
    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * The city is the quoted text of the query's "text = '...'", without the quotes and pluses
     * around it.
     */
    String answer(String rawQuery) throws IOException {
        String city = null;
        for (String parameter : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            Matcher matcher = CITY.matcher(URLDecoder.decode(parameter, "UTF-8"));
            if (parameter.startsWith("q=") && matcher.find()) {
                city = matcher.group(1).replaceAll("[\"+]", "").trim();
            }
        }
        String found = city == null ? null : weather.getProperty(city);
        if (found == null) {
            return "{\"query\":{\"count\":0,\"results\":null}}";
        }
        String[] parts = found.split(",", 2);
        return "{\"query\":{\"count\":1,\"results\":{\"channel\":{\"item\":{\"condition\":"
                + "{\"temperature\":\"" + parts[0] + "\",\"text\":\"" + parts[1] + "\"}}}}}}";
    }
}
