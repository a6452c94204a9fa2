/*
 * Stand-in for the random-number web service that the app asks for true randomness
 * (GET /integers/?num=..&min=..&max=..&col=1&base=10&format=plain&rnd=new). No machine here
 * reaches that service, so this small server answers the same query on 127.0.0.1: num integers
 * drawn from min to max inclusive, one a line in plain text. Point MainActivity.randomServiceUrl
 * at it. Start by hand: java -cp target/classes randomservice.RandomService [port]
 */
package randomservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class RandomService {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private volatile boolean busy;

    /** Listens on 127.0.0.1 at port (0 picks a free one). */
    public RandomService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/integers/", this::handle);
        server.start();
    }

    /** The base address to put in MainActivity.randomServiceUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** While busy, every request gets 503. Only a caller in the same process can set it. */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        StringBuilder body = new StringBuilder();
        if (busy) {
            status = 503;
            body.append("Error: The server is busy, try again later.\n");
        } else {
            try {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                // Only num, min and max are read, and col, base, format and rnd are ignored, while
                // the real service lays the numbers out in col columns and writes them in the
                // given base. Any long range and any positive num pass here, while the real
                // service caps num at 10,000 and keeps min and max within ±1,000,000,000.
                int num = Integer.parseInt(query.get("num"));
                long min = Long.parseLong(query.get("min"));
                long max = Long.parseLong(query.get("max"));
                if (num < 1 || min > max) {
                    throw new IllegalArgumentException();
                }
                for (int i = 0; i < num; i++) {
                    long value = max < Long.MAX_VALUE ? random.nextLong(min, max + 1)
                            : min > Long.MIN_VALUE ? random.nextLong(min - 1, max) + 1 : random.nextLong();
                    body.append(value).append('\n');
                }
            } catch (RuntimeException e) {
                status = 400;
                body.setLength(0);
                body.append("Error: num, min and max must be integers, num at least 1 and min not above max.\n");
            }
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        RandomService service = new RandomService(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Random-number service stand-in at " + service.url() + "/integers/");
    }
}
