/*
 * Walks each subfolder of a local ontologies folder and loads every file whose name ends in
 * owl.xml. For each one it reports how many classes have an IRI containing Error.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import java.io.File;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;

public class CheckForErrors {

    private static final String ONTOLOGIES_DIRECTORY_NAME = "ontologies";

    private static final String IMPORTS_DIRECTORY_NAME = "imports";

    private static final String FAILED_TO_LOAD_DIRECTORY_NAME = "failed-to-load";

    private static final String ONTOLOGY_METADATA_PREFIX = "http://owl.cs.manchester.ac.uk/ontology#";

    private static final IRI SOURCE_ONTOLOGY_IRI = IRI.create(ONTOLOGY_METADATA_PREFIX + "sourceOntology");

    public static void main(String[] args) {
        File ontologiesDirectory = new File(ONTOLOGIES_DIRECTORY_NAME);
        // Stops at once when the folder is missing, since listFiles below would otherwise give
        // null.
        if (!ontologiesDirectory.exists()) {
            throw new RuntimeException("Ontologies Directory does not exist");
        }
        for (File ontologyDir : ontologiesDirectory.listFiles()) {
            if (ontologyDir.isDirectory()) {
                File[] contents = ontologyDir.listFiles();
                // Skips subfolders that cannot be listed, for which listFiles gives null.
                if (contents != null) {
                    for (File content : contents) {
                        // Matches by suffix, so both a.owl.xml and aowl.xml qualify.
                        if (content.getName().endsWith("owl.xml")) {
                            loadOntology(content);
                        }
                    }
                }
            }
        }
    }

    private static void loadOntology(File file) {
        try {
            OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
            OWLOntology ont = manager.loadOntologyFromOntologyDocument(file);
            int errorCount = 0;
            for(OWLClass cls : ont.getClassesInSignature()) {
            	// The match is case-sensitive and can fall anywhere in the IRI, so ...#ParseError
            	// counts but ...#error does not.
            	if(cls.getIRI().toString().contains("Error")) {
            		errorCount++;
            	}
            }
            // Files with no matching classes print nothing.
            if(errorCount > 0) {
            	System.out.println(file + " contains " + errorCount + " errors");
            }
        } catch (OWLOntologyCreationException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            // Runtime failures also print the file name to standard error to show which file
            // failed.
            System.err.println(file);
            e.printStackTrace();
        }
    }
}
