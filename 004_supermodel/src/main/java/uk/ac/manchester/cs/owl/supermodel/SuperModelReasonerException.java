/*
 * Checked exception for failures while building or updating a model; ModelExcerpt wraps an
 * OWLException in it when setting the root concept fails.
 */
package uk.ac.manchester.cs.owl.supermodel;

public class SuperModelReasonerException extends Exception {
	public SuperModelReasonerException() {
		
	}
	
	public SuperModelReasonerException(Throwable e) {
		super(e);
	}
	
	public SuperModelReasonerException(String s) {
		super(s);
	}
	
	public SuperModelReasonerException(String message, Throwable cause) {
		super(message, cause);
	}
}
