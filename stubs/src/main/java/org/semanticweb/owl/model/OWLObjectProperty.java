// Replaces OWL API 2's OWLObjectProperty (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

public interface OWLObjectProperty extends OWLEntity {
}
