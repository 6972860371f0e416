// Replaces OWL API 2's OWLOntologyManager (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.List;
import java.util.Set;

/**
 * Holds ontologies by URI and applies changes to them.
 */
public interface OWLOntologyManager {

    OWLDataFactory getOWLDataFactory();

    void addOntologyFactory(OWLOntologyFactory factory);

    OWLOntology createOntology(URI ontologyURI) throws OWLException;

    /**
     * Reads the ontology document at the URI; only the axiom kinds of this model are kept.
     */
    OWLOntology loadOntologyFromPhysicalURI(URI physicalURI) throws OWLException;

    Set<OWLOntology> getOntologies();

    void removeOntology(URI ontologyURI);

    List<OWLOntologyChange> applyChanges(List<? extends OWLOntologyChange> changes);
}
