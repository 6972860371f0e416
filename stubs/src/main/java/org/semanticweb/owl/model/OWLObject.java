// Replaces OWL API 2's OWLObject (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

/**
 * Any object of the model. Objects are ordered by their rendering, so lists of them sort for display.
 */
public interface OWLObject extends Comparable<OWLObject> {
}
