// Replaces OWL API 2's OWLClassAssertionAxiom (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public interface OWLClassAssertionAxiom extends OWLIndividualAxiom {

    OWLIndividual getIndividual();

    OWLDescription getDescription();
}
