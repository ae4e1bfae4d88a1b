// Part of the replacement shop server used by the tests and by local runs: a parsed request.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as the handlers see it: the form fields (url-encoded body and query string, plus
 * the plain fields of a multipart body), the JSON body as a Gson object, and the multipart parts.
 */
public class Request {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
    private static final byte[] HEAD_END = {'\r', '\n', '\r', '\n'};

    /** One part of a multipart body; filename is null for a plain field. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String path;
    private final Map<String, String> form = new LinkedHashMap<>();
    private final List<Part> parts = new ArrayList<>();
    private JsonObject json;

    Request(String path) {
        this.path = path;
    }

    /** The path without its leading slash, e.g. "sms/Send.do". */
    public String path() {
        return path;
    }

    public Map<String, String> form() {
        return form;
    }

    /** The JSON body, or null when the request was not JSON. */
    public JsonObject json() {
        return json;
    }

    public List<Part> parts() {
        return parts;
    }

    public Part part(String name) {
        for (Part part : parts) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** A field from the form, else a plain member of the JSON body, as text; null when absent. */
    public String param(String name) {
        String value = form.get(name);
        if (value == null && json != null && json.has(name)) {
            JsonElement member = json.get(name);
            if (member.isJsonPrimitive()) {
                value = member.getAsString();
            }
        }
        return value;
    }

    /** Like {@link #param} but refuses the request when the field is missing or blank. */
    public String need(String name) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ShopServer.Refused("缺少参数" + name);
        }
        return value.trim();
    }

    /** A required whole number, e.g. a user or store id. */
    public int needInt(String name) {
        String value = need(name);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ShopServer.Refused("参数" + name + "格式不正确");
        }
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Request parse(HttpExchange exchange, String path) throws IOException {
        Request request = new Request(path);
        request.addForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            request.addParts(body, boundaryOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        } else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
            try {
                request.json = new JsonParser().parse(new String(body, UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ShopServer.Refused("请求格式错误");
            }
        } else {
            request.addForm(new String(body, UTF_8));
        }
        return request;
    }

    private void addForm(String encoded) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String boundaryOf(String contentType) {
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            throw new ShopServer.Refused("请求格式错误");
        }
        return m.group(1);
    }

    private void addParts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(LATIN_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, HEAD_END, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, UTF_8);
            int dataStart = headEnd + HEAD_END.length;
            int dataEnd = Math.max(dataStart, next - 2);
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            Matcher type = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(head);
            if (name != null) {
                parts.add(new Part(name, filename, type.find() ? type.group(1).trim() : null, data));
                if (filename == null) {
                    form.put(name, new String(data, UTF_8));
                }
            }
            at = next;
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(head);
        if (!m.find()) {
            return null;
        }
        return m.group(1) != null ? m.group(1) : m.group(2);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
