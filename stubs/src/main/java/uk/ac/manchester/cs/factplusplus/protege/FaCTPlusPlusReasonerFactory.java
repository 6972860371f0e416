// Stands in for FaCT++'s Protégé reasoner factory (a plain stand-in written for SuperModel).
package uk.ac.manchester.cs.factplusplus.protege;

import org.semanticweb.owl.model.OWLOntologyManager;

import uk.ac.manchester.cs.factplusplus.owlapi.Reasoner;

/**
 * Makes a fresh FaCT++ reasoner; it is handed its ontologies through loadOntologies.
 */
public class FaCTPlusPlusReasonerFactory {

    public FaCTPlusPlusReasonerWrapper createReasoner(OWLOntologyManager manager) {
        return new FaCTPlusPlusReasonerWrapper(new Reasoner());
    }

    /**
     * The factory holds nothing; the reasoners it made stay usable.
     */
    public void dispose() {
    }
}
