/*
 * Answers atomic-decomposition queries from a directed graph whose edges run from each atom to its
 * direct dependencies, plus a term index and module type given at construction. Dependency queries
 * walk the outgoing edges breadth-first. Dependent queries walk a reverse map that is built on
 * first use and then cached, so the graph must not change after any upward query.
 * getPrincipalIdeal and stats() both build on getDependencies, and stats() also counts components
 * using both directions. Global axioms stay empty until setGlobalAxioms is called, and they count
 * only toward the total number of axioms.
 */
package edu.evsanix.bio5.onto.decomposition;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;

import uk.ac.manchester.cs.graph.DirectedGraph;
import uk.ac.manchester.cs.graph.Edge;
import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * Atomic Decomposition over a dependency graph whose vertices are the atoms and whose edges lead
 * from each atom to its direct dependencies.
 */
public abstract class AbstractAtomicDecomposition implements AtomicDecomposition
{

  private final DirectedGraph<Atom, Object> m_graph;

  /**
   * Handed out as is by getTermBasedIndex, so index builders such as LabelBasedADIndexBuilder
   * clear and fill this same map in place.
   */
  private final Map<OWLEntity, Set<Atom>>   m_termIndex;

  private final ModuleType                  m_modType;

  /**
   * Starts empty so that getGlobalAxioms and stats() work before setGlobalAxioms is called.
   */
  private Set<OWLAxiom>                     m_globalAxioms = Collections.emptySet();

  /**
   * Null until the first upward query; once built, it no longer reflects any later change to
   * m_graph.
   */
  private Map<Atom, Set<Atom>>              m_dependents   = null;

  public AbstractAtomicDecomposition(DirectedGraph<Atom, Object> graph,
      Map<OWLEntity, Set<Atom>> termIndex, ModuleType modType)
  {
    m_graph = graph;
    m_termIndex = termIndex;
    m_modType = modType;
  }

  public void setGlobalAxioms(Set<OWLAxiom> globalAxioms)
  {
    m_globalAxioms = globalAxioms;
  }

  @Override
  public Set<Atom> getAtoms()
  {
    return m_graph.getVertices();
  }

  @Override
  public Set<Atom> getTopAtoms()
  {
    return m_graph.getRoots();
  }

  @Override
  public Set<Atom> getDependencies(Atom atom)
  {
    return getDependencies(atom, false);
  }

  @Override
  public Set<Atom> getDependencies(Atom atom, boolean direct)
  {
    return collect(atom, direct, true);
  }

  @Override
  public Set<Atom> getDependents(Atom atom)
  {
    return getDependents(atom, false);
  }

  @Override
  public Set<Atom> getDependents(Atom atom, boolean direct)
  {
    return collect(atom, direct, false);
  }

  /**
   * Follows the edges down (to dependencies) or up (to dependents): one step when direct, else
   * to the end, the atom itself included.
   */
  private Set<Atom> collect(Atom atom, boolean direct, boolean down)
  {
    Set<Atom> result = new HashSet<Atom>();
    // Only the transitive form contains the queried atom; the direct form holds just its one-step
    // neighbours.
    if (!direct)
      result.add(atom);
    Deque<Atom> queue = new ArrayDeque<Atom>();
    queue.add(atom);
    while (!queue.isEmpty())
    {
      for (Atom next : neighbours(queue.poll(), down))
      {
        // add returns false for an atom already collected, so each atom is queued at most once and
        // cycles end; e.g. with A->B, A->C, B->D, C->D, D is reached twice but queued once. In
        // direct mode nothing is queued, so the loop runs exactly once.
        if (result.add(next) && !direct)
          queue.add(next);
      }
    }
    return result;
  }

  private Set<Atom> neighbours(Atom atom, boolean down)
  {
    Set<Atom> result = new HashSet<Atom>();
    if (down)
    {
      for (Edge<Atom, Object> edge : m_graph.getIncidentEdges(atom))
        result.add(edge.getEnd());
    }
    else
    {
      // An atom that no other atom depends on has no map entry, hence the null check.
      Set<Atom> dependents = getDirectDependents().get(atom);
      if (dependents != null)
        result.addAll(dependents);
    }
    return result;
  }

  /**
   * The graph keeps only outgoing edges in its interface, so the reverse edges are gathered once.
   */
  private Map<Atom, Set<Atom>> getDirectDependents()
  {
    if (m_dependents == null)
    {
      m_dependents = new HashMap<Atom, Set<Atom>>();
      for (Atom atom : m_graph.getVertices())
      {
        for (Edge<Atom, Object> edge : m_graph.getIncidentEdges(atom))
        {
          Set<Atom> dependents = m_dependents.get(edge.getEnd());
          if (dependents == null)
            m_dependents.put(edge.getEnd(), dependents = new HashSet<Atom>());
          dependents.add(atom);
        }
      }
    }
    return m_dependents;
  }

  @Override
  public AxiomSet getPrincipalIdeal(Atom atom)
  {
    Set<OWLAxiom> axioms = new HashSet<OWLAxiom>();
    for (Atom dep : getDependencies(atom))
      axioms.addAll(dep.getAxioms());
    return new AxiomSet(axioms);
  }

  @Override
  public Set<OWLAxiom> getGlobalAxioms()
  {
    return m_globalAxioms;
  }

  @Override
  public ModuleType getModuleType()
  {
    return m_modType;
  }

  @Override
  public Map<OWLEntity, Set<Atom>> getTermBasedIndex()
  {
    return m_termIndex;
  }

  @Override
  public ADStats stats()
  {
    ADStats stats = new ADStats();
    Set<Atom> atoms = getAtoms();
    int atomAxioms = 0, piAtoms = 0, piAxioms = 0;
    for (Atom atom : atoms)
    {
      int size = atom.getAxioms().size();
      atomAxioms += size;
      // The null check makes the first atom the biggest; the strict > keeps the first atom met
      // among equal sizes, in set iteration order.
      if (stats.getBiggestAtom() == null || size > stats.getBiggestAtomSize())
      {
        stats.setBiggestAtom(atom);
        stats.setBiggestAtomSize(size);
      }
      // The ideal contains the atom itself, so each atom adds at least 1; e.g. if A depends only
      // on B, the ideal sizes are 2 and 1, giving an average of 1.5 atoms.
      Set<Atom> ideal = getDependencies(atom);
      int idealAxioms = 0;
      for (Atom dep : ideal)
        idealAxioms += dep.getAxioms().size();
      piAtoms += ideal.size();
      piAxioms += idealAxioms;
      stats.setMaxPISizeInAtoms(Math.max(stats.getMaxPISizeInAtoms(), ideal.size()));
      stats.setMaxPISizeInAxioms(Math.max(stats.getMaxPISizeInAxioms(), idealAxioms));
    }
    stats.setAtoms(atoms.size());
    // This guard avoids dividing by zero; with no atoms the averages are left unset.
    if (!atoms.isEmpty())
    {
      stats.setAvgAtomSize((double) atomAxioms / atoms.size());
      stats.setAvgPISizeInAtoms((double) piAtoms / atoms.size());
      stats.setAvgPISizeInAxioms((double) piAxioms / atoms.size());
    }
    stats.setConnectedComponentsNumber(countConnectedComponents(atoms));
    // For example, atoms holding 10 axioms in total plus 3 global axioms give 13.
    stats.setTotalNumberOfAxioms(atomAxioms + getGlobalAxioms().size());
    return stats;
  }

  /**
   * Counts the connected components of the dependency graph taken undirected.
   */
  private int countConnectedComponents(Set<Atom> atoms)
  {
    Set<Atom> seen = new HashSet<Atom>();
    int components = 0;
    for (Atom atom : atoms)
    {
      // A false result means the atom was already reached from an earlier component.
      if (!seen.add(atom))
        continue;
      components++;
      Deque<Atom> queue = new ArrayDeque<Atom>();
      queue.add(atom);
      while (!queue.isEmpty())
      {
        Atom next = queue.poll();
        // neighbours returns a fresh set, so adding the dependents to it changes neither the graph
        // nor the cached map.
        Set<Atom> linked = neighbours(next, true);
        linked.addAll(neighbours(next, false));
        for (Atom other : linked)
        {
          if (seen.add(other))
            queue.add(other);
        }
      }
    }
    return components;
  }

}
