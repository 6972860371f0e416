// Replaces OWL API 2's OWLDataPropertyAssertionAxiom (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

/**
 * Visited by the plug-in's axiom visitors; no ontology read here holds one.
 */
public interface OWLDataPropertyAssertionAxiom extends OWLIndividualAxiom {

    OWLIndividual getSubject();
}
