/*
 * Stand-in for the school's exam service, which can't be had here: a small HTTP server on this
 * machine (localhost) that answers the one method the app calls, POST .../LOAD_PROGRESS_REPORT_MARKS_NEW.
 *
 *   java stubs/ExamService.java PORT DATAFILE
 *
 * It reads OSIDNO, ACADEMICYEAR and TermName from the request's JSON body and answers
 * {"status":true,"message":...,"result":[...]} with one item for each row of the data file (CSV, a
 * header line first) whose first three columns match them; the other columns are the item's fields,
 * named as in the header. With no match it answers status false, with a message. It checks no sign-in.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExamService {

    private static final Pattern PAIR = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern ESCAPE = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)");
    private static final String[] KEYS = {"OSIDNO", "ACADEMICYEAR", "TermName"};

    public static void main(String[] args) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8);
        String[] header = lines.get(0).split(",");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            int code = 200;
            String answer;
            if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().endsWith("/LOAD_PROGRESS_REPORT_MARKS_NEW")) {
                code = 404;
                answer = "{\"status\":false,\"message\":\"No such method\"}";
            } else {
                Map<String, String> request = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                StringJoiner result = new StringJoiner(",", "[", "]");
                for (String line : lines.subList(1, lines.size())) {
                    String[] cells = line.split(",", -1);
                    boolean match = cells.length == header.length;
                    for (int i = 0; i < KEYS.length && match; i++) {
                        match = cells[i].equals(request.get(KEYS[i]));
                    }
                    if (match) {
                        StringJoiner item = new StringJoiner(",", "{", "}");
                        for (int i = KEYS.length; i < header.length; i++) {
                            item.add(quote(header[i]) + ":" + quote(cells[i]));
                        }
                        result.add(item.toString());
                    }
                }
                boolean found = result.length() > 2;
                answer = "{\"status\":" + found + ",\"message\":" + quote(found ? "Success" : "No marks found for this student and term")
                        + ",\"result\":" + result + "}";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("exam service stand-in on http://localhost:" + args[0] + "/, data " + args[1]);
    }

    /** The string members of a flat JSON object. */
    private static Map<String, String> fields(String json) {
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = PAIR.matcher(json);
        while (matcher.find()) {
            fields.put(unescape(matcher.group(1)), unescape(matcher.group(2)));
        }
        return fields;
    }

    private static String unescape(String text) {
        return ESCAPE.matcher(text).replaceAll(escape -> {
            String code = escape.group(1);
            char c = code.length() > 1 ? (char) Integer.parseInt(code.substring(1), 16)
                    : code.equals("n") ? '\n' : code.equals("t") ? '\t' : code.equals("r") ? '\r' : code.charAt(0);
            return Matcher.quoteReplacement(String.valueOf(c));
        });
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
