/*
 * Answers the ModelBuilder callbacks only by logging them and by tracking names as plain strings;
 * no OWL objects are built. Two stacks hold the names with the newest at index 0. initModel
 * appends the root, pushObjectProperty puts a property and its object on top, and
 * popObjectProperty and prune remove both tops together. lastConcept and lastOPP remember the
 * latest concept and edge for the two mandatory reports. aboxInconsistent resets the stacks to the
 * single name "Inconsistent", after which pushes are refused.
 */
package uk.ac.manchester.cs.owl.supermodel.model;

import java.net.URISyntaxException;
import java.util.LinkedList;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.semanticweb.owl.model.OWLIndividual;

public class MockModelBuilder extends ModelBuilder {
    
    private String lastConcept;
    private String lastOPP;

    /**
     * A simple logger, used to keep track of whatever is going on.
     * Everything is logged, even debug() output.
     */
    private final static Logger logger = Logger.getLogger(MockModelBuilder.class);
    
    static{   
        // Level ALL makes every info and debug message appear, whatever level the logging
        // configuration sets.
        logger.setLevel(Level.ALL);
    }

    /**
     * A first stack for storing the individuals of the ongoing recursion.
     */
    private LinkedList<String> individuals = new LinkedList<String>();

    /**
     * Another stack, storing the object properties connecting the individuals
     * of the first stack.
     */
    private LinkedList<String> properties = new LinkedList<String>();


    public MockModelBuilder() throws URISyntaxException {
        
        super();
        
        logger.info("Here I am again.");

    }


    /**
     * Only logs and remembers the name; with an empty individual stack nothing is remembered.
     */
    public void addConcept(String concept) {

        if (individuals.size() > 0){
            logger.info("Adding concept " + concept +
                        " to individual " +
                        individuals.get(0));
            lastConcept = concept;
        } else {
            logger.error("Trying to add named concept "
                    + concept + " while Individual stack is empty!");
        }
    }


    /**
     * Remembers the name without its negation, so conceptMandatory reports it like a plain
     * concept.
     */
    public void addNegatedConcept(String concept) {

        if (individuals.size() > 0){
            logger.info("Adding negated concept " + concept +
                        " to individual " +
                        individuals.get(0));
            lastConcept = concept;
        } else {
            logger.error("Trying to add named concept "
                    + concept + " while Individual stack is empty!");
        }
    }


    /**
     * Only logs; the result is null in both branches.
     */
    public OWLIndividual getFirstIndividual(){
        if (individuals.size() > 0){
            logger.info("Returning first individual:"
                        + this.individuals.peek());
        } else {
            logger.error("Trying to get first Individual from uninitialized model!");
        }
        return null;
    }


    /**
     * Appends at the end, so the root stays beneath any names that pushObjectProperty later puts
     * at index 0.
     */
    public void initModel(String rootIndividual) {

        logger.info("Initializing model with root Individual " +
                    rootIndividual);

        individuals.add(rootIndividual);
    }


    /**
     * Removes the tops of both stacks together. The root has no matching property, so it stays on
     * the individual stack once all properties are popped. Example: init "a", then push "p","b"
     * gives individuals [b, a] and properties [p]; a pop leaves [a] and [].
     */
    public void popObjectProperty() {
        if (properties.size() > 0) {
            if (individuals.size() < 0){
                logger.error("Trying to pop Object Property from non-empty " +
                             "stack while Individual Stack is empty!");
            } else {
                logger.info("Removing individual " +
                        individuals.remove(0)
                        + " and property " +
                        properties.remove(0)
                        + " from the stacks.");

            }
        } else {
            logger.error("Trying to pop from empty Object Properties stack.");
        }
    }


    /**
     * Only pops; no individual is recorded as pruned.
     */
    public void prune() {

        logger.info("Pruning:");

        popObjectProperty();
    }


    /**
     * Only logs the blocker; nothing is stored.
     */
    public void setBlocker(String blocker) throws URISyntaxException {

        if (individuals.size() > 0) {

            logger.info("Setting Blocker " + blocker +
                        " for individual " +
                        individuals.get(0));            
        } else {
            logger.error("Trying to set Blocker while Individual Stack is empty!");
        }
    }


    /**
     * Silently does nothing when the individual stack is empty.
     */
    public void pushObjectProperty(String name, String object) {
        if (individuals.size() > 0) {
            if (!individuals.peek().equals("Inconsistent")) {

                logger.info("Pushing object property " + name +
                            " and object Individual " + object +
                            " onto their stacks.");
                
                properties.add(0, name);
                individuals.add(0, object);
                
                // Index 1 is the former top, i.e. the subject, so pushing "p","b" onto "a" records
                // "apb".
                lastOPP = individuals.get(1) + name + object;
            } else {
                logger.error("Trying to push object property for inconsistent ABox/TBox");
            }
        }
    }


    /**
     * push on a LinkedList inserts at the front; after both clears, "Inconsistent" is the only
     * element.
     */
    public void aboxInconsistent() {

        logger.info("Initializing builder for inconsistent ABox/TBox");

        properties.clear();

        individuals.clear();

        individuals.push("Inconsistent");

    }


    /**
     * Only reports; nothing is marked.
     */
    public void conceptMandatory() {
        
        if (lastConcept != null){
            logger.info("Making last concept (" + lastConcept + "mandatory.");            
        } else {
            logger.error("conceptMandatory() was called before any concepts were added!");
        }
    }


    public void roleMandatory() {
        
        if (lastOPP != null){
            logger.info("Making last object property (" + lastOPP + "mandatory.");            
        } else {
            logger.error("propMandatory() was called before any object properties were added!");
        }
        
    }
}
