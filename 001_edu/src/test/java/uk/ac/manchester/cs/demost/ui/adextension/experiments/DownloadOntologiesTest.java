package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import webstub.StandInWebServer;

/**
 * Downloads the ontologies of test_data/web/bioportal through the stand-in web server into the
 * directory DownloadOntologies names, twice.
 */
public class DownloadOntologiesTest {

    /**
     * The files are checked here, so this must be the same directory DownloadOntologies writes to.
     */
    private static final File DIRECTORY = new File("/Users/researcher/bioportal_30_nov_2011");

    /**
     * Directory names of the four served entries, deleted around each test.
     */
    private static final String[] ENTRIES = { "pets", "gene-ontology-go-", "ontology-dev-group", "rxnorm" };

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        deleteEntries();
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        server = StandInWebServer.start(new File("test_data/web"), 0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
    }

    @After
    public void tearDown() throws IOException {
        // Cleared so later tests in the same JVM are not sent to the stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
        deleteEntries();
    }

    @Test
    public void savesMainAndImportsOfOWLCompatibleEntriesThenSkipsThem() {
        String first = download();
        Assert.assertTrue(first, first.contains("Downloaded 2 OWL ontologies"));
        Assert.assertTrue(new File(DIRECTORY, "pets/pets_main.owl").isFile());
        // An import is saved under its IRI in percent-encoded form.
        Assert.assertTrue(new File(DIRECTORY, "pets/http%3A%2F%2Fexample.org%2Fonto%2Fanimals.owl").isFile());
        Assert.assertTrue(new File(DIRECTORY, "gene-ontology-go-/gene-ontology-go-_main.owl").isFile());
        // ODGI is left out by its abbreviation, RxNorm by its format
        Assert.assertFalse(new File(DIRECTORY, "ontology-dev-group").exists());
        Assert.assertFalse(new File(DIRECTORY, "rxnorm").exists());

        String second = download();
        Assert.assertTrue(second, second.contains("skipped: already downloaded pets"));
        // No "main:" line on the second run means no main ontology was fetched again.
        Assert.assertFalse(second, second.contains("main:"));
    }

    /**
     * Swaps System.out for a buffer during the download and restores it in finally, even if the
     * download throws.
     */
    private static String download() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            new DownloadOntologies().download();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    private static void deleteEntries() throws IOException {
        for (String entry : ENTRIES) {
            File dir = new File(DIRECTORY, entry);
            if (dir.exists()) {
                try (Stream<Path> paths = Files.walk(dir.toPath())) {
                    // Reverse order puts children before their parents, so files and
                    // subdirectories are deleted before the directories that hold them.
                    paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
    }
}
