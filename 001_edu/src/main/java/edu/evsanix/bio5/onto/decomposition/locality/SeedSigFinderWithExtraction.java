package edu.evsanix.bio5.onto.decomposition.locality;

import com.clarkparsia.owlapi.modularity.locality.LocalityClass;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.AxiomSet;
import edu.evsanix.bio5.onto.decomposition.Label;
import edu.evsanix.bio5.onto.decomposition.SeedSigBasedLabel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;
import uk.ac.manchester.cs.owlapi.modularity.SyntacticLocalityModuleExtractor;
import uk.ac.manchester.cs.util.CrossProductIterator;
import uk.ac.manchester.cs.util.SetUtils;

/**
 * Labels atoms with their minimal seed signatures: candidates come from the signatures for which
 * the atom's axioms are not local, where each term may also be brought in by a seed signature of
 * a dependency or by the global axioms; each candidate is then checked by extracting the module.
 */
public class SeedSigFinderWithExtraction {

	private final ModuleType m_modType;

	private final LocalityClass m_localClass;

	public SeedSigFinderWithExtraction(ModuleType modType) {
		m_modType = modType;
		// the STAR candidates are those of BOT; the checks by extraction keep them sound
		m_localClass = (modType == ModuleType.TOP) ? LocalityClass.TOP_TOP : LocalityClass.BOTTOM_BOTTOM;
	}

	/**
	 * Sets a SeedSigBasedLabel on the atom, after labelling the unlabelled atoms it depends on.
	 */
	public void findMinSeedSignatures(Atom atom, AtomicDecomposition ad) {
		Set<Atom> dependencies = ad.getDependencies(atom);
		dependencies.remove(atom);
		boolean complete = true;
		for (Atom dependency : ad.getDependencies(atom, true)) {
			if (dependency.getLabel() == null) {
				findMinSeedSignatures(dependency, ad);
			}
		}
		Map<Atom, Set<OWLEntity>> idealSigs = new HashMap<Atom, Set<OWLEntity>>();
		for (Atom dependency : dependencies) {
			complete &= dependency.getLabel().isComplete();
			idealSigs.put(dependency, ad.getPrincipalIdeal(dependency).getSignature());
		}

		AxiomSet ideal = ad.getPrincipalIdeal(atom);
		Set<OWLEntity> globalSig = new AxiomSet(ad.getGlobalAxioms()).getSignature();
		Collection<Set<OWLEntity>> candidates = new ArrayList<Set<OWLEntity>>();
		for (OWLAxiom axiom : atom.getAxioms()) {
			for (Set<OWLEntity> sig : new NonSyntLocalAxiomSignatureFinder(m_localClass)
					.findMinimalSeedSignatures(axiom, ideal.getSignature())) {
				// for each term: itself, nothing if a global axiom brings it, or a seed signature
				// of a dependency whose principal ideal holds it
				List<List<Set<OWLEntity>>> choices = new ArrayList<List<Set<OWLEntity>>>();
				for (OWLEntity term : sig) {
					List<Set<OWLEntity>> termChoices = new ArrayList<Set<OWLEntity>>();
					termChoices.add(LocalityUtils.getSingletonSignature(term));
					if (globalSig.contains(term)) {
						termChoices.add(Collections.<OWLEntity>emptySet());
					}
					for (Atom dependency : dependencies) {
						Label label = dependency.getLabel();
						if (label instanceof SeedSigBasedLabel && idealSigs.get(dependency).contains(term)) {
							termChoices.addAll(((SeedSigBasedLabel) label).getSeedSignatures());
						}
					}
					choices.add(termChoices);
				}
				if (choices.isEmpty()) {
					SetUtils.addAndMinimizeWrtInclusion(new HashSet<OWLEntity>(), candidates);
				}
				CrossProductIterator<Set<OWLEntity>> iter = new CrossProductIterator<Set<OWLEntity>>(choices);
				while (iter.hasNext()) {
					Set<OWLEntity> candidate = new HashSet<OWLEntity>();
					for (Set<OWLEntity> part : iter.next()) {
						candidate.addAll(part);
					}
					SetUtils.addAndMinimizeWrtInclusion(candidate, candidates);
				}
			}
		}

		SyntacticLocalityModuleExtractor extractor = createExtractor(ideal, ad.getGlobalAxioms());
		List<Set<OWLEntity>> seedSigs = new ArrayList<Set<OWLEntity>>();
		for (Set<OWLEntity> candidate : candidates) {
			if (extracts(extractor, candidate, atom)) {
				seedSigs.add(candidate);
				// minimal only if no term can be left out
				for (OWLEntity term : candidate) {
					Set<OWLEntity> smaller = new HashSet<OWLEntity>(candidate);
					smaller.remove(term);
					complete &= !extracts(extractor, smaller, atom);
				}
			} else {
				complete = false;
			}
		}
		if (seedSigs.isEmpty()) {
			seedSigs.add(new HashSet<OWLEntity>(ideal.getSignature()));
			complete = false;
		}
		atom.setLabel(new SeedSigBasedLabel(seedSigs, complete));
	}

	private SyntacticLocalityModuleExtractor createExtractor(AxiomSet ideal, Set<OWLAxiom> globalAxioms) {
		Set<OWLAxiom> axioms = new HashSet<OWLAxiom>(ideal.getAxioms());
		axioms.addAll(globalAxioms);
		OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
		try {
			return new SyntacticLocalityModuleExtractor(mgr, mgr.createOntology(axioms), m_modType);
		} catch (OWLOntologyCreationException e) {
			throw new RuntimeException(e);
		}
	}

	private static boolean extracts(SyntacticLocalityModuleExtractor extractor, Set<OWLEntity> sig, Atom atom) {
		return extractor.extract(new HashSet<OWLEntity>(sig)).containsAll(atom.getAxioms());
	}
}
