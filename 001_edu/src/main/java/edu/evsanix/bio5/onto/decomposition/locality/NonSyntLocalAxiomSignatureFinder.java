/*
 * Computes, for one OWL axiom and a base signature, a collection of entity sets chosen by the
 * axiom's type and by the LocalityClass given to the constructor. findMinimalSeedSignatures stores
 * the base signature, empties the result collection and calls accept, which reaches the matching
 * visit method. Class axioms send their class expressions to BottomNonEquivFinder and
 * TopNonEquivFinder and combine the answers with SetUtils. Property and assertion axioms record a
 * name, pairs of names or the empty signature through LocalityUtils. Disjoint and equivalent class
 * axioms are split into subclass axioms, and each pair is handled by a fresh instance.
 */
package edu.evsanix.bio5.onto.decomposition.locality;

import com.clarkparsia.owlapi.modularity.locality.LocalityClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAnnotationAssertionAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLAsymmetricObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLAxiomVisitor;
import org.semanticweb.owlapi.model.OWLClassAssertionAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLDataPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLDataPropertyExpression;
import org.semanticweb.owlapi.model.OWLDataPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLDatatypeDefinitionAxiom;
import org.semanticweb.owlapi.model.OWLDeclarationAxiom;
import org.semanticweb.owlapi.model.OWLDifferentIndividualsAxiom;
import org.semanticweb.owlapi.model.OWLDisjointClassesAxiom;
import org.semanticweb.owlapi.model.OWLDisjointDataPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLDisjointObjectPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLDisjointUnionAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLEquivalentDataPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLEquivalentObjectPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLFunctionalDataPropertyAxiom;
import org.semanticweb.owlapi.model.OWLFunctionalObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLHasKeyAxiom;
import org.semanticweb.owlapi.model.OWLInverseFunctionalObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLInverseObjectPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLIrreflexiveObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLNegativeDataPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLNegativeObjectPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLObjectPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLReflexiveObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLSameIndividualAxiom;
import org.semanticweb.owlapi.model.OWLSubAnnotationPropertyOfAxiom;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.model.OWLSubDataPropertyOfAxiom;
import org.semanticweb.owlapi.model.OWLSubObjectPropertyOfAxiom;
import org.semanticweb.owlapi.model.OWLSubPropertyChainOfAxiom;
import org.semanticweb.owlapi.model.OWLSymmetricObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLTransitiveObjectPropertyAxiom;
import org.semanticweb.owlapi.model.SWRLRule;

import uk.ac.manchester.cs.util.SetUtils;

/**
 * Per-call state lives in fields, so one instance must not serve two calls at once, and a visit
 * method cannot call findMinimalSeedSignatures on its own instance without losing its results.
 */
public class NonSyntLocalAxiomSignatureFinder implements
		NonLocalAxiomSignatureFinder, OWLAxiomVisitor {

	/**
	 * Checked with contains, which compares by Set equality, so any empty set in the results
	 * matches; the pairwise loops stop once it appears.
	 */
	private static final Set<OWLEntity> EMPTY_SIG = Collections.emptySet();

	/**
	 * Fixed at construction. Every switch below picks its case from this value, and values other
	 * than BOTTOM_BOTTOM, TOP_BOTTOM and TOP_TOP reach each switch's default branch.
	 */
	private LocalityClass m_localClass = null;
	/**
	 * Base signature of the current call; visitors test membership in it and pass it on to the
	 * helper finders.
	 */
	private Collection<? extends OWLEntity> m_sig = null;
	/**
	 * Result of the current call. Several visitors replace it with a collection returned by a
	 * helper finder instead of adding to it, so the caller may get back a different object from
	 * the one built in the constructor.
	 */
	private Collection<Set<OWLEntity>> m_minSubsigs = null;

	public NonSyntLocalAxiomSignatureFinder(LocalityClass lClass) {
		m_minSubsigs = new ArrayList<Set<OWLEntity>>();
		m_localClass = lClass;
	}

	@Override
	public Collection<Set<OWLEntity>> findMinimalSeedSignatures(OWLAxiom axiom,
			Collection<? extends OWLEntity> baseSig) {
		m_sig = baseSig;
		// Clears whatever collection the previous call left here; a caller that kept the previous
		// result and gets the same object back will see it emptied, so copy a result before
		// calling again.
		m_minSubsigs.clear();
		axiom.accept(this);
		return m_minSubsigs;
	}

	/**
	 * Visitor methods
	 */

	public void visit(OWLAnnotationAssertionAxiom axiom) {

	}

	/**
	 * Like the annotation assertion visit above, annotation property axioms and declarations leave
	 * the cleared result empty.
	 */
	public void visit(OWLSubAnnotationPropertyOfAxiom axiom) {
	}

	public void visit(OWLAnnotationPropertyDomainAxiom axiom) {
	}

	public void visit(OWLAnnotationPropertyRangeAxiom axiom) {
	}

	public void visit(OWLDeclarationAxiom axiom) {
	}

	public void visit(OWLSubClassOfAxiom axiom) {

		// The sub class goes to BottomNonEquivFinder and the super class to TopNonEquivFinder, and
		// the two answers are combined by SetUtils. Both assignments replace m_minSubsigs, so the
		// list cleared by findMinimalSeedSignatures is dropped for this axiom type.
		m_minSubsigs = (new BottomNonEquivFinder(m_localClass))
				.findMinimalSignatures(axiom.getSubClass(), m_sig);
		m_minSubsigs = SetUtils
				.unionAllAndMinimizeWrtInclusion(
						(new TopNonEquivFinder(m_localClass))
								.findMinimalSignatures(axiom.getSuperClass(),
										m_sig), m_minSubsigs);
	}

	public void visit(OWLNegativeObjectPropertyAssertionAxiom axiom) {
		// getNamedProperty turns inverse(P) into P, so the entity passed to saveName is a named
		// property. Classes outside the three named ones record nothing.
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveName(
					axiom.getProperty().getNamedProperty(), m_sig,
					m_minSubsigs);
			break;
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		default:
			break;
		}
	}

	/**
	 * Only TOP_TOP records the empty signature. Other classes record the property.
	 */
	public void visit(OWLAsymmetricObjectPropertyAxiom axiom) {
		switch (m_localClass) {
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		default:
			LocalityUtils.saveName(axiom.getProperty().getNamedProperty(), m_sig, m_minSubsigs);
			break;
		}
	}

	/**
	 * Only TOP_TOP records the property. Other classes record the empty signature.
	 */
	public void visit(OWLReflexiveObjectPropertyAxiom axiom) {
		switch (m_localClass) {
		case TOP_TOP:
			LocalityUtils.saveName(
					axiom.getProperty().getNamedProperty(),
					m_sig, m_minSubsigs);
			break;
		default:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		}
	}

	public void visit(OWLDisjointClassesAxiom axiom) {
		// Fewer than two class expressions give no pairs, so the result stays empty.
		if (axiom.getClassExpressions().size() <= 1)
			return;

		List<OWLClassExpression> classes = axiom.getClassExpressionsAsList();
		// The factory only builds the temporary axioms for the sub-finders below; each visit
		// creates a new manager to get it.
		OWLDataFactory factory = OWLManager.createOWLOntologyManager()
				.getOWLDataFactory();
		// Each unordered pair i<j is checked once. For classes A, B, C the pairs are (A,B), (A,C)
		// and (B,C), which means three sub-finder runs.
		for (int i = 0; i < classes.size() - 1; i++) {
			for (int j = i + 1; j < classes.size(); j++) {
				// A fresh finder per pair is needed because calling findMinimalSeedSignatures on
				// this instance would clear m_minSubsigs and overwrite m_sig in the middle of the
				// loop.
				NonSyntLocalAxiomSignatureFinder finder = new NonSyntLocalAxiomSignatureFinder(
						m_localClass);
				// Disjointness of Ci and Cj is tested as Ci SubClassOf not Cj, which the
				// sub-finder handles in visit(OWLSubClassOfAxiom).
				Collection<Set<OWLEntity>> minSigs = finder
						.findMinimalSeedSignatures(factory.getOWLSubClassOfAxiom(
								classes.get(i), factory
										.getOWLObjectComplementOf(classes
												.get(j))), m_sig);
				// The first pair copies its answer straight into the list. Later pairs go through
				// SetUtils so that they are merged with what earlier pairs recorded.
				if (i == 0 && j == 1) {
					m_minSubsigs.addAll(minSigs);
				} else {
					SetUtils.addAllandMinimizeWrtInclusion(minSigs,
							m_minSubsigs);
				}
				// The empty signature is a subset of every signature, so once it appears the
				// remaining pairs are skipped.
				if (m_minSubsigs.contains(EMPTY_SIG))
					return;
			}
		}
	}

	public void visit(OWLDataPropertyDomainAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			// Only when the property is in the base signature; otherwise nothing is recorded and
			// the result stays empty.
			if (m_sig.contains(axiom.getProperty().asOWLDataProperty())) {
				m_minSubsigs = (new TopNonEquivFinder(m_localClass))
						.findMinimalSignatures(axiom.getDomain(), m_sig);
				// The domain's signatures from TopNonEquivFinder are combined with the singleton
				// set holding the property.
				m_minSubsigs = SetUtils.unionAndMinimizeWrtInclusion(
						m_minSubsigs,
						LocalityUtils.getSingletonSignature(axiom.getProperty().asOWLDataProperty()));
			}
			break;
		case TOP_TOP:
			// TOP_TOP uses the domain alone, with no membership test and without the property.
			m_minSubsigs = (new TopNonEquivFinder(m_localClass))
					.findMinimalSignatures(axiom.getDomain(), m_sig);
			break;
		default:
			break;
		}
	}

	/**
	 * Same scheme as the data property domain visit, using the named property of the expression.
	 */
	public void visit(OWLObjectPropertyDomainAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			if (m_sig.contains(axiom.getProperty().getNamedProperty())) {
				m_minSubsigs = (new TopNonEquivFinder(m_localClass))
						.findMinimalSignatures(axiom.getDomain(), m_sig);
				m_minSubsigs = SetUtils.unionAndMinimizeWrtInclusion(
						m_minSubsigs,
						LocalityUtils.getSingletonSignature(axiom.getProperty().getNamedProperty()));
			}
			break;
		case TOP_TOP:
			m_minSubsigs = (new TopNonEquivFinder(m_localClass))
					.findMinimalSignatures(axiom.getDomain(), m_sig);
			break;
		default:
			break;
		}
	}

	public void visit(OWLEquivalentObjectPropertiesAxiom axiom) {
		// Each property is offered to saveName in turn. An axiom listing a single property records
		// nothing.
		if (axiom.getProperties().size() > 1) {
			for (OWLObjectPropertyExpression property : axiom.getProperties()) {
				LocalityUtils.saveName(property.getNamedProperty(),
						m_sig, m_minSubsigs);
			}
		} else
			return;
	}

	public void visit(OWLNegativeDataPropertyAssertionAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveName(axiom.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			break;
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		default:
			break;
		}
	}

	/**
	 * Different-individuals axioms record nothing in any locality class.
	 */
	public void visit(OWLDifferentIndividualsAxiom axiom) {
	}

	public void visit(OWLDisjointDataPropertiesAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			// Only properties in the base signature are kept, in the axiom's iteration order. The
			// list then goes to LocalityUtils.saveAllPairs.
			List<OWLEntity> names = new ArrayList<OWLEntity>();
			for (OWLDataPropertyExpression prop : axiom.getProperties()) {
				if (m_sig.contains(prop.asOWLDataProperty())) {
					names.add(prop.asOWLDataProperty());
				}
			}
			LocalityUtils.saveAllPairs(names, m_minSubsigs);
			break;
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		default:
			break;
		}
	}

	public void visit(OWLDisjointObjectPropertiesAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			List<OWLEntity> names = new ArrayList<OWLEntity>();
			for (OWLObjectPropertyExpression prop : axiom.getProperties()) {
				// Inverse expressions are reduced to their named property before the membership
				// test, so P and inverse(P) both yield P.
				if (m_sig.contains(prop.getNamedProperty())) {
					names.add(prop.getNamedProperty());
				}
			}
			LocalityUtils.saveAllPairs(names, m_minSubsigs);
			break;
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		default:
			break;
		}
	}

	/**
	 * Same scheme as the object property domain visit, applied to the range class expression.
	 */
	public void visit(OWLObjectPropertyRangeAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			if (m_sig.contains(axiom.getProperty()
					.getNamedProperty())) {
				m_minSubsigs = (new TopNonEquivFinder(m_localClass))
						.findMinimalSignatures(
								axiom.getRange(), m_sig);
				m_minSubsigs = SetUtils.unionAndMinimizeWrtInclusion(
						m_minSubsigs,
						LocalityUtils.getSingletonSignature(axiom.getProperty().getNamedProperty()));
			}
			break;
		case TOP_TOP:
			m_minSubsigs = (new TopNonEquivFinder(m_localClass))
					.findMinimalSignatures(
							axiom.getRange(), m_sig);
			break;
		default:
			break;
		}
	}

	public void visit(OWLObjectPropertyAssertionAxiom axiom) {
		// Opposite of the negative assertion: here the BOTTOM classes record the empty signature
		// and TOP_TOP records the property.
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		case TOP_TOP:
			LocalityUtils.saveName(
					axiom.getProperty().getNamedProperty(), m_sig,
					m_minSubsigs);
			break;
		default:
			break;
		}
	}

	public void visit(OWLFunctionalObjectPropertyAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveName(axiom.getProperty().getNamedProperty(), m_sig, m_minSubsigs);
			break;
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		default:
			break;
		}
	}

	public void visit(OWLSubObjectPropertyOfAxiom axiom) {
		// BOTTOM_BOTTOM and TOP_BOTTOM use the sub property and TOP_TOP uses the super property;
		// other classes record nothing.
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveName(
					axiom.getSubProperty().getNamedProperty(), m_sig,
					m_minSubsigs);
			break;
		case TOP_TOP:
			LocalityUtils.saveName(
					axiom.getSuperProperty().getNamedProperty(), m_sig,
					m_minSubsigs);
			break;
		default:
			break;
		}
	}

	public void visit(OWLDisjointUnionAxiom axiom) {
		// Fewer than two operands give no pairs, and the result stays empty.
		if (axiom.getClassExpressions().size() <= 1)
			return;

		// Runs on this instance, so the disjointness part writes straight into m_minSubsigs, and
		// the equivalence part then merges into the same list.
		axiom.getOWLDisjointClassesAxiom().accept(this);
		// Skipped once the disjointness part has found the empty signature, because no smaller
		// answer exists.
		if (!m_minSubsigs.contains(EMPTY_SIG)) {
			axiom.getOWLEquivalentClassesAxiom().accept(this);
		}
	}

	public void visit(OWLSymmetricObjectPropertyAxiom axiom) {
		// Recorded for every locality class, with no switch.
		LocalityUtils.saveName(
				axiom.getProperty().getNamedProperty(), m_sig,
				m_minSubsigs);
	}

	public void visit(OWLDataPropertyRangeAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			// A range equal to the top datatype records nothing in any class. Other ranges record
			// the property for the BOTTOM classes and the empty signature for TOP_TOP.
			if (!(axiom.getRange()).isTopDatatype()) {
				LocalityUtils.saveName(axiom.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			}
			break;
		case TOP_TOP:
			if (!(axiom.getRange()).isTopDatatype()) {
				LocalityUtils.saveEmptySignature(m_minSubsigs);
			}
			break;
		default:
			break;
		}
	}

	public void visit(OWLFunctionalDataPropertyAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveName(axiom.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			break;
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		default:
			break;
		}
	}

	public void visit(OWLEquivalentDataPropertiesAxiom axiom) {
		// Same handling as equivalent object properties: every listed property goes to saveName,
		// and a single-property axiom records nothing.
		if (axiom.getProperties().size() > 1) {
			for (OWLDataPropertyExpression property : axiom.getProperties()) {
				LocalityUtils.saveName(property.asOWLDataProperty(),
						m_sig, m_minSubsigs);
			}
		} else
			return;
	}

	public void visit(OWLClassAssertionAxiom axiom) {
		// Runs for every locality class and replaces the result.
		m_minSubsigs = (new TopNonEquivFinder(m_localClass))
				.findMinimalSignatures(axiom.getClassExpression(), m_sig);
		// don't add sig(A), taking down to min(E) is fine
	}

	public void visit(OWLEquivalentClassesAxiom axiom) {
		if (axiom.getClassExpressions().size() <= 1)
			return;

		List<OWLClassExpression> classes = axiom.getClassExpressionsAsList();
		OWLDataFactory factory = OWLManager.createOWLOntologyManager()
				.getOWLDataFactory();
		for (int i = 0; i < classes.size() - 1; i++) {
			for (int j = i + 1; j < classes.size(); j++) {
				NonSyntLocalAxiomSignatureFinder finder = new NonSyntLocalAxiomSignatureFinder(
						m_localClass);
				// Equivalence of Ci and Cj is split into Ci SubClassOf Cj and Cj SubClassOf Ci,
				// and both run on the same sub-finder.
				Collection<Set<OWLEntity>> minSigs = finder
						.findMinimalSeedSignatures(factory.getOWLSubClassOfAxiom(
								classes.get(i), classes.get(j)), m_sig);
				// A disjoint union's disjointness part may have filled the list already.
				if (i == 0 && j == 1 && m_minSubsigs.isEmpty()) {
					m_minSubsigs.addAll(minSigs);
				} else {
					SetUtils.addAllandMinimizeWrtInclusion(minSigs,
							m_minSubsigs);
				}
				// The first answer must already be merged at this point. This second call clears
				// the sub-finder's current result, which is the same collection minSigs referred
				// to.
				minSigs = finder.findMinimalSeedSignatures(factory
						.getOWLSubClassOfAxiom(classes.get(j), classes.get(i)), m_sig);
				SetUtils.addAllandMinimizeWrtInclusion(minSigs, m_minSubsigs);
				// The empty signature has no proper subset, so the remaining pairs are skipped.
				if (m_minSubsigs.contains(EMPTY_SIG))
					return;
			}
		}

	}

	public void visit(OWLDataPropertyAssertionAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		case TOP_TOP:
			LocalityUtils.saveName(axiom.getProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			break;
		default:
			break;
		}
	}

	public void visit(OWLTransitiveObjectPropertyAxiom axiom) {
		// As with symmetric properties, recorded for every locality class.
		LocalityUtils.saveName(
				axiom.getProperty().getNamedProperty(), m_sig,
				m_minSubsigs);
	}

	/**
	 * Only TOP_TOP records the empty signature. Other classes record the property.
	 */
	public void visit(OWLIrreflexiveObjectPropertyAxiom axiom) {
		switch (m_localClass) {
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		default:
			LocalityUtils.saveName(axiom.getProperty().getNamedProperty(), m_sig, m_minSubsigs);
			break;
		}
	}

	public void visit(OWLSubDataPropertyOfAxiom axiom) {
		// Same choice as object sub-properties: the sub property for the BOTTOM classes and the
		// super property for TOP_TOP.
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveName(axiom.getSubProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			break;
		case TOP_TOP:
			LocalityUtils.saveName(axiom.getSuperProperty().asOWLDataProperty(), m_sig, m_minSubsigs);
			break;
		default:
			break;
		}
	}

	public void visit(OWLInverseFunctionalObjectPropertyAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			LocalityUtils.saveName(axiom.getProperty().getNamedProperty(),
					m_sig, m_minSubsigs);
			break;
		case TOP_TOP:
			LocalityUtils.saveEmptySignature(m_minSubsigs);
			break;
		default:
			break;
		}
	}

	/**
	 * Same-individual axioms record nothing in any locality class.
	 */
	public void visit(OWLSameIndividualAxiom axiom) {

	}

	public void visit(OWLSubPropertyChainOfAxiom axiom) {
		switch (m_localClass) {
		case BOTTOM_BOTTOM:
		case TOP_BOTTOM:
			// The HashSet collapses repeated properties, so a chain P o P o Q gives {P, Q}.
			Set<OWLEntity> names = new HashSet<OWLEntity>();
			for (OWLObjectPropertyExpression prop : axiom.getPropertyChain()) {
				names.add(prop.getNamedProperty());
			}
			// The whole chain set is added directly, without minimization, and only when every
			// chain property is in the base signature; otherwise nothing is recorded.
			if (m_sig.containsAll(names)) {
				m_minSubsigs.add(names);
			}
			break;
		case TOP_TOP:
			LocalityUtils.saveName(axiom.getSuperProperty().getNamedProperty(), m_sig,
					m_minSubsigs);
			break;
		default:
			break;
		}
	}

	public void visit(OWLInverseObjectPropertiesAxiom axiom) {
		// Both properties are offered to saveName in turn, for every locality class.
		LocalityUtils.saveName(axiom.getFirstProperty().getNamedProperty(), m_sig,
				m_minSubsigs);
		LocalityUtils.saveName(axiom.getSecondProperty().getNamedProperty(), m_sig,
				m_minSubsigs);
	}

	public void visit(OWLHasKeyAxiom axiom) {
		// Has-key, datatype definition and SWRL rule axioms all record the empty signature,
		// whatever the locality class.
		LocalityUtils.saveEmptySignature(m_minSubsigs);
	}

	public void visit(OWLDatatypeDefinitionAxiom axiom) {
		LocalityUtils.saveEmptySignature(m_minSubsigs);
	}

	public void visit(SWRLRule axiom) {
		LocalityUtils.saveEmptySignature(m_minSubsigs);
	}

}
