package edu.evsanix.bio5.onto.decomposition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.demost.ui.adextension.ChiaraAtomicDecomposition;
import uk.ac.manchester.cs.demost.ui.adextension.ExtendedAtom;
import uk.ac.manchester.cs.graph.DirectedGraph;
import uk.ac.manchester.cs.graph.DirectedGraphImpl;
import uk.ac.manchester.cs.owlapi.modularity.ModuleType;
import uk.ac.manchester.cs.owlapi.modularity.SyntacticLocalityModuleExtractor;

/**
 * Computes the Atomic Decomposition of the logical axioms of an ontology with syntactic locality
 * modules of the given type. Axioms with the same module M(a) of their signature form one atom;
 * an atom depends on the atoms inside its module. The module of the empty signature holds the
 * global axioms, which belong to no atom, and so does an axiom outside its own module.
 */
public class ChiaraDecompositionAlgorithm implements ADAlgorithm {

	private final ModuleType m_modType;

	public ChiaraDecompositionAlgorithm(ModuleType modType) {
		m_modType = modType;
	}

	/**
	 * Decomposes the imports closure of the ontology.
	 */
	@Override
	public ChiaraAtomicDecomposition decompose(OWLOntologyManager mgr, OWLOntology ontology) {
		return decompose(mgr, ontology.getOntologyID().getOntologyIRI(), ontology.getImportsClosure());
	}

	/**
	 * Decomposes the union of the logical axioms of the ontologies, merged into a fresh ontology
	 * with the given IRI (anonymous when null).
	 */
	public ChiaraAtomicDecomposition decompose(OWLOntologyManager mgr, IRI iri, Set<OWLOntology> ontologies) {
		Set<OWLAxiom> axioms = new HashSet<OWLAxiom>();
		for (OWLOntology ontology : ontologies) {
			axioms.addAll(ontology.getLogicalAxioms());
		}
		OWLOntologyManager mergeMgr = OWLManager.createOWLOntologyManager();
		OWLOntology merged;
		try {
			merged = (iri == null) ? mergeMgr.createOntology(axioms) : mergeMgr.createOntology(axioms, iri);
		} catch (OWLOntologyCreationException e) {
			throw new RuntimeException(e);
		}
		SyntacticLocalityModuleExtractor extractor = new SyntacticLocalityModuleExtractor(mergeMgr, merged, m_modType);

		Set<OWLAxiom> globalAxioms = extractLogical(extractor, Collections.<OWLEntity>emptySet());
		// axioms with equal modules, keyed by the module
		Map<Set<OWLAxiom>, Set<OWLAxiom>> moduleAxioms = new HashMap<Set<OWLAxiom>, Set<OWLAxiom>>();
		for (OWLAxiom axiom : axioms) {
			if (globalAxioms.contains(axiom)) {
				continue;
			}
			Set<OWLAxiom> module = extractLogical(extractor, axiom.getSignature());
			if (!module.contains(axiom)) {
				continue;
			}
			module.removeAll(globalAxioms);
			Set<OWLAxiom> atomAxioms = moduleAxioms.get(module);
			if (atomAxioms == null) {
				moduleAxioms.put(module, atomAxioms = new HashSet<OWLAxiom>());
			}
			atomAxioms.add(axiom);
		}

		List<Atom> atoms = new ArrayList<Atom>();
		List<Set<OWLAxiom>> modules = new ArrayList<Set<OWLAxiom>>();
		Map<OWLAxiom, Atom> axiomToAtom = new HashMap<OWLAxiom, Atom>();
		for (Map.Entry<Set<OWLAxiom>, Set<OWLAxiom>> entry : moduleAxioms.entrySet()) {
			Atom atom = new ExtendedAtom(atoms.size(), entry.getValue());
			atoms.add(atom);
			modules.add(entry.getKey());
			for (OWLAxiom axiom : entry.getValue()) {
				axiomToAtom.put(axiom, atom);
			}
		}

		// every atom whose axioms lie in the module of the atom, the atom excluded
		Map<Atom, Set<Atom>> dependencies = new HashMap<Atom, Set<Atom>>();
		for (int i = 0; i < atoms.size(); i++) {
			Set<Atom> deps = new HashSet<Atom>();
			for (OWLAxiom axiom : modules.get(i)) {
				deps.add(axiomToAtom.get(axiom));
			}
			deps.remove(atoms.get(i));
			dependencies.put(atoms.get(i), deps);
		}

		// keeps the direct dependencies only: those no other dependency depends on
		DirectedGraph<Atom, Object> graph = new DirectedGraphImpl<Atom, Object>();
		for (Atom atom : atoms) {
			graph.addVertex(atom);
			Set<Atom> direct = new HashSet<Atom>(dependencies.get(atom));
			for (Atom dep : dependencies.get(atom)) {
				direct.removeAll(dependencies.get(dep));
			}
			for (Atom dep : direct) {
				graph.addEdge(null, atom, dep);
			}
		}

		ChiaraAtomicDecomposition ad = new ChiaraAtomicDecomposition(graph, m_modType);
		ad.setGlobalAxioms(globalAxioms);
		return ad;
	}

	private static Set<OWLAxiom> extractLogical(SyntacticLocalityModuleExtractor extractor, Set<OWLEntity> sig) {
		Set<OWLAxiom> module = new HashSet<OWLAxiom>();
		for (OWLAxiom axiom : extractor.extract(sig)) {
			if (axiom.isLogicalAxiom()) {
				module.add(axiom);
			}
		}
		return module;
	}
}
