/*
 * Adds only a storage URI to AbstractAtomicDecomposition; the graph, term index and module type
 * pass to the superclass unchanged, so a loader such as DiskADLoader builds them and hands them
 * over.
 */
package edu.evsanix.bio5.onto.decomposition.persistent;

import edu.evsanix.bio5.onto.decomposition.AbstractAtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.Atom;

import java.net.URI;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLEntity;

import uk.ac.manchester.cs.graph.DirectedGraph;
import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * A persisted atomic decomposition, with the dependency rules of the in-memory one.
 */
public class PersistentAtomicDecompositionImpl extends AbstractAtomicDecomposition implements
    PersistentAtomicDecomposition
{

  /**
   * Set once in the constructor; DiskADLoader passes the URI of the folder it read.
   */
  private final URI m_uri;

  public PersistentAtomicDecompositionImpl(final URI uri, final DirectedGraph<Atom, Object> graph,
      final Map<OWLEntity, Set<Atom>> termIndex, final ModuleType modType)
  {
    super(graph, termIndex, modType);
    m_uri = uri;
  }

  @Override
  public URI getURI()
  {
    return m_uri;
  }
}
