// Replaces OWL API 2's uk.ac.manchester.cs.owl.EmptyInMemOWLOntologyFactory (a small working replacement written for SuperModel).
package uk.ac.manchester.cs.owl;

import java.net.URI;

import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyFactory;
import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * Makes empty in-memory ontologies that use the manager's data factory.
 */
public class EmptyInMemOWLOntologyFactory implements OWLOntologyFactory {

    public OWLOntology createOWLOntology(OWLOntologyManager manager, URI ontologyURI) {
        return new OWLOntologyImpl(manager.getOWLDataFactory(), ontologyURI);
    }
}
