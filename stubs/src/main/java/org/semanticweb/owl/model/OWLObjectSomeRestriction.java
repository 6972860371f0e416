// Replaces OWL API 2's OWLObjectSomeRestriction (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

/**
 * The existential restriction: some object of the property is in the filler.
 */
public interface OWLObjectSomeRestriction extends OWLDescription {

    OWLObjectProperty getProperty();

    OWLDescription getFiller();
}
