/*
 * Downloads ontologies named in a local list file from a remote repository into a local folder.
 * main reads one id per line, skips lines starting with #, and calls downloadFile for each. An
 * exception for one id is printed and the loop moves on to the next. downloadFile streams the
 * response into a file named after the URL-encoded id.
 */
package edu.evsanix.bio5.onto.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

public class OntologyBulkDownloader {
    private static final String REPO_PREFIX = "http://owl.cs.manchester.ac.uk/repository/download?ontology=";
    private static final String REPO_LIST_FILE = "file:test_data/onto/tones.list";

    private static final String LOCAL_FOLDER = "test_data/onto/tones/";

    public static void main(String... args) throws Exception{
        BufferedReader r = new BufferedReader (new InputStreamReader(URI.create(REPO_LIST_FILE).toURL().openStream()));
        String line = null;

        File folder = new File(LOCAL_FOLDER);
        // mkdir creates only the last folder, so test_data/onto must already exist.
        if (!folder.exists()) folder.mkdir();

        while ((line = r.readLine()) != null) {
            if (line.startsWith("#")) continue; // # - comment
            try {
                downloadFile(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void downloadFile (String id) throws Exception {
        URL url = URI.create(REPO_PREFIX + id).toURL();
        InputStream in = url.openStream();
        try {
            byte[] buf = new byte[4096];
            int bytesRead = 0;
            int total = 0;
            System.out.println("Downloading " + url.toString());

            // Encoding turns characters such as / and : in the id into percent escapes, so the id
            // becomes a single file name.
            id = URLEncoder.encode(id, "UTF-8");
            File outFile = new File(LOCAL_FOLDER + id + ".owl");
            OutputStream out = new FileOutputStream(outFile);
            try {
                while ((bytesRead = in.read(buf)) != -1) {
                    total += bytesRead;
                    // The total is checked after each read of up to 4096 bytes. Once it passes
                    // 11,000,000, the partial file is deleted, and the chunk that crossed the
                    // limit is never written.
                    if (total > 11_000_000) { // roughly check to exclude huge (>10M) files
                        out.flush();
                        out.close();
                        outFile.delete();
                        break;
                    }
                    out.write(buf, 0, bytesRead);
                }
            } finally {
                out.flush();
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
