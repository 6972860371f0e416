package uk.ac.manchester.cs.irs;

/**
 * Raised when an IRS call cannot be answered.
 */
public class IRSException extends Exception {

    public IRSException(String message) {
        super(message);
    }
}
