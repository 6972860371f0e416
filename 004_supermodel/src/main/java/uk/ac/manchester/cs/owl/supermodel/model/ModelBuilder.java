package uk.ac.manchester.cs.owl.supermodel.model;

import java.net.URISyntaxException;

import org.semanticweb.owl.model.OWLIndividual;

/**
 * Base class for any and all model builders.
 */
public abstract class ModelBuilder
{

    


    /**
     * Initializes the whole Model. You have to call this first, otherwise
     * subsequent calls to any ModelBuilder method will fail.
     * @param rootIndividualName The name of the root individual of the model.
     * @throws URISyntaxException If the URI you tried to use was malformed.
     */
    protected abstract void initModel(String rootIndividualName) throws URISyntaxException;

    /**
     * Creates an Object Property for the current Individual.
     * @param propertyName The name of the Object Property
     * @param objectName The name of the opposite Individual
     * @throws URISyntaxException If the URI is malformed.
     */
    public abstract void pushObjectProperty(String propertyName,
            String objectName) throws URISyntaxException;

    /**
     * Adds the given concept to the current Individual's label.
     * @param name The name of the Individual's concept
     */
    public abstract void addConcept(final String name);

    /**
     * Adds the negation of the named concept to the current
     * individual's label.
     * @param name The name of the Concept whose negation to add.
     */
    public abstract void addNegatedConcept(final String name);
    
    /**
     * Ends the current recursion branch, removing the current Individual from
     * the stack.
     */
    public abstract void popObjectProperty();

    /**
     * Prunes the current Individual from the model, and then pops one step up.
     * @see #popObjectProperty
     */
    public abstract void prune();

    /**
     * Initializes a Blocker for the current individual.
     * @param blocker The name of the Blocker.
     * @throws URISyntaxException if the blocker URI is malformed.
     */
    public abstract void setBlocker(String blocker) throws URISyntaxException;

    /**
     * Acquires the root Individual of the current model and returns it.
     * @return The root individual of the complete model.
     */
    public abstract OWLIndividual getFirstIndividual();

    /**
     * This is called when FaCT++ finds out that the ABox is inconsistent.
     * It sets the model up in <code>Inconsistent</code> mode.
     */
    public abstract void aboxInconsistent();

    /**
     * Marks the last assigned concept of the current Individual as mandatory.
     */
    public abstract void conceptMandatory();

    /**
     * Marks the last assigned object property of the current Individual as
     * mandatory.
     */
    public abstract void roleMandatory();

}
