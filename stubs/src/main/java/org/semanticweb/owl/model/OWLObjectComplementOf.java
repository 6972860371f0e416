// Replaces OWL API 2's OWLObjectComplementOf (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public interface OWLObjectComplementOf extends OWLDescription {

    OWLDescription getOperand();
}
