// Replaces OWL API 2's OWLOntologyFactory (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

import java.net.URI;

/**
 * Makes the ontologies a manager creates.
 */
public interface OWLOntologyFactory {

    OWLOntology createOWLOntology(OWLOntologyManager manager, URI ontologyURI);
}
