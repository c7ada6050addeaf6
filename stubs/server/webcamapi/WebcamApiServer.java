/*
 * Stand-in for the webcam API server, which can't be had here. It serves popularwebcams.php from
 * its data file (stubs/server/popularwebcams.json) and answers webcamrequest.php?...&WebcamID=<id>
 * with a JPEG that it makes from that webcam's entry in the data file, or 404 for an unknown webcam.
 * Start it from the repository root: java stubs/server/webcamapi/WebcamApiServer.java [port]
 */
package webcamapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class WebcamApiServer {
    /** The data file that both answers are read from, at each request. */
    public static volatile Path data = Paths.get("stubs/server/popularwebcams.json");
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Webcam API stub on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on the loopback port once; later calls do nothing. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/popularwebcams.php", exchange -> send(exchange, 200, "application/json", Files.readAllBytes(data)));
        server.createContext("/webcamrequest.php", WebcamApiServer::sendPicture);
        server.start();
    }

    private static void sendPicture(HttpExchange exchange) throws IOException {
        Matcher id = Pattern.compile("(?:^|&)WebcamID=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
        String json = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        Matcher entry = Pattern.compile("\\{[^{}]*\"webcamid\"\\s*:\\s*" + (id.find() ? id.group(1) : "-") + "\\s*[,}]").matcher(json);
        if (!entry.find()) {
            send(exchange, 404, "text/plain", "Unknown webcam".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // One solid colour, taken from the webcam's entry, so that each webcam has its own picture.
        BufferedImage picture = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(Color.getHSBColor((entry.group().hashCode() & 0xFFFF) / 65536f, 0.7f, 0.9f));
        graphics.fillRect(0, 0, 320, 240);
        graphics.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", jpeg);
        send(exchange, 200, "image/jpeg", jpeg.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
