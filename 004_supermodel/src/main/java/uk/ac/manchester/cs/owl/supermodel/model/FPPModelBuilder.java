/*
 * Builds a model of an ABox with the FaCT++ reasoner. Individual axioms gathered through beTold
 * are staged in a temporary ontology, which is loaded into a fresh reasoner together with every
 * ontology of the manager. FaCT++ then builds a model for the excerpt's root individual, calling
 * back into the inherited ModelBuilderImpl methods that record the assertions in the excerpt. Each
 * updateModel call creates a reasoner and disposes of it afterwards, while the staged axioms stay
 * until clear is called. setExcerpt must have been called before updateModel, because it reads and
 * sets the excerpt's root individual.
 */
package uk.ac.manchester.cs.owl.supermodel.model;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLException;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLIndividualAxiom;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyManager;

import uk.ac.manchester.cs.factplusplus.FaCTPlusPlus;
import uk.ac.manchester.cs.factplusplus.owlapi.FaCTPlusPlusReasonerException;
import uk.ac.manchester.cs.factplusplus.owlapi.Reasoner;
import uk.ac.manchester.cs.factplusplus.owlapi.Translator;
import uk.ac.manchester.cs.factplusplus.protege.FaCTPlusPlusReasonerFactory;
import uk.ac.manchester.cs.factplusplus.protege.FaCTPlusPlusReasonerWrapper;
import uk.ac.manchester.cs.owl.EmptyInMemOWLOntologyFactory;
import uk.ac.manchester.cs.owl.OWLDataFactoryImpl;
import uk.ac.manchester.cs.owl.OWLOntologyManagerImpl;
import uk.ac.manchester.cs.owl.supermodel.SuperModelReasonerException;

public class FPPModelBuilder extends ModelBuilderImpl {

    private final static Logger logger = Logger.getLogger(ModelBuilderImpl.class);
    
    private FaCTPlusPlus fppInstance;

    private Translator translator;

    private OWLOntologyManager manager;

    /**
     * Kept apart from manager, so the temporary ontology is not among manager.getOntologies() and
     * is not loaded twice.
     */
    private OWLOntologyManager tempOntologyManager;

    private Reasoner reasoner;

    /**
     * A set, so an axiom told twice is staged only once.
     */
    private Set<OWLIndividualAxiom> axioms = new HashSet<OWLIndividualAxiom>();



    /**
     * Creates a new reasoning Model Builder.
     * 
     * @param manager
     *            The ontology manager whose ontologies are loaded into the
     *            reasoner and whose data factory is used for the model.
     */
    public FPPModelBuilder(OWLOntologyManager manager){
        
        super(manager.getOWLDataFactory());    
        this.manager = manager;
        tempOntologyManager = new OWLOntologyManagerImpl(new OWLDataFactoryImpl());
        // Lets createOntology produce an empty in-memory ontology for each update.
        tempOntologyManager.addOntologyFactory(new EmptyInMemOWLOntologyFactory());
        factory = manager.getOWLDataFactory();
    }

    
    /**
     * Disposes of any previous reasoner, then unwraps the kernel Reasoner from the wrapper the
     * factory creates and caches its FaCT++ instance and translator for updateModel.
     */
    private void initReasoner(){
        if (reasoner != null){
            reasoner.dispose();
        }
        try {
            FaCTPlusPlusReasonerFactory myFactory = new FaCTPlusPlusReasonerFactory();
            FaCTPlusPlusReasonerWrapper owlReasoner
            	= (FaCTPlusPlusReasonerWrapper) myFactory.createReasoner(manager);
            reasoner = (Reasoner)owlReasoner.getKernel();
            fppInstance = reasoner.getFaCTPlusPlus();
            translator = reasoner.getTranslator();
            myFactory.dispose();
        } catch (UnsatisfiedLinkError e) {
            String errorMessage = "SuperModel needs FaCT++ as a library and the FaCT++ " +
            		"library requires platform specific libraries which cannot be found or loaded.\n" +
            		"Currently, only Linux and Mac libraries are included.";
            JOptionPane.showMessageDialog(null,
                                          errorMessage,
                                          "Missing libraries or platform not supported",
                                          JOptionPane.ERROR_MESSAGE);
            logger.fatal(errorMessage, e);
            throw new RuntimeException(errorMessage, e);
        } catch (Exception e) {
            logger.fatal("Something unexpected happened.", e);
            throw new RuntimeException(e);
        }
    }
    
    
    /**
     * Requires a live reasoner; nulling it keeps the next initReasoner from disposing of it a
     * second time.
     */
    private void disposeReasoner(){
        reasoner.dispose();
        reasoner = null;
    }
    
    
    /**
     * Only stages the axiom; the reasoner sees it at the next updateModel.
     */
    public void beTold(final OWLIndividualAxiom axiom){

        axioms.add(axiom);
    }

    public void clear(){
        axioms.clear();
    }

    /**
     * Synchronized so that two updates cannot share the reasoner, FaCT++ instance and translator
     * fields while one is running.
     */
    public synchronized void updateModel() throws SuperModelReasonerException,
            OWLException {

        // A fresh reasoner is created for every update.
        initReasoner();
        
        URI tempOntologyURI = null;
        try {
            // A string of digits parses as a relative URI, so each update's temporary ontology is
            // named by the current time in milliseconds.
            tempOntologyURI = new URI(Long.toString(System.currentTimeMillis()));
        } catch (URISyntaxException e1) {
            logger.error("Could not create URI out of system time.", e1);
            e1.printStackTrace();
        }

        OWLOntology tempOntology = tempOntologyManager
                .createOntology(tempOntologyURI);

        // All additions are collected first and applied in one batch.
        List<AddAxiom> adds = new LinkedList<AddAxiom>();
        for (OWLAxiom axiom : axioms) {
            adds.add(new AddAxiom(tempOntology, axiom));
        }
        tempOntologyManager.applyChanges(adds);

        if (logger.isDebugEnabled()) {
            logger.debug("Loading external ontogies...");
        }
        // External ontologies are loaded first, then the staged axioms at the next load.
        reasoner.loadOntologies(manager.getOntologies());
        if (logger.isDebugEnabled()) {
            StringBuffer buffer = new StringBuffer(
                    "Loading temporary ontologies...\n\ttempOntology contains:");
            for (OWLAxiom axiom : tempOntology.getAxioms()) {
                buffer.append("\n\t");
                buffer.append(axiom.toString());
            }
            logger.debug(buffer);
        }
        reasoner.loadOntologies(Collections.singleton(tempOntology));
        try {
            logger.debug("Pre-Classifying...");
            // An inconsistent ontology makes classify or buildModelFor throw, and the catch below
            // then switches the model into inconsistent mode.
            reasoner.classify();
            if (logger.isDebugEnabled()){
                logger.debug("Calling fppInstance.buildModelFor(this," + excerpt.getRootIndividual() + ");");
            }
            // This builder is handed over as the callback target, so FaCT++ drives initModel,
            // pushObjectProperty and the other ModelBuilder methods while the model is built.
            fppInstance.buildModelFor(this, translator.translate(excerpt.getRootIndividual()), 10);        
        } catch (FaCTPlusPlusReasonerException e) {
            aboxInconsistent();
        }

        disposeReasoner();

        // Removing the ontology keeps tempOntologyManager from holding one leftover ontology per
        // update.
        tempOntologyManager.removeOntology(tempOntologyURI);

        // getFirstIndividual gives the top of the individual stack; when that stack is empty it
        // returns null, and the excerpt keeps its previous root.
        if (getFirstIndividual() != null){
            excerpt.setRootIndividual(getFirstIndividual());
        }
    }            

    /**
     * Returns the top of the stack, which equals the root only once every pushed individual has
     * been popped.
     */
    public OWLIndividual getRoot(){
        return getFirstIndividual();
    }


    /**
     * Null before the first update; afterwards it is the translator of the most recently created
     * reasoner, which updateModel has already disposed of.
     */
    public Translator getTranslator(){
        return translator;
    }
}
