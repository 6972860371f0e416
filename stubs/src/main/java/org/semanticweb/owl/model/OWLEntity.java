// Replaces OWL API 2's OWLEntity (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

import java.net.URI;

/**
 * A named object: a class, an individual or an object property.
 */
public interface OWLEntity extends OWLObject {

    URI getURI();
}
