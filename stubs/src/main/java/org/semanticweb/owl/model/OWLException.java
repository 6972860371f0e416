// Replaces OWL API 2's OWLException (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

/**
 * Raised by the ontology manager and the reasoner.
 */
public class OWLException extends Exception {

    public OWLException(String message) {
        super(message);
    }

    public OWLException(String message, Throwable cause) {
        super(message, cause);
    }
}
