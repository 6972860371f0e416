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
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;

import uk.ac.manchester.cs.util.SetUtils;

/**
 * The goal of this visitor is to extract minimal signatures (set-inclusion wise) 
 * with respect to which the visited expression is non-Top equivalent. 
 * <br><br>
 * Warning: do not reuse this class. It saves the state of the visitor and its state cannot be reset. 
 */
public class TopNonEquivFinder implements OWLClassExpressionVisitor {
	
	private LocalityClass m_localClass = null; 
	private Collection<Set<OWLEntity>> m_minSubsigs = null;
	
	private Collection<? extends OWLEntity> m_sig = null; 
	

	/**
	 * Creates a new instance for the specified locality class. 
	 */
	TopNonEquivFinder(LocalityClass lClass) { 
		m_localClass = lClass; 
	}
	
	
	/**
	 * Computes the minimal subsignatures of signature for which clazz is not Top-equivalent. An
	 * empty result means no such subsignature was found.
	 */
	public Collection<Set<OWLEntity>> findMinimalSignatures(OWLClassExpression clazz, 
			Collection<? extends OWLEntity> signature) { 
		this.m_sig = signature; 
		this.m_minSubsigs = new ArrayList<Set<OWLEntity>>();
		clazz.accept(this);
		return this.m_minSubsigs;		
	}
	
	
	@Override
	public void visit(OWLClass desc) {
		
		// Under BOTTOM_BOTTOM only owl:Thing is Top-equivalent; under the others every class
		// outside the signature is.
		if(desc.isOWLThing()) { 
			return;
		}
		switch(m_localClass) { 
		case BOTTOM_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		case TOP_TOP:
		case TOP_BOTTOM:
			if(desc.isOWLNothing()) { 
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			} else { 
				LocalityUtils.saveName(desc, m_sig, m_minSubsigs);
			}
			break;
		}
		
	}

	
	@Override
	public void visit(OWLObjectIntersectionOf desc) {
		
		// A conjunction is non-Top-equivalent as soon as one conjunct is.
		for(OWLClassExpression conj : desc.getOperands()) { 
			Collection<Set<OWLEntity>> minSigsForConjunct = new TopNonEquivFinder(m_localClass).findMinimalSignatures(conj, m_sig);
			SetUtils.addAllandMinimizeWrtInclusion(minSigsForConjunct, this.m_minSubsigs);			
		}
		
	}

	
	@Override
	public void visit(OWLObjectUnionOf desc) {
		// Null marks "no disjunct processed yet"; a disjunction needs a signature that works for
		// every disjunct.
		this.m_minSubsigs = null;
		
		for(OWLClassExpression disj : desc.getOperands()) { 
			Collection<Set<OWLEntity>> minSigsForDisjunct = new TopNonEquivFinder(m_localClass).findMinimalSignatures(disj, m_sig);			
			this.m_minSubsigs = (this.m_minSubsigs == null)
								? minSigsForDisjunct
								: SetUtils.unionAllAndMinimizeWrtInclusion(this.m_minSubsigs, minSigsForDisjunct);
			if(this.m_minSubsigs.isEmpty()) { 
				break;
			}
		}			
		
	}

	
	@Override
	public void visit(OWLObjectComplementOf desc) {
		// The complement is non-Top-equivalent exactly where its operand is non-Bot-equivalent.
		this.m_minSubsigs = (new BottomNonEquivFinder(m_localClass)).findMinimalSignatures(desc.getOperand(), m_sig);
	}

	
	@Override
	public void visit(OWLObjectSomeValuesFrom desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			// Top-equivalent only when the filler is and the property is outside the signature.
			m_minSubsigs = new TopNonEquivFinder(m_localClass).findMinimalSignatures(desc.getFiller(), m_sig);
			LocalityUtils.saveName(desc.getProperty().getNamedProperty(), m_sig, m_minSubsigs);
			break;
		case BOTTOM_BOTTOM:			
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		}
		
	}

	
	@Override
	public void visit(OWLObjectAllValuesFrom desc) {
		
		Collection<Set<OWLEntity>> minSigsForFiller = new TopNonEquivFinder(m_localClass).findMinimalSignatures(desc.getFiller(), m_sig);
		switch(m_localClass) { 
		case TOP_TOP:
			m_minSubsigs = minSigsForFiller;
			break; 
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			// Top-equivalent when the property is outside the signature or the filler is.
			if(m_sig.contains(desc.getProperty().getNamedProperty())) { 
				m_minSubsigs = SetUtils.unionAndMinimizeWrtInclusion(minSigsForFiller, 
						LocalityUtils.getSingletonSignature(desc.getProperty().getNamedProperty()));
			}
			break;
		}
		
	}

	
	@Override
	public void visit(OWLObjectHasValue desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			LocalityUtils.saveName(desc.getProperty().getNamedProperty(), m_sig, m_minSubsigs);
			break;
		case BOTTOM_BOTTOM:	
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;			
		}
		
	}

	
	@Override
	public void visit(OWLObjectMinCardinality desc) {
		
		// A minimum cardinality of 0 is satisfied by every individual.
		if(desc.getCardinality() == 0) { 
			return;
		}
		switch(m_localClass) { 
		case TOP_TOP:
			m_minSubsigs = new TopNonEquivFinder(m_localClass).findMinimalSignatures(desc.getFiller(), m_sig);
			LocalityUtils.saveName(desc.getProperty().getNamedProperty(), m_sig, m_minSubsigs);
			break;
		case BOTTOM_BOTTOM:	
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;			
		}
	
	}

	
	@Override
	public void visit(OWLObjectExactCardinality desc) {
		
		// Exactly 0 is the maximum cardinality 0; any other value is never Top-equivalent.
		if(desc.getCardinality() == 0) { 
			visitMaxCardinality(desc.getFiller(), desc.getProperty().getNamedProperty());
		} else { 
			LocalityUtils.saveEmptySignature(m_minSubsigs);
		}
		
	}

	
	@Override
	public void visit(OWLObjectMaxCardinality desc) {
		
		visitMaxCardinality(desc.getFiller(), desc.getProperty().getNamedProperty());
		
	}
	
	
	/**
	 * A maximum cardinality is Top-equivalent when the filler is Bot-equivalent, or, under the
	 * bottom classes, when the property is outside the signature.
	 */
	private void visitMaxCardinality(OWLClassExpression filler, OWLEntity property) { 
		Collection<Set<OWLEntity>> minSigsForFiller = new BottomNonEquivFinder(m_localClass).findMinimalSignatures(filler, m_sig);
		switch(m_localClass) { 
		case TOP_TOP:
			m_minSubsigs = minSigsForFiller;
			break;
		case BOTTOM_BOTTOM:	
		case TOP_BOTTOM:
			if(m_sig.contains(property)) { 
				m_minSubsigs = SetUtils.unionAndMinimizeWrtInclusion(minSigsForFiller, 
						LocalityUtils.getSingletonSignature(property));
			}
			break;			
		}
	}
	
	
	@Override
	public void visit(OWLObjectHasSelf desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			LocalityUtils.saveName(desc.getProperty().getNamedProperty(), m_sig, m_minSubsigs);
			break; 
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		}
		
	}

	
	@Override
	public void visit(OWLObjectOneOf desc) {
		// A set of individuals is never Top-equivalent.
		LocalityUtils.saveEmptySignature(m_minSubsigs);
	}

	
	@Override
	public void visit(OWLDataSomeValuesFrom desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			if(LocalityUtils.isTopOrBuiltInDatatype(desc.getFiller())) { 
				LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			} else { 
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			}
			break;
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		}
		
	}
	
	
	@Override
	public void visit(OWLDataAllValuesFrom desc) {
		
		// A top-datatype filler is Top-equivalent under every locality class.
		if(desc.getFiller().isTopDatatype()) { 
			return;
		}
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
	public void visit(OWLDataHasValue desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			break;
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		}
		
	}

	
	@Override
	public void visit(OWLDataMinCardinality desc) {
		
		if(desc.getCardinality() == 0) { 
			return;
		}
		switch(m_localClass) { 
		case TOP_TOP:
			// Cardinality 1 uses the top-or-built-in test, larger values the infinite-datatype test.
			boolean topBuiltIn = (desc.getCardinality() == 1)
					? LocalityUtils.isTopOrBuiltInDatatype(desc.getFiller())
					: LocalityUtils.isTopOrBuiltInInfiniteDatatype(desc.getFiller());
			if(topBuiltIn) { 
				LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			} else { 
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			}
			break;
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		}
		
	}

	
	@Override
	public void visit(OWLDataExactCardinality desc) {
		
		switch(m_localClass) { 
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			if(desc.getCardinality() == 0) { 
				LocalityUtils.saveName(desc.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			} else { 
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			}
			break;
		}
		
	}

	
	@Override
	public void visit(OWLDataMaxCardinality desc) {
		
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

}
