package webstub;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the web servers the ontology tools call: the BioPortal REST service, the
 * Manchester ontology repository and plain ontology URLs. It is started as the JVM's HTTP proxy
 * (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT), so the URLs the code names reach it
 * unchanged, and it answers them from a folder:
 * <ul>
 * <li>/bioportal/ontologies?... lists FOLDER/bioportal/ID_ABBREVIATION_Display Label.ext as
 * ontologyBean elements, the format being the extension in upper case (e.g. OWL, OBO);</li>
 * <li>/bioportal/virtual/download/ID?... answers the file of FOLDER/bioportal named ID_...;</li>
 * <li>/repository/download?ontology=ID answers FOLDER/repository/ID, ID encoded as a URL
 * parameter (URLEncoder);</li>
 * <li>any other URL answers FOLDER/host/path.</li>
 * </ul>
 * Anything else is 404.
 */
public class StandInWebServer {

    private final File folder;

    public StandInWebServer(File folder) {
        this.folder = folder;
    }

    /**
     * Starts the server on localhost at the given port (0 for any free one).
     */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        StandInWebServer stub = new StandInWebServer(folder);
        server.createContext("/", exchange -> {
            try {
                stub.answer(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /** Arguments: FOLDER [PORT], PORT 8080 by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = start(new File(args[0]), port);
        System.out.println("Serving " + args[0] + " as HTTP proxy on localhost:" + server.getAddress().getPort());
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        File bioportal = new File(folder, "bioportal");
        if (path.equals("/bioportal/ontologies")) {
            send(exchange, 200, "application/xml", listBioPortal(bioportal).getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = null;
        if (path.startsWith("/bioportal/virtual/download/")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            for (File f : files(bioportal)) {
                if (f.getName().startsWith(id + "_")) {
                    file = f;
                    break;
                }
            }
        } else if (path.equals("/repository/download") && uri.getQuery() != null
                && uri.getQuery().startsWith("ontology=")) {
            String id = uri.getQuery().substring("ontology=".length());
            file = new File(new File(folder, "repository"), URLEncoder.encode(id, "UTF-8"));
        } else if (uri.getHost() != null) {
            file = new File(new File(folder, uri.getHost()), path);
        }
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", ("Not found: " + uri).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/rdf+xml", Files.readAllBytes(file.toPath()));
        }
    }

    /**
     * One ontologyBean per file named ID_ABBREVIATION_Display Label.ext, in name order.
     */
    private static String listBioPortal(File bioportal) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<success><data><list>\n");
        for (File f : files(bioportal)) {
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            String[] parts = name.substring(0, dot < 0 ? name.length() : dot).split("_", 3);
            if (dot < 0 || parts.length < 3) {
                continue;
            }
            sb.append("<ontologyBean>");
            sb.append("<ontologyId>").append(escape(parts[0])).append("</ontologyId>");
            sb.append("<displayLabel>").append(escape(parts[2])).append("</displayLabel>");
            sb.append("<abbreviation>").append(escape(parts[1])).append("</abbreviation>");
            sb.append("<format>").append(escape(name.substring(dot + 1).toUpperCase())).append("</format>");
            sb.append("</ontologyBean>\n");
        }
        return sb.append("</list></data></success>\n").toString();
    }

    private static File[] files(File dir) {
        File[] files = dir.listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
