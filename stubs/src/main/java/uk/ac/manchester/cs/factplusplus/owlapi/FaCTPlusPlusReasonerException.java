// Stands in for FaCT++'s FaCTPlusPlusReasonerException (a plain stand-in written for SuperModel).
package uk.ac.manchester.cs.factplusplus.owlapi;

import org.semanticweb.owl.model.OWLException;

/**
 * Raised when the told axioms are inconsistent or the model builder cannot be called.
 */
public class FaCTPlusPlusReasonerException extends OWLException {

    public FaCTPlusPlusReasonerException(String message) {
        super(message);
    }

    public FaCTPlusPlusReasonerException(String message, Throwable cause) {
        super(message, cause);
    }
}
