/*
 * Records a model produced through FaCT++ callbacks as assertions in a ModelExcerpt. The callbacks
 * walk the model depth-first over a stack of individuals: initModel puts the root on top, and
 * pushObjectProperty asserts an edge from the top individual to a new one that becomes the top.
 * addConcept and addNegatedConcept assert classes of the top individual, while popObjectProperty
 * and prune step back up. Every assertion is applied to the excerpt and marked inferred, and the
 * latest concept or edge is cached so conceptMandatory and roleMandatory can mark it mandatory.
 * setExcerpt must come first, since every callback writes to the excerpt.
 */
package uk.ac.manchester.cs.owl.supermodel.model;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLOntologyChange;

import uk.ac.manchester.cs.owl.supermodel.ModelExcerpt;
import uk.ac.manchester.cs.owl.supermodel.ModelGenerator;

/**
 * Class for constructing and holding a Model of an OWL ABox as produced by
 * FaCT++. The concepts and object properties of the model are recorded as
 * assertions in a {@link ModelExcerpt}.
 * @see ModelGenerator
 */
public abstract class ModelBuilderImpl extends ModelBuilder
        implements ModelGenerator {



    /**
     * A simple logger, used to keep track of whatever is going on.
     */
    private final static Logger logger = Logger.getLogger(ModelBuilderImpl.class);

    /**
     * Turns the name strings from the callbacks into classes, properties and individuals.
     */
    protected OWLDataFactory factory;

    /**
     * The ontology containing the Model representation.
     */
    protected ModelExcerpt excerpt;

    /**
     * A stack for storing the individuals of the ongoing recursion.
     * The 0th element is always the most freshly added individual;
     * they are added when initModel or pushObjectProperty is called.  
     * @see #pushObjectProperty
     */
    private List<OWLIndividual> individuals = new LinkedList<OWLIndividual>();

    /**
     * The root Individual of the whole Model.
     */
    private OWLIndividual rootIndividual;

    /**
     * The last inserted concept. Is cached by
     * {@link #addConcept addConcept()} for faster access to
     * conceptMandatory().
     */
    private OWLClassAssertionAxiom lastConcept;

    /**
     * The last inserted object property. Is cached by
     * {@link #pushObjectProperty pushObjectProperty()} for
     * faster access to roleMandatory().
     */
    private OWLObjectPropertyAssertionAxiom lastOPP;

    /**
     * Flag for showing whether the current Model is consistent.
     * Adding concepts or object properties while it is unset is
     * logged as an error.
     */
    private boolean consistent = false;


    /**
     * Counts prunes for the log message; it increments only while info logging is enabled.
     */
    int pruned = 0;

    /**
     * Creates a new Model Builder.
     * @param factory The data factory used to create the classes, properties
     * and individuals of the model; must not be null.
     */
    public ModelBuilderImpl(OWLDataFactory factory) {
        
        // Fails at construction, before any callback could reach a null factory.
        if (factory == null){
            throw new NullPointerException(ModelBuilderImpl.class.toString() +
                                           " needs non-null OWLDataFactory.");
        }
        this.factory = factory;
    }



    public void setExcerpt(ModelExcerpt excerpt){
        this.excerpt = excerpt;
    }


    /**
     * A null name is logged and ignored. Adding after aboxInconsistent is logged, but the concept
     * is still added.
     */
    public void addConcept(String name) {

        if (name == null){
            logger.error("Supplied null argument to method addConcept.");
            return;
        }

        if (!consistent) {
            logger.error("Adding named concept after calling aboxInconsistent()!");
        }

        if (individuals.size() > 0) {
            
            OWLIndividual subject = individuals.get(0);

            if (logger.isDebugEnabled()){
                logger.debug("Adding concept " + name +
                             " to Individual " + subject);
            }

            OWLDescription concept = null;
            try {
                // The name must parse as a URI; a malformed one aborts with a RuntimeException,
                // whereas pushObjectProperty only logs a malformed property name.
                URI concURI = new URI(name);
                concept = factory.getOWLClass(concURI);
            } catch (URISyntaxException e) {
                throw new RuntimeException("Could not initialize URI for concept "
                                           + name, e);
            }

            
            OWLClassAssertionAxiom theAssertion = factory.getOWLClassAssertionAxiom(subject, concept);



            
            OWLOntologyChange change = new AddAxiom(excerpt, theAssertion);
            // The assertion is added to the excerpt first and then flagged inferred there.
            excerpt.applyChange(change);
            excerpt.makeInferred(theAssertion, true);

            // Cached so that a following conceptMandatory marks this assertion.
            lastConcept = theAssertion;

        } else {
            logger.error("Trying to add named concept "
                    + name + " while Individual stack is empty!");
        }
    }

    
    public void addNegatedConcept(String name){

        if (name == null){
            logger.error("Supplied null argument to method addNegatedConcept.");
            return;
        }

        if (!consistent) {
            logger.error("Adding negation of named concept after calling aboxInconsistent()!");
        }

        if (individuals.size() > 0){

            OWLIndividual subject = individuals.get(0);

            if (logger.isDebugEnabled()){
                logger.debug("Adding negation of named concept " + name +
                             " to Individual " + subject);
            }

            OWLDescription concept = null;
            try {
                URI concURI = new URI(name);
                concept = factory.getOWLClass(concURI);
                // The class is wrapped in its complement, so the cached assertion, and whatever
                // conceptMandatory marks next, is the negated one.
                concept = factory.getOWLObjectComplementOf(concept);
            } catch (URISyntaxException e) {
                throw new RuntimeException("Could not initialize URI for concept "
                                           + name, e);
            }

            
            OWLClassAssertionAxiom theAssertion = factory.getOWLClassAssertionAxiom(subject, concept);

            
            OWLOntologyChange change = new AddAxiom(excerpt, theAssertion);
            excerpt.applyChange(change);
            excerpt.makeInferred(theAssertion, true);

            lastConcept = theAssertion;

        } else {
            logger.error("Trying to add negation of named concept "
                         + name + " while Individual stack is empty!");
        }
    }


    /**
     * Returns the current top, i.e. the most recently pushed individual that has not been popped,
     * or null when the stack is empty.
     */
    public OWLIndividual getFirstIndividual() {
        if (individuals.size() > 0){
            logger.info("Returning first individual:"
                    + individuals.get(0));
        } else {
            logger.error("Trying to get first Individual from uninitialized model!");
            return null;
        }
        return individuals.get(0);
    }


    /**
     * Resets the consistency flags but does not clear the stack; the new root goes on top of
     * anything left from earlier.
     */
    protected void initModel(String rootIndividualName) throws URISyntaxException {

        logger.info("Initializing Model Builder with rootIndividual named " + rootIndividualName);

        consistent = true;
        excerpt.setIsConsistent(true);

        rootIndividual = factory.getOWLIndividual(new URI(rootIndividualName));

        individuals.add(0, rootIndividual);
    }


    /**
     * Popping an empty stack is only logged.
     */
    public void popObjectProperty() {

        if (individuals.size() < 1) {

            logger.error("Trying to pop Object Property from non-empty " +
                         "stack while Individual stack is empty!");

        } else {

            logger.debug("Popping from Individual stack.");

            individuals.remove(0);
        }
    }


    /**
     * Marks the current individual pruned in the excerpt, then steps up; the mark is removed again
     * if a later push starts from that individual.
     */
    public void prune() {
        if (individuals.size() > 0) {
            if (logger.isInfoEnabled()){
                logger.info("Pruning for the " + pruned++ + "th time.");
            }

            excerpt.makePruned(individuals.get(0), true);
            
            popObjectProperty();

        } else {
            logger.error("Trying to prune while Individual stack is empty.");
        }
    }


    /**
     * Needs a non-empty stack, since get(0) on an empty list throws IndexOutOfBoundsException; a
     * malformed blocker name propagates as URISyntaxException.
     */
    public void setBlocker(String blocker)
            throws URISyntaxException {

        if (logger.isInfoEnabled() && individuals.size() > 0){
            logger.info("Setting blocker " + blocker + " for individual " +
                        individuals.get(0));            
        }

        excerpt.setBlocker(individuals.get(0), factory.getOWLIndividual(new URI(blocker)));
    }


    /**
     * A malformed objectName throws to the caller, but a malformed propertyName is only logged and
     * leaves the stack and excerpt unchanged. Example: after init "a", pushing "p","b" asserts a p
     * b, and the stack becomes [b, a].
     */
    public void pushObjectProperty(String propertyName, String objectName)
            throws URISyntaxException {

        if (!consistent) {
            logger.error("Adding object property after calling aboxInconsistent()!");
        }

        if (individuals.size() < 1) {

            logger.error("Trying to add object property " + propertyName +
                         " while Individual stack is empty.");
            return;
        }

        OWLIndividual subject = individuals.get(0);
        OWLIndividual object = factory.getOWLIndividual(new URI(objectName));

        try {

            OWLObjectProperty oop = factory.getOWLObjectProperty(new URI(propertyName));

            if (logger.isDebugEnabled()){
                logger.debug("Pushing object property " + subject.toString() +
                             " " + oop.toString() + " " + object.toString());
            }

            // Cached so that a following roleMandatory marks this edge.
            lastOPP = factory.getOWLObjectPropertyAssertionAxiom(subject, oop, object);

            AddAxiom change = new AddAxiom(excerpt, lastOPP);
            excerpt.applyChange(change);
            excerpt.makeInferred(lastOPP, true);
            
            // the object becomes the current individual:
            individuals.add(0, object);

            // the subject now has a successor, so it is no longer pruned:
            excerpt.makePruned(subject, false);

        } catch (URISyntaxException e) {

            logger.error("Could not add ObjectPropertyAssertion "
                    + propertyName + " to individual "
                    + objectName + " because of a URISyntaxException.", e);
        }
    }
    

    public void aboxInconsistent() {

        logger.info("Got word that ABox is inconsistent.");

        try {
            // initModel puts an "Inconsistent" root on top of the stack and sets both flags to
            // true, so the two lines below must run after it to leave the model inconsistent.
            initModel("Inconsistent");
        } catch (URISyntaxException e){
            logger.error("Could not initialize URI for inconsistent root node!",e);
        }

        excerpt.setIsConsistent(false);
        consistent = false;
    }


    /**
     * Marks the latest cached class assertion, whether plain or negated, as mandatory; with none
     * cached it only logs.
     */
    public void conceptMandatory() {

        if (lastConcept == null){
            logger.error("conceptMandatory() was called before any concepts were added!");
            return;
        }
        
        if (logger.isDebugEnabled()){
            logger.debug("Last concept, " + lastConcept.getDescription() +
                         ", is made mandatory.");
        }
        
        excerpt.makeMandatory(lastConcept, true);
    }


    /**
     * Marks the latest cached edge as mandatory; with none cached it only logs and returns.
     */
    public void roleMandatory() {

        if (lastOPP == null){
            logger.error("conceptMandatory() was called before any concepts were added!");
            return;
        }
        
        if (logger.isDebugEnabled()){
            logger.debug("Last object property, " + lastOPP
                    + ", is made mandatory.");
        }
        
        excerpt.makeMandatory(lastOPP, true);
    }
}
