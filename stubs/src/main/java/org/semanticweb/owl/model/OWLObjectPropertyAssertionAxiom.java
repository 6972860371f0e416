// Replaces OWL API 2's OWLObjectPropertyAssertionAxiom (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public interface OWLObjectPropertyAssertionAxiom extends OWLIndividualAxiom {

    OWLIndividual getSubject();

    OWLObjectProperty getProperty();

    OWLIndividual getObject();
}
