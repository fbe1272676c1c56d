// Stand-in for the update server, HTTPS on localhost with the self-signed certificate kept in
// stubs/. POST /BDLiveServices/Service.asmx/BootLoader answers status 100 with the update found in
// <updateserver.root>/<org id>-<disc id>/ when its version differs from the request's, and status
// 200 (no update) otherwise. GET /updates/... serves that folder's files at updateserver.rate bytes
// a second. updateserver.delay (ms) holds every answer back; updateserver.status answers the POST
// with that HTTP status instead.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class UpdateServer implements HttpHandler {
    private static HttpsServer server;
    /** The last update check's headers and body, for a run to look at. */
    public static volatile String lastRequest;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(Launcher.keyStore(), "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        int port = Integer.parseInt(System.getProperty("updateserver.port", "18443"));
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", new UpdateServer());
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        System.out.println("Update server on https://localhost:" + port);
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    private static File root() {
        return new File(System.getProperty("updateserver.root", "stubs/updates"));
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            Thread.sleep(Long.getLong("updateserver.delay", 0).longValue());
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/BDLiveServices/Service.asmx/BootLoader")) {
                bootLoader(exchange);
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/updates/") && path.indexOf("..") < 0) {
                serveFile(exchange, new File(root(), path.substring("/updates/".length())));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (InterruptedException e) {
            exchange.sendResponseHeaders(503, -1);
        } finally {
            exchange.close();
        }
    }

    private void bootLoader(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
        lastRequest = exchange.getRequestHeaders().entrySet() + "\n" + body;
        int status = Integer.getInteger("updateserver.status", 200).intValue();
        if (status != 200) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        String org = exchange.getRequestHeaders().getFirst("Organization-Id");
        String disc = exchange.getRequestHeaders().getFirst("Disc-Id");
        String folder = (org + "-" + disc.replaceAll("-", "")).toLowerCase();
        File answer = new File(new File(root(), folder), "answer.xml");
        String text = "<response><statusCode id=\"200\" type=\"NoUpdate\"/></response>";
        if (answer.isFile()) {
            String update = new String(readAll(new FileInputStream(answer)), "UTF-8");
            if (!version(update).equals(version(body))) {
                text = fill(update, answer.getParentFile(), exchange);
            }
        }
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** ${server} is this server's update folder URL, ${dir} the folder as a file URL, ${size:F}
     * the size of file F, ${unzipped:F} the size of zip F's entries together. */
    private static String fill(String update, File folder, HttpExchange exchange) throws IOException {
        String server = "https://localhost:" + exchange.getLocalAddress().getPort() + "/updates/" + folder.getName();
        StringBuffer sb = new StringBuffer();
        Matcher m = Pattern.compile("\\$\\{(\\w+)(?::([^}]*))?\\}").matcher(update);
        while (m.find()) {
            String value;
            if (m.group(1).equals("server")) {
                value = server;
            } else if (m.group(1).equals("dir")) {
                value = folder.getAbsoluteFile().toURI().toString();
            } else if (m.group(1).equals("size")) {
                value = String.valueOf(new File(folder, m.group(2)).length());
            } else {
                long total = 0;
                ZipFile zip = new ZipFile(new File(folder, m.group(2)));
                for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                    total += ((ZipEntry) e.nextElement()).getSize();
                }
                zip.close();
                value = String.valueOf(total);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String version(String xml) {
        Matcher m = Pattern.compile("<update[^>]*\\sversion=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static void serveFile(HttpExchange exchange, File file) throws IOException, InterruptedException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        int rate = Integer.getInteger("updateserver.rate", 65536).intValue();
        exchange.sendResponseHeaders(200, file.length());
        InputStream in = new FileInputStream(file);
        OutputStream out = exchange.getResponseBody();
        try {
            byte[] chunk = new byte[Math.max(1, rate / 10)];
            for (int n; (n = in.read(chunk)) > 0;) {
                out.write(chunk, 0, n);
                out.flush();
                Thread.sleep(100);
            }
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
