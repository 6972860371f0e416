/*
 * Lets an individual-level controller hold and expose the ExcerptController it works with.
 */
package uk.ac.manchester.cs.owl.supermodel;

public interface IndividualController {

    public void setExcerptController(ExcerptController controller);

    public ExcerptController getExcerptController();
}
