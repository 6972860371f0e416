// Replaces OWL API 2's OWLIndividual (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public interface OWLIndividual extends OWLEntity {
}
