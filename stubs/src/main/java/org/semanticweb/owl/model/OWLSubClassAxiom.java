// Replaces OWL API 2's OWLSubClassAxiom (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public interface OWLSubClassAxiom extends OWLAxiom {

    OWLDescription getSubClass();

    OWLDescription getSuperClass();
}
