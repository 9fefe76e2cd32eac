package shopserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shop's servers (https://shop.example/api/v3/..., http://static.shop.example/
 * images and the plain web pages of http://shop.example/). One instance per JVM: HTTPS on
 * 127.0.0.1:443 and plain HTTP on 127.0.0.1:80. HTTP/1.1 is parsed here by hand because the
 * client may send raw UTF-8 in the query string, which com.sun.net.httpserver refuses.
 */
public final class ShopServer {

    /** One parsed request. Header names are lower case; params hold query and form fields. */
    public static final class Request {
        public String method = "GET";
        public String path = "/";
        public String host = "";
        public boolean tls;
        public final Map<String, String> headers = new HashMap<String, String>();
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, FilePart> files = new LinkedHashMap<String, FilePart>();
        public byte[] body = new byte[0];
    }

    public static final class FilePart {
        public String filename = "";
        public String contentType = "application/octet-stream";
        public byte[] bytes = new byte[0];
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response text(int status, String type, String body) {
            return new Response(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static ShopServer instance;

    private final ShopState state;
    private final Api api;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shop-server");
        t.setDaemon(true);
        return t;
    });
    private ServerSocket https;
    private ServerSocket http;
    private final Map<Integer, byte[]> pngCache = new HashMap<Integer, byte[]>();
    private final java.util.Set<Socket> open = new java.util.HashSet<Socket>();

    private ShopServer(ShopState state) {
        this.state = state;
        this.api = new Api(state);
    }

    /** System property holding a Runnable that stops the running server (whatever class loader started it). */
    private static final String STOPPER = "shopserver.stopper";

    /**
     * Starts the server once per JVM (idempotent) and returns it. A server started by another
     * class loader (e.g. an earlier Robolectric sandbox) is stopped first, so the ports go to
     * this one and its state is the one tests see.
     */
    public static synchronized ShopServer startOnce() {
        if (instance != null) return instance;
        Object other = System.getProperties().get(STOPPER);
        if (other instanceof Runnable) ((Runnable) other).run();
        File data = locate(System.getProperty("shop.data"), "stubs/server/shop-data.json");
        File keystore = locate(System.getProperty("shop.tls.keystore"), "target/test-tls/server.p12");
        ShopServer s = new ShopServer(ShopState.load(data));
        try {
            s.open(keystore, "changeit".toCharArray());
        } catch (Exception e) {
            s.stop();
            throw new IllegalStateException("shop server could not start: " + e, e);
        }
        instance = s;
        System.getProperties().put(STOPPER, (Runnable) s::stop);
        return s;
    }

    public ShopState state() {
        return state;
    }

    /** Closes both ports; a later startOnce() starts a fresh server with fresh state. */
    public synchronized void stop() {
        try {
            if (https != null) https.close();
            if (http != null) http.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        synchronized (open) {
            for (Socket c : open) {
                try {
                    c.close();
                } catch (IOException ignored) {
                    // already gone
                }
            }
        }
        pool.shutdownNow();
        synchronized (ShopServer.class) {
            if (instance == this) instance = null;
        }
        System.getProperties().remove(STOPPER);
    }

    public static void main(String[] args) throws Exception {
        ShopServer s = startOnce();
        System.out.println("shop server on https://127.0.0.1:443 and http://127.0.0.1:80, "
                + s.state.data.users.size() + " users, " + s.state.data.items.size() + " items");
        Thread.currentThread().join();
    }

    /** A file named by a property (as given) or by a default path: from the working dir, then from the class location upwards. */
    static File locate(String explicit, String fallback) {
        if (explicit != null && !explicit.isEmpty()) return new File(explicit);
        File f = new File(fallback);
        if (f.exists()) return f;
        try {
            File dir = new File(ShopServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; i < 8 && dir != null; i++, dir = dir.getParentFile()) {
                File c = new File(dir, fallback);
                if (c.exists()) return c;
            }
        } catch (Exception ignored) {
            // fall through
        }
        return f;
    }

    private void open(File keystore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        https = ctx.getServerSocketFactory().createServerSocket();
        https.setReuseAddress(true);
        https.bind(new java.net.InetSocketAddress(local, Integer.getInteger("shop.https.port", 443)), 100);
        http = new ServerSocket();
        http.setReuseAddress(true);
        http.bind(new java.net.InetSocketAddress(local, Integer.getInteger("shop.http.port", 80)), 100);
        accept(https, true);
        accept(http, false);
    }

    private void accept(final ServerSocket server, final boolean tls) {
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket s = server.accept();
                    pool.execute(() -> serve(s, tls));
                } catch (IOException e) {
                    if (server.isClosed()) return;
                } catch (RuntimeException e) {
                    if (server.isClosed()) return;
                }
            }
        });
    }

    // ------------------------------------------------------------------ HTTP/1.1

    private void serve(Socket socket, boolean tls) {
        synchronized (open) {
            open.add(socket);
        }
        try (Socket s = socket) {
            s.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                String[] parts = line.split(" ");
                if (parts.length < 2) return;
                Request req = new Request();
                req.tls = tls;
                req.method = parts[0].toUpperCase(Locale.ROOT);
                String version = parts.length > 2 ? parts[parts.length - 1] : "HTTP/1.0";
                String target = parts.length > 3 ? line.substring(parts[0].length() + 1, line.length() - version.length() - 1) : parts[1];
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int c = h.indexOf(':');
                    if (c > 0) req.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                String host = req.headers.containsKey("host") ? req.headers.get("host") : "";
                req.host = host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
                if ("100-continue".equalsIgnoreCase(req.headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, req.headers);
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    int slash = target.indexOf('/', target.indexOf("//") + 2);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                int q = target.indexOf('?');
                req.path = decode(q < 0 ? target : target.substring(0, q), false);
                if (q >= 0) parseForm(target.substring(q + 1), req.params);
                req.body = body;
                parseBody(req, body);
                Response resp;
                try {
                    resp = handle(req);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    resp = Response.text(500, "application/json; charset=utf-8",
                            "{\"ret_status\":\"failed\",\"data\":\"服务器内部错误\",\"error\":\"服务器内部错误\"}");
                }
                boolean close = "close".equalsIgnoreCase(req.headers.get("connection"))
                        || ("HTTP/1.0".equals(version) && !"keep-alive".equalsIgnoreCase(req.headers.get("connection")));
                StringBuilder head = new StringBuilder();
                head.append("HTTP/1.1 ").append(resp.status).append(' ').append(reason(resp.status)).append("\r\n");
                head.append("Content-Type: ").append(resp.contentType).append("\r\n");
                head.append("Content-Length: ").append(resp.body.length).append("\r\n");
                head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(req.method)) out.write(resp.body);
                out.flush();
                if (close) return;
            }
        } catch (IOException e) {
            // connection ended
        } finally {
            synchronized (open) {
                open.remove(socket);
            }
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }

    /** A header line as ISO-8859-1 text (raw bytes kept one char each), without CR LF; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
            if (b.size() > 65536) throw new IOException("line too long");
        }
        if (c == -1 && b.size() == 0) return null;
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String size = readLine(in);
                if (size == null) break;
                int n = Integer.parseInt(size.replaceAll(";.*", "").trim(), 16);
                if (n == 0) {
                    for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                        // trailers ignored
                    }
                    break;
                }
                copy(in, b, n);
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, b, Integer.parseInt(headers.get("content-length").trim()));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) throw new IOException("body cut short");
            out.write(buf, 0, r);
            n -= r;
        }
    }

    /** Lenient URL decoding: %XX where valid, '+' as space (in forms), raw bytes kept, then UTF-8. */
    static String decode(String s, boolean plusIsSpace) {
        byte[] raw = s.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length; i++) {
            int c = raw[i] & 0xff;
            if (c == '%' && i + 2 < raw.length && hex(raw[i + 1]) >= 0 && hex(raw[i + 2]) >= 0) {
                b.write(hex(raw[i + 1]) * 16 + hex(raw[i + 2]));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                b.write(' ');
            } else {
                b.write(c);
            }
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        return Character.digit((char) (c & 0xff), 16);
    }

    /** Parses a=b&c=d (values may be raw UTF-8 and unencoded); an '=' inside a value is kept. */
    static void parseForm(String query, Map<String, String> into) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
            into.put(k, v);
        }
    }

    private static void parseBody(Request req, byte[] body) {
        String type = req.headers.containsKey("content-type") ? req.headers.get("content-type") : "";
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/form-data")) {
            String boundary = null;
            for (String p : type.split(";")) {
                p = p.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
            }
            if (boundary != null) parseMultipart(body, boundary, req);
        } else if (lower.startsWith("application/x-www-form-urlencoded") && body.length > 0) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), req.params);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return;
            start += 2; // CR LF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) return;
            int end = next - 2; // CR LF before the next delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                pos = next;
                continue;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = null, filename = null, ctype = null;
            for (String h : head.split("\r\n")) {
                String hl = h.toLowerCase(Locale.ROOT);
                if (hl.startsWith("content-disposition:")) {
                    name = attr(h, "name");
                    filename = attr(h, "filename");
                } else if (hl.startsWith("content-type:")) {
                    ctype = h.substring(13).trim();
                }
            }
            int from = headEnd + 4;
            byte[] content = new byte[Math.max(0, end - from)];
            System.arraycopy(body, from, content, 0, content.length);
            if (name != null) {
                if (filename != null) {
                    FilePart f = new FilePart();
                    f.filename = filename;
                    if (ctype != null) f.contentType = ctype;
                    f.bytes = content;
                    req.files.put(name, f);
                } else {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
        if (m.find()) return m.group(1);
        m = java.util.regex.Pattern.compile("[; ]" + key + "=([^;\\s]*)").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ routing

    Response handle(Request req) {
        if (req.path.startsWith("/api/v3/")) return api.handle(req);
        if (req.path.equals("/pay/unifiedorder")) return unifiedOrder(req);
        String h = req.host;
        if (h.equals("uc.qbox.me") || h.startsWith("up.")) return api.storage(req);
        boolean staticHost = h.startsWith("static.") || h.startsWith("s.") || h.startsWith("img.") || h.startsWith("cdn.")
                || h.startsWith("media.") || h.equals("127.0.0.1") && req.path.matches(".*\\.(png|jpe?g|gif|webp|mp4)$");
        if (staticHost) return image(req.path.length() > 1 ? req.path.substring(1) : "");
        return api.page(req);
    }

    /**
     * Stand-in for the pay provider's unified order (XML in, XML out), which the app posts itself:
     * a prepay id for an unpaid order of this shop whose number is out_trade_no and whose final
     * price in fen is total_fee. Nothing is paid here; the order stays unpaid.
     */
    Response unifiedOrder(Request req) {
        // Only out_trade_no and total_fee are read from the posted XML, and any signature or
        // account fields it carries are ignored, whereas the pay provider's real unified order
        // checks the request signature before it answers.
        Map<String, String> x = new HashMap<String, String>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<(\\w+)>([^<]*)</\\1>")
                .matcher(new String(req.body, StandardCharsets.UTF_8));
        while (m.find()) x.put(m.group(1), m.group(2));
        String error = "订单不存在";
        synchronized (state) {
            for (Model.Order o : state.data.orders) {
                if (!o.number.equals(x.get("out_trade_no"))) continue;
                if (!"unpaid".equals(o.payment_status)) error = "订单已支付";
                else if (!String.valueOf(Math.round(o.finalprice * 100)).equals(x.get("total_fee"))) error = "金额不符";
                else return Response.text(200, "text/xml; charset=utf-8", "<xml><return_code>SUCCESS</return_code>"
                        + "<result_code>SUCCESS</result_code><trade_type>APP</trade_type><prepay_id>wx" + o.number
                        + "</prepay_id></xml>");
            }
        }
        return Response.text(200, "text/xml; charset=utf-8", "<xml><return_code>SUCCESS</return_code>"
                + "<result_code>FAIL</result_code><err_code_des>" + error + "</err_code_des></xml>");
    }

    /** An uploaded file by name, otherwise a small solid-colour PNG picked by the name. */
    Response image(String name) {
        ShopState.Upload up;
        synchronized (state) {
            up = state.uploads.get(name);
        }
        if (up != null) return new Response(200, up.contentType, up.bytes);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.35f, 0.9f);
        synchronized (pngCache) {
            byte[] png = pngCache.get(rgb);
            if (png == null) {
                BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                try {
                    ImageIO.write(img, "png", b);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                png = b.toByteArray();
                pngCache.put(rgb, png);
            }
            return new Response(200, "image/png", png);
        }
    }
}
