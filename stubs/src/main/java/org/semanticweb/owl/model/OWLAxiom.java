// Replaces OWL API 2's OWLAxiom (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public interface OWLAxiom extends OWLObject {

    void accept(OWLAxiomVisitor visitor);
}
