// Replaces OWL API 2's OWLDescription (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

/**
 * A class description: a named class or one built from others.
 */
public interface OWLDescription extends OWLObject {
}
