/*
 * Computes, for an OWL class expression and a given signature, minimal sets of entities under
 * which the expression is not equivalent to bottom, working recursively over the structure of the
 * expression. findMinimalSignatures stores the signature, creates a new result list and dispatches
 * to the visit overload for the expression's type. That overload either appends to m_minSubsigs or
 * replaces it, choosing its case by the locality class. Sub-expressions are handled by new
 * BottomNonEquivFinder instances, while complements and some cardinality cases hand the filler to
 * TopNonEquivFinder. The results are kept in instance fields, so one instance serves a single
 * call.
 */
package edu.evsanix.bio5.onto.decomposition.locality;

import com.clarkparsia.owlapi.modularity.locality.LocalityClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLClassExpressionVisitor;
import org.semanticweb.owlapi.model.OWLDataAllValuesFrom;
import org.semanticweb.owlapi.model.OWLDataExactCardinality;
import org.semanticweb.owlapi.model.OWLDataHasValue;
import org.semanticweb.owlapi.model.OWLDataMaxCardinality;
import org.semanticweb.owlapi.model.OWLDataMinCardinality;
import org.semanticweb.owlapi.model.OWLDataPropertyExpression;
import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLDataSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLObjectAllValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectComplementOf;
import org.semanticweb.owlapi.model.OWLObjectExactCardinality;
import org.semanticweb.owlapi.model.OWLObjectHasSelf;
import org.semanticweb.owlapi.model.OWLObjectHasValue;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectMaxCardinality;
import org.semanticweb.owlapi.model.OWLObjectMinCardinality;
import org.semanticweb.owlapi.model.OWLObjectOneOf;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;

import uk.ac.manchester.cs.util.SetUtils;

/**
 * The goal of this visitor is to extract minimal signatures (set-inclusion wise) 
 * with respect to which the visited expression is non-Bot equivalent (has a countermodel). 
 * <br><br>
 * Warning: do not reuse this class. It saves the state of the visitor and its state cannot be reset. 
 */
public class BottomNonEquivFinder implements OWLClassExpressionVisitor {
	
	/**
	 * Set once by the constructor; it picks the case in each visit method that switches on it, and
	 * it is passed on to every nested finder.
	 */
	private LocalityClass m_localClass = null; 
	/**
	 * Result of the current call: a collection of signature sets. findMinimalSignatures creates
	 * it, and the visit methods either add to it or replace the reference with a collection built
	 * from nested results.
	 */
	private Collection<Set<OWLEntity>> m_minSubsigs = null;
	
	/**
	 * Passed unchanged to every nested finder. Before a restriction's named property is added to a
	 * result set, the property is checked for membership here.
	 */
	private Collection<? extends OWLEntity> m_sig = null; 
	

	/**
	 * Creates a new instance for the specified locality class. 
	 */
	BottomNonEquivFinder(LocalityClass lClass) { 
		m_localClass = lClass; 
	}
	
	
	/**
	 * Returns m_minSubsigs after dispatch, not a local variable, because several visit methods
	 * assign a new collection to the field instead of filling the one created here.
	 */
	public Collection<Set<OWLEntity>> findMinimalSignatures(OWLClassExpression clazz, 
			Collection<? extends OWLEntity> signature) { 
		this.m_sig = signature; 
		this.m_minSubsigs = new ArrayList<Set<OWLEntity>>();
		// Double dispatch: accept calls the visit overload that matches the runtime type of clazz,
		// with this finder as the visitor.
		clazz.accept(this);
		return this.m_minSubsigs;		
	}
	
	
	/**
	 * owl:Nothing never adds anything. Under TOP_TOP and TOP_BOTTOM, any other class adds the
	 * empty signature. Under BOTTOM_BOTTOM, owl:Thing adds the empty signature and any other named
	 * class is passed to LocalityUtils.saveName along with the signature.
	 */
	@Override
	public void visit(OWLClass desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
		case TOP_BOTTOM:
			if(!desc.isOWLNothing()) { 				
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			}
			break;
		case BOTTOM_BOTTOM:
			if(!desc.isOWLNothing()) { 
				if(!desc.isOWLThing()) { 
					LocalityUtils.saveName(desc, m_sig, m_minSubsigs);
				} else { 
					LocalityUtils.saveEmptySignature(m_minSubsigs);
				}
			}
			break;
		}
		
	}

	
	@Override
	public void visit(OWLObjectIntersectionOf desc) {
		// Null means no conjunct has been processed yet, so the first conjunct's sets are taken as
		// they are rather than combined with an empty collection.
		this.m_minSubsigs = null;
		
		for(OWLClassExpression conj : desc.getOperands()) { 
			Collection<Set<OWLEntity>> minSigsForConjunct = new BottomNonEquivFinder(m_localClass).findMinimalSignatures(conj, m_sig);			
			
			// A conjunction is non-bottom only if every conjunct is, so the running sets are
			// combined with this conjunct's sets through SetUtils.unionAllAndMinimizeWrtInclusion.
			this.m_minSubsigs = (this.m_minSubsigs == null)
								? minSigsForConjunct
								: SetUtils.unionAllAndMinimizeWrtInclusion(this.m_minSubsigs, minSigsForConjunct);
			// An empty running result means that some conjunct has no signature that makes it
			// non-bottom, so the remaining conjuncts are skipped.
			if(this.m_minSubsigs.isEmpty()) { 
				break;
			}
		}			
		
	}

	
	@Override
	public void visit(OWLObjectUnionOf desc) {
		
		// One non-bottom disjunct is enough, so the sets of every disjunct are added to the shared
		// result and minimized by inclusion instead of being combined.
		for(OWLClassExpression disj : desc.getOperands()) { 
			Collection<Set<OWLEntity>> minSigsForDisjunct = new BottomNonEquivFinder(m_localClass).findMinimalSignatures(disj, m_sig);
			SetUtils.addAllandMinimizeWrtInclusion(minSigsForDisjunct, this.m_minSubsigs);			
		}
		
	}

	
	@Override
	public void visit(OWLObjectComplementOf desc) {
		// The complement of C is non-bottom when C is non-top, so the top-side finder's sets for
		// the operand become the result.
		this.m_minSubsigs = (new TopNonEquivFinder(m_localClass)).findMinimalSignatures(desc.getOperand(), m_sig);
	}

	
	@Override
	public void visit(OWLObjectSomeValuesFrom desc) {
		
		// A separate finder handles the filler so that its own result list does not overwrite this
		// instance's m_minSubsigs.
		BottomNonEquivFinder botNonEqFinder = new BottomNonEquivFinder(m_localClass);
		
		switch(m_localClass) { 
		case TOP_TOP:
			// Under TOP_TOP the filler's sets alone are enough; the property is not required.
			Collection<Set<OWLEntity>> minSigsForFiller = botNonEqFinder.findMinimalSignatures(desc.getFiller(), m_sig);
			SetUtils.addAllandMinimizeWrtInclusion(minSigsForFiller, this.m_minSubsigs);
			break;
		case BOTTOM_BOTTOM:			
		case TOP_BOTTOM:
			// Each filler signature is extended with the named property, since the restriction
			// also needs the property; without it in the signature nothing is recorded.
			if(m_sig.contains(desc.getProperty().getNamedProperty())) { 
				minSigsForFiller = botNonEqFinder.findMinimalSignatures(desc.getFiller(), m_sig);
				this.m_minSubsigs = SetUtils.unionAndMinimizeWrtInclusion(minSigsForFiller, 
						LocalityUtils.getSingletonSignature(
								desc.getProperty().getNamedProperty()));
			}
			break;
		}
		
	}

	
	/**
	 * Under TOP_TOP, either a non-bottom filler or the property alone (when it is in the
	 * signature) is enough, so both kinds of set are added. Under the bottom-based classes the
	 * empty signature is recorded unconditionally.
	 */
	@Override
	public void visit(OWLObjectAllValuesFrom desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			SetUtils.addAllandMinimizeWrtInclusion(
					new BottomNonEquivFinder(m_localClass).findMinimalSignatures(desc.getFiller(), m_sig),
					m_minSubsigs);
			if(m_sig.contains(desc.getProperty().getNamedProperty())) { 
				SetUtils.addAndMinimizeWrtInclusion(
						LocalityUtils.getSingletonSignature(
								desc.getProperty().getNamedProperty()),
						m_minSubsigs);
			}
			break; 
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		}
		
	}

	
	/**
	 * Under TOP_TOP the empty signature is recorded. Otherwise the named property is passed to
	 * LocalityUtils.saveName with the signature.
	 */
	@Override
	public void visit(OWLObjectHasValue desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		case BOTTOM_BOTTOM:	
		case TOP_BOTTOM:
			LocalityUtils.saveName(desc.getProperty().getNamedProperty(), m_sig, m_minSubsigs);
			break;			
		}
		
	}

	
	/**
	 * Cardinality 0 records the empty signature in every locality class. Otherwise TOP_TOP takes
	 * the filler's sets, and the bottom-based classes also require the property. For example, if
	 * the filler Parent returns {{Parent}} and hasChild is in the signature, the result is
	 * {{Parent, hasChild}}.
	 */
	@Override
	public void visit(OWLObjectMinCardinality desc) {
		
		BottomNonEquivFinder botNonEqFinder = new BottomNonEquivFinder(m_localClass);
		
		Collection<Set<OWLEntity>> minSigs;
		switch(m_localClass) { 
		case TOP_TOP:
			if(desc.getCardinality() == 0) { 
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			} else { 
				m_minSubsigs = botNonEqFinder.findMinimalSignatures(desc.getFiller(), m_sig);
			}
			break;
		case BOTTOM_BOTTOM:	
		case TOP_BOTTOM:
			if(desc.getCardinality() == 0) { 
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			} else {			
				if(m_sig.contains(desc.getProperty().getNamedProperty())) { 
					minSigs = botNonEqFinder.findMinimalSignatures(desc.getFiller(), m_sig);
					m_minSubsigs = SetUtils.unionAndMinimizeWrtInclusion(minSigs, LocalityUtils.getSingletonSignature(desc.getProperty().getNamedProperty()));
				}
			}
			break;			
		}
	
	}

	
	@Override
	public void visit(OWLObjectExactCardinality desc) {
		
		BottomNonEquivFinder botNonEqFinder = new BottomNonEquivFinder(m_localClass);
		
		Collection<Set<OWLEntity>> minSigs, minBotSigs;
		switch(m_localClass) { 
		case TOP_TOP:
			// Under TOP_TOP, one side of the combination is the filler's non-top sets, plus the
			// property singleton when the property is in the signature.
			m_minSubsigs = (new TopNonEquivFinder(m_localClass)).findMinimalSignatures(desc.getFiller(), m_sig);
			if(m_sig.contains(desc.getProperty().getNamedProperty())) { 
				SetUtils.addAndMinimizeWrtInclusion(
						LocalityUtils.getSingletonSignature(
								desc.getProperty().getNamedProperty()), m_minSubsigs);
			}			
			if(desc.getCardinality() >= 0) { 
				minBotSigs = botNonEqFinder.findMinimalSignatures(desc.getFiller(), m_sig);
				// That side is combined with the filler's non-bottom sets from a separate
				// bottom-side finder.
				m_minSubsigs = SetUtils.unionAllAndMinimizeWrtInclusion(m_minSubsigs, minBotSigs);
			} else { 
				m_minSubsigs.clear();
			}
			break;
		case BOTTOM_BOTTOM:	
		case TOP_BOTTOM:
			// The bottom-based classes treat exact cardinality like min cardinality: 0 records the
			// empty signature, and otherwise the filler's sets are extended with the property.
			if(desc.getCardinality() == 0) { 
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			} else { 
				if(m_sig.contains(desc.getProperty().getNamedProperty())) { 		
					minSigs = botNonEqFinder.findMinimalSignatures(desc.getFiller(), m_sig);
					m_minSubsigs = SetUtils.unionAndMinimizeWrtInclusion(minSigs, LocalityUtils.getSingletonSignature(desc.getProperty().getNamedProperty()));
				}
			}
			break;			
		}			
		
	}

	
	/**
	 * Under TOP_TOP, cardinality 0 records the empty signature. Otherwise the filler's non-top
	 * sets are used, plus the property singleton when the property is in the signature. The
	 * bottom-based classes record the empty signature.
	 */
	@Override
	public void visit(OWLObjectMaxCardinality desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			if(desc.getCardinality() == 0) { 
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			} else { 
				m_minSubsigs = (new TopNonEquivFinder(m_localClass)).findMinimalSignatures(desc.getFiller(), m_sig);
				if(m_sig.contains(desc.getProperty().getNamedProperty())) { 
					SetUtils.addAndMinimizeWrtInclusion(
						LocalityUtils.getSingletonSignature(
								desc.getProperty().getNamedProperty()), 
							m_minSubsigs);
				}
			}
			break;
		case BOTTOM_BOTTOM:	
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;			
		}
		
	}
	
	
	/**
	 * Under TOP_TOP the empty signature is recorded. Otherwise the named property is passed to
	 * LocalityUtils.saveName.
	 */
	@Override
	public void visit(OWLObjectHasSelf desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break; 
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveName(desc.getProperty().getNamedProperty(), m_sig, m_minSubsigs);
			break;
		}
		
	}

	
	@Override
	public void visit(OWLObjectOneOf desc) {
		
		// An empty enumeration records nothing, so the result stays empty. A non-empty one records
		// the empty signature.
		if(!desc.getIndividuals().isEmpty()) { 
			LocalityUtils.saveEmptySignature(m_minSubsigs);
		}
		
	}

	
	/**
	 * The data restrictions below work on asOWLDataProperty rather than getNamedProperty, and they
	 * never recurse into the data range.
	 */
	@Override
	public void visit(OWLDataSomeValuesFrom desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			break;
		}
		
	}
	
	
	@Override
	public void visit(OWLDataAllValuesFrom desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			// Under TOP_TOP, a top datatype filler records the empty signature, and any other
			// filler makes the data property the recorded name.
			if(desc.getFiller().isTopDatatype()) { 
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			} else { 
				LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			}
			break;
		case BOTTOM_BOTTOM:	
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;		
		}
	}

	
	@Override
	public void visit(OWLDataHasValue desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			break;
		}
		
	}

	
	@Override
	public void visit(OWLDataMinCardinality desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			// Under the bottom-based classes, cardinality 0 is met by every individual, so the
			// empty signature is recorded. A positive cardinality makes the data property the
			// recorded name.
			if(desc.getCardinality() == 0) { 
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			} else { 
				LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			}
			break;
		}
		
	}

	
	@Override
	public void visit(OWLDataExactCardinality desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			// Under TOP_TOP, the filler test depends on the bound. Cardinality 0 uses
			// isTopOrBuiltInDatatype, and a positive cardinality uses
			// isTopOrBuiltInInfiniteDatatype. A filler that passes its test makes the data
			// property the recorded name; otherwise the empty signature is recorded.
			if(desc.getCardinality() == 0) { 				
				if(LocalityUtils.isTopOrBuiltInDatatype(desc.getFiller())) {
					LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
				} else { 
					LocalityUtils.saveEmptySignature(m_minSubsigs);				
				}
			} else if(desc.getCardinality() > 0) { 
				if(LocalityUtils.isTopOrBuiltInInfiniteDatatype(desc.getFiller())) {
					LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
				} else { 
					LocalityUtils.saveEmptySignature(m_minSubsigs);
				}
			}
			break;
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			if(desc.getCardinality() == 0) { 
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			} else { 
				LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);				
			}
			break;
		}
		
	}

	
	@Override
	public void visit(OWLDataMaxCardinality desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			// Computed once and used only for bounds 0 and 1. Bounds above 1 use the
			// infinite-datatype test instead.
			boolean topBuiltIn = LocalityUtils.isTopOrBuiltInDatatype(desc.getFiller());
			if((desc.getCardinality() == 0) || (desc.getCardinality() == 1)) { 
				if(topBuiltIn) { 
					LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
				} else { 
					LocalityUtils.saveEmptySignature(m_minSubsigs);
				}
			} else if(desc.getCardinality() > 1) { 
				if(LocalityUtils.isTopOrBuiltInInfiniteDatatype(desc.getFiller())) { 
					LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
				} else { 
					LocalityUtils.saveEmptySignature(m_minSubsigs);
				}
			}
			break;
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			// Under the bottom-based classes, a max data cardinality always records the empty
			// signature.
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		}
		
	}

}
