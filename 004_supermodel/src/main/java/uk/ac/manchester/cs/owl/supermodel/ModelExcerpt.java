/*
 * Holds an ontology of individual assertions in which each axiom carries asserted, inferred and
 * mandatory flags, and each individual carries a count of asserted incoming object property
 * assertions plus pruned and blocker marks. Every change passes through applyChange, whose
 * visitors keep a reverse index from each individual to the object property assertions that point
 * at it. Asserting an axiom first makes the individual it is about reachable, by searching that
 * index backwards for a short chain of edges to an individual already counted as asserted, such as
 * the root. Making an axiom optional lowers counts, and an individual whose count reaches zero has
 * its axioms made optional in turn. updateModel hands the asserted axioms to the ModelGenerator,
 * while getExcerptForConcept and updatedModel build fresh excerpts and move the registered views
 * to them.
 */
package uk.ac.manchester.cs.owl.supermodel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.semanticweb.owl.model.AddAxiom;
import org.semanticweb.owl.model.OWLAxiom;
import org.semanticweb.owl.model.OWLClassAssertionAxiom;
import org.semanticweb.owl.model.OWLDataFactory;
import org.semanticweb.owl.model.OWLDataPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLException;
import org.semanticweb.owl.model.OWLIndividual;
import org.semanticweb.owl.model.OWLIndividualAxiom;
import org.semanticweb.owl.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owl.model.OWLOntologyChange;
import org.semanticweb.owl.model.RemoveAxiom;
import org.semanticweb.owl.util.OWLAxiomVisitorAdapter;
import org.semanticweb.owl.util.OWLOntologyChangeVisitorAdapter;

import uk.ac.manchester.cs.owl.OWLOntologyImpl;

/**
 * Excerpt of the reasoner model 
 * 
 */
@SuppressWarnings("serial")
public class ModelExcerpt extends OWLOntologyImpl {
    /**
     * Per-axiom flags, created lazily and only for axioms this ontology contains; asserted decides
     * what updateModel passes to the manager, inferred is set by updatedModel and makeInferred,
     * and mandatory is only stored and read back here.
     */
    public class AxiomStatus implements Cloneable {
        private boolean asserted = false;
        public boolean isAsserted() {
            return asserted;
        }
        private boolean inferred = false;
        public boolean isInferred() {
            return inferred;
        }
        private boolean mandatory = false;
        public boolean isMandatory() {
            return mandatory;
        }
        
        /**
         * Copies the three flags into a fresh status so updatedModel can set inferred on the copy
         * without touching this excerpt's entry.
         */
        public AxiomStatus clone() {
            AxiomStatus cl = new AxiomStatus();
            cl.asserted = asserted;
            cl.inferred = inferred;
            cl.mandatory = mandatory;
            return cl;
        }
        
    }
    /**
     * Per-individual state; asserted is a count rather than a flag, so an individual stays
     * asserted while any asserted object property assertion still points at it.
     */
    public class IndividualStatus implements Cloneable {
        /**
         * Number of asserted object property assertions with this individual as object; the root
         * is seeded with 1 so it counts as asserted without any incoming edge.
         */
        private int asserted = 0;
        private boolean pruned = false;

        private OWLIndividual blocker;
        public IndividualStatus clone() {
            IndividualStatus cl = new IndividualStatus();
            cl.asserted = asserted;
            cl.pruned = pruned;
            cl.blocker = blocker;
            return cl;
        }
    }
    
    
	private static final Logger logger = Logger.getLogger(ModelExcerpt.class);
	
	/**
	 * Entries are created on first use; a missing entry reads as not asserted, not pruned and
	 * without blocker.
	 */
	private Map<OWLIndividual, IndividualStatus> individualStatuses =  new HashMap<OWLIndividual, IndividualStatus>();
    /**
     * An entry is created only when the axiom is contained in this ontology, and a missing entry
     * reads as all flags false.
     */
    private Map<OWLIndividualAxiom, AxiomStatus> assertionStatuses = new HashMap<OWLIndividualAxiom, AxiomStatus>();
    
    /** 
     * reversed ObjectPropertyAssertions. Basically a poor man's single-directional graph. 
     */
    private Map<OWLIndividual, Set<OWLObjectPropertyAssertionAxiom>> reverseObjectPropertyAssertionsByIndividual = 
        new HashMap<OWLIndividual, Set<OWLObjectPropertyAssertionAxiom>>();
    
	
    public ModelExcerpt(ModelGenerator manager, OWLDataFactory factory, URI ontologyURI) {
		super(factory, ontologyURI);
		this.manager = manager;
	}
	
    /**
     * The visitor updates the reverse index and statuses before the superclass applies the change,
     * so on removal the axiom is still contained while its status is cleared.
     */
    public List<OWLOntologyChange> applyChange(OWLOntologyChange change) {
    	change.accept(new MyChangeVisitor());
    	return super.applyChange(change);
    }

    private class MyChangeVisitor extends OWLOntologyChangeVisitorAdapter {
    	public void visit(RemoveAxiom rem) {
    		OWLAxiom ax = rem.getAxiom();
    		ax.accept(new AxiomRemoveVisitor());
    	}
    	
    	public void visit(AddAxiom add) {
    		OWLAxiom ax = add.getAxiom();
    		ax.accept(new AxiomAddVisitor());
    	}
    }
    
    private class AxiomRemoveVisitor extends OWLAxiomVisitorAdapter {
    	public void visit(OWLObjectPropertyAssertionAxiom axiom) {
    		makeAsserted(axiom, false);
            // Drops the assertion from its object's set of incoming edges, so later path searches
            // no longer walk across it.
            Set<OWLObjectPropertyAssertionAxiom> axioms = reverseObjectPropertyAssertionsByIndividual.get(axiom.getObject());
            if (!axioms.isEmpty()) {
                axioms.remove(axiom);
            }

    	}
    	
    	public void visit(OWLDataPropertyAssertionAxiom axiom) {
    		makeAsserted(axiom, false);
    	}
    	
    	public void visit(OWLClassAssertionAxiom axiom) {
    		makeAsserted(axiom, false);
    	}
    }
    
    
    private class AxiomAddVisitor extends OWLAxiomVisitorAdapter {
    	public void visit(OWLObjectPropertyAssertionAxiom axiom) {
            // Indexes the assertion under its object, creating the set on the first incoming edge,
            // so a search can walk from an individual back to its subjects.
            Set<OWLObjectPropertyAssertionAxiom> axioms = reverseObjectPropertyAssertionsByIndividual.get(axiom.getObject());
            if (axioms == null) {
                axioms = new HashSet<OWLObjectPropertyAssertionAxiom>();
                reverseObjectPropertyAssertionsByIndividual.put(axiom.getObject(), axioms);
            }
            axioms.add(axiom);
    	}
    }
    
    /**
     * Never returns null, which shortestPathToAsserteds relies on; callers get a read-only view
     * and cannot alter the index.
     */
    protected Set<OWLObjectPropertyAssertionAxiom> getObjectPropertyAssertionAxiomsReverse(OWLIndividual indiv) {
        Set<OWLObjectPropertyAssertionAxiom> axioms = reverseObjectPropertyAssertionsByIndividual.get(indiv);
        if (axioms == null)
            return Collections.emptySet();
        else 
        	return Collections.unmodifiableSet(axioms);
    }
    
    public OWLIndividual getRootIndividual() { return rootIndividual; }
	private OWLIndividual rootIndividual;
    
    private ModelGenerator manager;
	
    private boolean isConsistent = false;
    
    static {
        // logger is declared and initialized above this block, so the catch can use it;
        // rootIndividualURI has no initializer, so the value set here is kept.
        try {
            rootIndividualURI = new URI("SuperModel/root");
        } catch (URISyntaxException e) {
            logger.fatal("Could not initialize rootIndividulal URI:", e);
        }
    }
	private static URI rootIndividualURI;

	/**
     * Sets the given axiom asserted (true) or optional (false).
     * @param axiom
     * @param asserted
     */
    public void makeAsserted(OWLIndividualAxiom axiom, boolean asserted) {
    	// Axiom kinds other than the three handled by the visitors fall through to the adapter's
    	// empty visit methods and change nothing.
    	if (asserted)
    		axiom.accept(aMaker);
    	else
    		axiom.accept(oMaker);
    }

    /**
     * Before marking an assertion, makes the individual it is about reachable from an asserted
     * individual; if no path exists, makeAsserted(indiv) logs an error, but the axiom is still
     * marked asserted.
     */
    private class AssertedMaker extends OWLAxiomVisitorAdapter {
    	public void visit(OWLObjectPropertyAssertionAxiom axiom) {
    		makeAsserted(axiom.getSubject());
    		// The object's count rises only on a false-to-true change, so asserting the same
    		// assertion twice counts it once, matching the single decrement in OptionalMaker.
    		boolean wasAsserted = isAsserted(axiom);
            updateAsserted(axiom, true);
            if (!wasAsserted)
            	updateRefCount(axiom);
    	}
    	
    	public void visit(OWLClassAssertionAxiom axiom) {
    		makeAsserted(axiom.getIndividual());
    		updateAsserted(axiom, true);
    	}

    	public void visit(OWLDataPropertyAssertionAxiom axiom) {
    		makeAsserted(axiom.getSubject());
    		updateAsserted(axiom, true);
    	}
    
    }
    private AssertedMaker aMaker = new AssertedMaker();
    
    /**
     * Clears the asserted flag; only object property assertions also change another individual's
     * count.
     */
    private class OptionalMaker extends OWLAxiomVisitorAdapter {
    	public void visit(OWLObjectPropertyAssertionAxiom axiom) {
    		boolean wasAsserted = isAsserted(axiom);
    		updateAsserted(axiom, false);
            // Drops the object's reference only if this assertion was asserted; the != 0 guard
            // keeps the count from going negative.
            OWLIndividual object = axiom.getObject();
			IndividualStatus status = individualStatuses.get(object);
			if (status != null && wasAsserted) {
				if (status.asserted != 0) {
					status.asserted -= 1;
					// When the last asserted incoming edge goes, every axiom the ontology returns
					// for the object is made optional, which lowers counts further along. Example:
					// X is at 1, edge Y->X is made optional, X drops to 0, X->Z is made optional,
					// and Z drops from 2 to 1 and stays asserted.
					if (status.asserted == 0) 
						for (OWLIndividualAxiom a: getAxioms(object)) {
							makeAsserted(a, false);
						}
				}
			}
    	}
    	
    	public void visit(OWLClassAssertionAxiom axiom) {
    		updateAsserted(axiom, false);
    	}

    	public void visit(OWLDataPropertyAssertionAxiom axiom) {
    		updateAsserted(axiom, false);
    	}
    	
    }
    private OptionalMaker oMaker = new OptionalMaker();
    
    /**
     * Only contained axioms get a new status; for an unknown axiom the flag is not set and an
     * error is logged.
     */
    private void updateAsserted(OWLIndividualAxiom axiom, boolean asserted) {
        AxiomStatus status = assertionStatuses.get(axiom);
        if (logger.isDebugEnabled())
        	logger.debug("status.asserted:="+asserted+" for assertion "+axiom);
        if (status == null) {
        	if (containsAxiom(axiom)) {
        		status = new AxiomStatus();
        		assertionStatuses.put(axiom, status);
        	} else { 
        		logger.error("Axiom "+axiom+" is not known in this model. Not setting it asserted.");
        	}
        } 
        if (status != null) 
        	status.asserted = asserted;
    }

    /**
     * Returns true when a new chain was asserted, and false when the individual was already
     * asserted or no chain to an asserted individual was found.
     */
    private boolean makeAsserted(OWLIndividual indiv) {
    	if (isAsserted(indiv))
    		return false;
        int currentBest = Integer.MAX_VALUE;
        Set<OWLIndividual> seenNodes = new HashSet<OWLIndividual>();
        // Integer.MAX_VALUE leaves the depth effectively unbounded; seenNodes is shared by every
        // branch of this one search.
        List<OWLObjectPropertyAssertionAxiom> newAsserteds = shortestPathToAsserteds(indiv, seenNodes, currentBest);
        if (newAsserteds != null) {
            while (!newAsserteds.isEmpty()) {
                // The path lists edges from the asserted end toward indiv, so taking from the end
                // handles the edge into indiv first. Example: [R->Y, Y->X] asserts Y->X and then
                // R->Y, raising the counts of X and Y.
                OWLObjectPropertyAssertionAxiom a = newAsserteds.remove(newAsserteds.size() - 1);
                updateAsserted(a, true);
                for (ExcerptView view: views)
                	view.drawRelation(a);
                updateRefCount(a);
            }
            // Views refresh once, after every edge of the path has been drawn.
            for (ExcerptView view: views)
            	view.updateComponent();
        } else {
            logger.error("Could not find a path between rootNode and given Individual in model graph!");
            return false;
        }
        return true;
    }

	/**
	 * Raises the count of the assertion's object, creating its status at zero first, and returns
	 * the new count.
	 */
	private Integer updateRefCount(OWLObjectPropertyAssertionAxiom assertion) {
		IndividualStatus status = individualStatuses.get(assertion.getObject());
	    if (status == null) { 
	    	status = new IndividualStatus();
	    	individualStatuses.put(assertion.getObject(), status);
	    }
	    status.asserted += 1;
		return status.asserted;
	}

    /**
     * Depth-first search backwards along incoming edges. Returns edges ordered from one whose
     * subject is already asserted up to the edge into object, or null when object was seen before
     * or no such edge is reached within currentBest steps.
     */
    private List<OWLObjectPropertyAssertionAxiom> shortestPathToAsserteds(OWLIndividual object, 
            Set<OWLIndividual> seenNodes, int currentBest) {
		// seenNodes is never cleared during a search, so each individual is expanded at most once,
		// which also stops cycles.
		if (!seenNodes.add(object)) {
			return null;
		}
		List<OWLObjectPropertyAssertionAxiom> stack = null;
		Set<OWLObjectPropertyAssertionAxiom> choices = getObjectPropertyAssertionAxiomsReverse(object);
		assert choices != null;
		// An edge from an asserted subject is a complete one-edge path, so it is returned without
		// searching deeper.
		for (OWLObjectPropertyAssertionAxiom choice: choices) {
			if (isAsserted(choice.getSubject())) {
				stack = new LinkedList<OWLObjectPropertyAssertionAxiom>();
				stack.add(choice);
				return stack;
			}
		}
		// currentBest is the remaining depth budget; each level passes one less, and at 0 no
		// recursion happens.
		if (currentBest > 0) {
			List<OWLObjectPropertyAssertionAxiom> tmpStack = null;
			for (OWLObjectPropertyAssertionAxiom choice: choices) {
				tmpStack = shortestPathToAsserteds(choice.getSubject(), seenNodes, currentBest - 1);
				if (tmpStack != null) {
					// A sub-path is kept when shorter than currentBest, which then becomes its
					// length after appending choice. Example: a first branch returns 3 edges, so
					// the stack becomes 4 and currentBest 4; a later 3-edge sub-path also passes 4
					// > 3 and replaces it, while a 4-edge one does not.
					if (currentBest > tmpStack.size()) {
						stack = tmpStack;
						stack.add(choice);
						currentBest = stack.size();
					}
				}
			}
		}
		return stack;
	}

	/**
	 * Names the excerpt from the current time in milliseconds; returns null if the URI cannot be
	 * built.
	 */
	private URI createURI() {
		try {
			return new URI(Long.toString(System.currentTimeMillis()));
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Builds a fresh excerpt whose only asserted axiom puts the root individual in desc, asks the
	 * manager to compute its model, and then moves the views over.
	 */
	public ModelExcerpt getExcerptForConcept(OWLDescription desc) throws SuperModelReasonerException {
		ModelExcerpt newExcerpt = new ModelExcerpt(manager, getOWLDataFactory(), createURI());

		// Every excerpt built here uses the same fixed root URI.
		OWLIndividual newRoot = getOWLDataFactory().getOWLIndividual(rootIndividualURI);
		newExcerpt.rootIndividual = newRoot;
		
		// The root's count starts at 1 so it reads as asserted and path searches can end there.
		IndividualStatus rootStatus = new IndividualStatus();
		rootStatus.asserted = 1;
		newExcerpt.individualStatuses.put(newRoot, rootStatus);

		OWLClassAssertionAxiom ax = getOWLDataFactory().getOWLClassAssertionAxiom(newRoot, desc);
		AddAxiom addAx = new AddAxiom(newExcerpt, ax);
		// The axiom must be contained before updateAsserted, which creates a status only for
		// contained axioms.
		newExcerpt.applyChange(addAx);

		newExcerpt.updateAsserted(ax, true);
		try {
			newExcerpt.updateModel();
		} catch (OWLException e) {
			logger.error("Could not set root concept: ", e);
			throw new SuperModelReasonerException("Could not set root concept: ", e);
		}
		// registerView repoints each view to the new excerpt; the views also stay in this
		// excerpt's set.
		for (ExcerptView view: views) {
			newExcerpt.registerView(view);
		}
		return newExcerpt;
	}

	private Set<ExcerptView> views = new HashSet<ExcerptView>();
	public void registerView(ExcerptView view) {
		views.add(view);
		view.setExcerpt(this);
	}

	public boolean isAsserted(OWLIndividualAxiom axiom) {
        AxiomStatus status = assertionStatuses.get(axiom);
        if (status == null) {
            return false;
        } else {
            return status.asserted;
        }
	}

	/**
	 * An individual is asserted exactly when its count is above zero.
	 */
	public boolean isAsserted(OWLIndividual indiv) {
        IndividualStatus status = individualStatuses.get(indiv);
        if (status == null || status.asserted == 0) {
            return false;
        } 
        return true;
	}

	/**
	 * Inform the rendering components of changes in the
	 * way this individual is displayed. 
	 * @param individual
	 */
	public void indivChanged(OWLIndividual individual) {
		for (ExcerptView view: views)
			view.indivChanged(individual);
	}

	/**
	 * Copies only asserted axioms into a new excerpt, where they are marked inferred, and rebuilds
	 * reference counts from the copied object property assertions. Asserted axioms that were not
	 * inferred here are removed from this excerpt once all are copied.
	 */
	public ModelExcerpt updatedModel() throws SuperModelReasonerException, OWLException {
		ModelExcerpt newExcerpt = new ModelExcerpt(manager, getOWLDataFactory(), createURI());

		newExcerpt.rootIndividual = this.rootIndividual;
		newExcerpt.setRootIndividual(this.rootIndividual);

		// Applied to every copied axiom, it raises counts in the new excerpt only for object
		// property assertions.
		UpdateRefCountAxiomAdapter rcUpdater = new UpdateRefCountAxiomAdapter(newExcerpt);
		List<RemoveAxiom> removals = new LinkedList<RemoveAxiom>();

		for (OWLIndividualAxiom a: assertionStatuses.keySet()) {
			AxiomStatus status = assertionStatuses.get(a);
            if (logger.isDebugEnabled())
            	logger.debug("status.asserted=="+status.asserted+" for assertion "+a);
			// Axioms that are not asserted are left out of the new excerpt.
			if (status.asserted) {
	            AddAxiom change = new AddAxiom(newExcerpt, a); 
				newExcerpt.applyChange(change);
				AxiomStatus newStatus = status.clone();
				newStatus.inferred = true;
				newExcerpt.assertionStatuses.put(a, newStatus);
				a.accept(rcUpdater);
				if (!status.inferred) {
					removals.add(new RemoveAxiom(this, a));
				}
			}
		}
		// Removals run after the loop because removing an axiom clears statuses through the change
		// visitor and can add entries to assertionStatuses while it is being iterated.
		for (RemoveAxiom rem: removals)
			applyChange(rem);

		newExcerpt.updateModel();
		for (ExcerptView view: views)
			newExcerpt.registerView(view);
		return newExcerpt;
	}

	private class UpdateRefCountAxiomAdapter extends OWLAxiomVisitorAdapter {
	    private ModelExcerpt theExcerpt;
	    public UpdateRefCountAxiomAdapter(ModelExcerpt excerpt) {
	        theExcerpt = excerpt;
	    }
	    public void visit(OWLObjectPropertyAssertionAxiom axiom) {
	        theExcerpt.updateRefCount(axiom);
	    }
	}
	
	/**
	 * Does nothing without a root. Otherwise the manager is cleared and pointed at this excerpt
	 * before it is told the asserted axioms and asked to compute the model.
	 */
	protected void updateModel() throws SuperModelReasonerException, OWLException {
	    if (getRootIndividual() == null)
	        return;
        manager.clear();
        manager.setExcerpt(this);
        for (OWLIndividualAxiom a: assertionStatuses.keySet()) {
            if (isAsserted(a)) {
                if (logger.isDebugEnabled())
                	logger.debug("Telling manager about assertion "+a);
                manager.beTold(a);
            }
        }
		manager.updateModel();
	}

	/**
	 * Replaces any existing status of the individual, so its pruned flag and blocker reset and its
	 * count becomes exactly 1.
	 */
	public void setRootIndividual(OWLIndividual rootIndividual) {
		this.rootIndividual = rootIndividual;
		IndividualStatus status = new IndividualStatus();
		status.asserted = 1;
		individualStatuses.put(rootIndividual, status);
		logger.info("root node changed: "+rootIndividual);
	}

	public void setIsConsistent(boolean consistent) {
		isConsistent = consistent;
	}

	public boolean getIsConsistent() {
		return isConsistent;
	}

	/**
	 * Creates a status only for axioms this ontology contains; otherwise logs an error and records
	 * nothing.
	 */
	public void makeMandatory(OWLIndividualAxiom axiom, boolean mandatory) {
		AxiomStatus status = assertionStatuses.get(axiom);
		if (status == null) {
			if (!containsAxiom(axiom)) {
				logger.error("Assertion "+axiom.toString()+" is not in this ModelExcerpt. Not making it mandatory!");
				return;
			} else {
				status = new AxiomStatus();
				assertionStatuses.put(axiom, status);
			}
		}
		status.mandatory = mandatory;
	}

	public boolean isMandatory(OWLIndividualAxiom axiom) {
		AxiomStatus status = assertionStatuses.get(axiom);
		if (status == null)
			return false;
		else 
			return status.mandatory;
	}
	
	/**
	 * Uses the same lazy creation as makeMandatory; updatedModel sets inferred on its copies
	 * directly instead.
	 */
	public void makeInferred(OWLIndividualAxiom axiom, boolean inferred) {
		AxiomStatus status = assertionStatuses.get(axiom);
		if (status == null) {
			if (!containsAxiom(axiom)) {
				logger.error("Assertion "+axiom.toString()+" is not in this ModelExcerpt. Not making it inferred!");
				return;
			} else {
				status = new AxiomStatus();
				assertionStatuses.put(axiom, status);
			}
		}
		status.inferred = inferred;
	}

	public boolean isInferred(OWLIndividualAxiom assertion) {
		AxiomStatus status = assertionStatuses.get(assertion);
		if (status == null)
			return false;
		else 
			return status.inferred;
	}

	/**
	 * Membership is checked by the individual's URI being referenced in the ontology, not by any
	 * axiom.
	 */
	public void makePruned(OWLIndividual indiv, boolean pruned) {
		IndividualStatus status = individualStatuses.get(indiv);
		if (status == null) {
			if (!containsIndividualReference(indiv.getURI())) {
				logger.error("Individual "+indiv.toString()+" is not in this ModelExcerpt. Cannot set it pruned!");
				return;
			} else {
				status = new IndividualStatus();
				individualStatuses.put(indiv, status);
			}
		}
		status.pruned = pruned;
	}

	public boolean isPruned(OWLIndividual indiv) {
		IndividualStatus status = individualStatuses.get(indiv);
		if (status == null)
			return false;
		else 
			return status.pruned;
	}

	/**
	 * Uses the same URI reference check as makePruned; a null blocker is stored as given.
	 */
	public void setBlocker(OWLIndividual indiv, OWLIndividual blocker) {
		IndividualStatus status = individualStatuses.get(indiv);
		if (status == null) {
			if (!containsIndividualReference(indiv.getURI())) {
			logger.error("Individual "+indiv.toString()+" is not in this ModelExcerpt. Cannot set blocker!");
				return;
			} else {
				status = new IndividualStatus();
				individualStatuses.put(indiv, status);
			}
		}
		status.blocker = blocker;
	}

	public OWLIndividual getBlocker(OWLIndividual indiv) {
		IndividualStatus status = individualStatuses.get(indiv);
		if (status == null)
			return null;
		else 
			return status.blocker;
	}

	/**
	 * Returns the live status object, not a copy, creating one for a contained axiom and returning
	 * null for an unknown one.
	 */
	public AxiomStatus getStatus(OWLIndividualAxiom axiom) {
		AxiomStatus status = assertionStatuses.get(axiom);
		if (status == null) {
			if (!containsAxiom(axiom))
				return null;
			else {
				status = new AxiomStatus();
				assertionStatuses.put(axiom, status);
			}
		}
		return status;
	}

}
