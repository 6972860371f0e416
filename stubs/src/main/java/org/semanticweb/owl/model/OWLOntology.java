// Replaces OWL API 2's OWLOntology (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.List;
import java.util.Set;

/**
 * A set of axioms under a URI, with lookups by individual.
 */
public interface OWLOntology {

    URI getURI();

    Set<OWLAxiom> getAxioms();

    /**
     * The axioms whose subject is the individual.
     */
    Set<OWLIndividualAxiom> getAxioms(OWLIndividual individual);

    Set<OWLClassAssertionAxiom> getClassAssertionAxioms(OWLIndividual individual);

    Set<OWLObjectPropertyAssertionAxiom> getObjectPropertyAssertionAxioms(OWLIndividual subject);

    boolean containsAxiom(OWLAxiom axiom);

    /**
     * Whether an axiom names an individual of that URI, as subject or object.
     */
    boolean containsIndividualReference(URI individualURI);

    Set<OWLClass> getReferencedClasses();

    Set<OWLObjectProperty> getReferencedObjectProperties();

    /**
     * Applies an AddAxiom or RemoveAxiom; returns the changes that altered this ontology.
     */
    List<OWLOntologyChange> applyChange(OWLOntologyChange change);
}
