package edu.evsanix.bio5.onto.decomposition;

import java.util.Map;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * Interface for the Atomic Decomposition of an ontology: its atoms, ordered by dependency, and the
 * global axioms, which belong to no atom.
 */
public interface AtomicDecomposition
{
  Set<Atom> getAtoms();

  /**
   * @return the atoms no other atom depends on
   */
  Set<Atom> getTopAtoms();

  /**
   * @return the principal ideal of the atom: the atom and every atom it depends on
   */
  Set<Atom> getDependencies(Atom atom);

  /**
   * @return the direct dependencies of the atom if direct, else as getDependencies(atom)
   */
  Set<Atom> getDependencies(Atom atom, boolean direct);

  /**
   * @return the atom and every atom that depends on it
   */
  Set<Atom> getDependents(Atom atom);

  /**
   * @return the atoms that depend directly on the atom if direct, else as getDependents(atom)
   */
  Set<Atom> getDependents(Atom atom, boolean direct);

  /**
   * @return the axioms of the atoms in getDependencies(atom)
   */
  AxiomSet getPrincipalIdeal(Atom atom);

  /**
   * @return the axioms in the module of the empty signature
   */
  Set<OWLAxiom> getGlobalAxioms();

  ModuleType getModuleType();

  /**
   * @return the index from each term to the atoms it may bring into a module
   */
  Map<OWLEntity, Set<Atom>> getTermBasedIndex();

  ADStats stats();

}
