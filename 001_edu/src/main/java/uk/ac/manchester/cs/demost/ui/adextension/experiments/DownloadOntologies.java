/*
 * Creates one directory per qualifying repository entry under a fixed root, then saves there in
 * RDF/XML the entry's ontology and every ontology in its imports closure. An entry qualifies when
 * its format is OWL-compatible and its abbreviation is not ODGI. Creating the directory also marks
 * the entry as done: mkdirs returns true only when it made the directory, so any entry whose
 * directory already exists is skipped on later runs.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.RDFXMLOntologyFormat;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owl.ontologyrepositoryapi.OntologyRepositoryEntry;

/**
 * It devises a local directory structure to host all the ontologies downloaded
 * from BioPortal.
 * 
 * It leaves the previously downloaded OWL ontologies untouched.
 *
 */
public class DownloadOntologies {

    private static final String ONTOLOGIES_DIRECTORY_NAME = "/Users/researcher/bioportal_30_nov_2011";

    public static void main(String[] args) throws Exception {
        new DownloadOntologies().download();
    }

    public void download() {
        File ontologiesDirectory = new File(ONTOLOGIES_DIRECTORY_NAME);
        ontologiesDirectory.mkdirs();
        BioPortalOntologyRepository repository = new BioPortalOntologyRepository();
        // Counts each entry that passes the filter, whether it is then downloaded, skipped or
        // fails.
        int count = 0;
        for (OntologyRepositoryEntry entry : repository.getEntries()) {
            if (entry.isOWLCompatibleFormat() && !"ODGI".equals(entry.getAbbreviation())) {
                count++;

                String entryName = getEntryName(entry);
                String directoryName = entryName.replace("\"", "");
                File entryDirectory = new File(ontologiesDirectory, directoryName);
                boolean madeDirs = entryDirectory.mkdirs();

                if (madeDirs) {
                    File ontologyFile = new File(entryDirectory, directoryName + "_main.owl");
                    System.out.println("DownloadOntologies.download() " + entryName);

                    try {
                        // The entry is cast to the repository's own entry type to get the request
                        // string, which is loaded below as an IRI.
                        String request = ((BioPortalRepositoryEntry) entry).printloadOntology();
                        OWLOntologyManager m = OWLManager.createOWLOntologyManager();
                        OWLOntology o = m.loadOntology(IRI.create(URI.create(request)));
                        
                        for (OWLOntology onto : o.getImportsClosure()) {
                            if (onto == o) {
                                // top ontology: we know its filename
                                System.out.println("main:\t" + ontologyFile.getName());
                                m.saveOntology(o, new RDFXMLOntologyFormat(), IRI.create(ontologyFile));
                            } else {
                                // imported ontology: try our best in encoding the ontology name
                                String escaped = URLEncoder.encode(onto.getOntologyID().getOntologyIRI()
                                        .toString(), "UTF-8");
                                IRI importFileIRI = IRI.create(new File(entryDirectory, escaped));
                                System.out.println("import:\t" + importFileIRI);
                                m.saveOntology(onto, new RDFXMLOntologyFormat(), importFileIRI);
                            }
                        }
                    } catch (Throwable t) {
                        System.out.println("DownloadOntologies.download() Skipping ontology: " + entryName);
                        t.printStackTrace(System.out);
                    }
                } else {
                    System.out.println("DownloadOntologies.download() skipped: already downloaded " + entryDirectory.getName());
                }
            }
        }
        System.out.println("Downloaded " + count + " OWL ontologies");
    }

    /**
     * Runs of non-word characters become one hyphen and the result is lowercased, so a display
     * name of Gene Ontology (GO) yields gene-ontology-go-.
     */
    private String getEntryName(OntologyRepositoryEntry entry) {
        // use a regular expression to replace non-word characters with a "-"
        // between words
        return entry.getDisplayName().replaceAll("\\W+", "-").toLowerCase();
    }
}
