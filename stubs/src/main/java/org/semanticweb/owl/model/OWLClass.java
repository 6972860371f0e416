// Replaces OWL API 2's OWLClass (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public interface OWLClass extends OWLDescription, OWLEntity {
}
