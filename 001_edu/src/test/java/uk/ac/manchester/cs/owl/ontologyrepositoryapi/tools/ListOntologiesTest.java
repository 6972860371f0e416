package uk.ac.manchester.cs.owl.ontologyrepositoryapi.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import webstub.StandInWebServer;

/**
 * Lists the ontologies of test_data/web/bioportal through the stand-in web server.
 */
public class ListOntologiesTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the proxy port property is then set from the
        // server's address.
        server = StandInWebServer.start(new File("test_data/web"), 0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
    }

    /**
     * Clears the proxy properties so later tests in the same JVM do not use the stopped server.
     */
    @AfterClass
    public static void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void countsFormatsAndPrintsOWLCompatibleEntriesByDisplayName() {
        // Captures System.out and restores it in finally, even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            ListOntologies.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = buffer.toString();
        // The expected text uses "\n" line ends, so it matches only output written with "\n".
        Assert.assertTrue(printed, printed.contains("4 ontologies in BioPortal\n3 OWL Compatible ontologies\n"
                + "2 OWL ontologies\n1 OBO ontologies\n"));
        // the RRF entry is not OWL compatible; the others come sorted by display name
        Assert.assertFalse(printed, printed.contains("RxNorm"));
        int go = printed.indexOf("RepositoryEntry( 1002 OBO \"GO\" \"Gene Ontology (GO)\" )");
        int odgi = printed.indexOf("RepositoryEntry( 1003 OWL \"ODGI\" \"Ontology Dev Group\" )");
        int pets = printed.indexOf("RepositoryEntry( 1001 OWL \"PETS\" \"Pets\" )");
        // indexOf gives -1 when the text is missing, so go >= 0 plus the strict order means all
        // three entries were printed in that order.
        Assert.assertTrue(printed, go >= 0 && go < odgi && odgi < pets);
    }
}
