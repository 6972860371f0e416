/*
 * Scans each subdirectory of a relative ontologies directory for files whose names end in owl.xml,
 * loads each one and reports how many of its classes have an IRI containing Error. main walks the
 * tree only one level deep and hands each matching file to loadOntology, which builds its own
 * manager per file so nothing loaded earlier affects a later load. Load failures are printed and
 * the scan carries on with the next file.
 */
package uk.ac.manchester.cs.owl.ontologyrepositoryapi.tools;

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
        if (!ontologiesDirectory.exists()) {
            throw new RuntimeException("Ontologies Directory does not exist");
        }
        for(File ontologyDir : ontologiesDirectory.listFiles()) {
            if(ontologyDir.isDirectory()) {
                File[] contents = ontologyDir.listFiles();
                if(contents != null) {
                    for(File content : contents) {
                        if(content.getName().endsWith("owl.xml")) {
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
                // The match is a case-sensitive substring test on the whole IRI, so a namespace
                // that itself contains Error makes every class in it count.
                if(cls.getIRI().toString().contains("Error")) {
                    errorCount++;
                }
            }
            if(errorCount > 0) {
                System.out.println(file + " contains " + errorCount + " errors");
            }
        }
        catch (OWLOntologyCreationException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e) {
            // Unlike the creation-failure branch, this one prints the file name first, so a crash
            // during parsing can be traced to its file.
            System.err.println(file);
            e.printStackTrace();
        }
    }
}
