// Replaces OWL API 2's OWLIndividualAxiom (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

/**
 * An axiom about an individual, its subject.
 */
public interface OWLIndividualAxiom extends OWLAxiom {
}
