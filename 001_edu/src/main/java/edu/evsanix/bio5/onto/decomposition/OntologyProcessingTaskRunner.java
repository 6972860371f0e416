package edu.evsanix.bio5.onto.decomposition;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

/**
 * An instance of this interface can be applied
 * to an ontology and do all the necessary processing
 *
 */
public interface OntologyProcessingTaskRunner {

    /**
     * Performs all pre-processing ontology loading required by the task, e.g.,
     * defining the ontology name.
     * 
     * @param file
     */
    void setOntologyFile(final File file);
    
    /**
     * Performs all the processing
     * 
     * @param ontology
     * @param mgr
     * @throws IOException 
     */
    void process(final OWLOntology ontology, final OWLOntologyManager mgr, final Writer csvWriter) 
            throws IOException;
}
