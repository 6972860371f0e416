package edu.evsanix.bio5.onto.decomposition.persistent;

import java.net.URI;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * An atomic decomposition loaded from storage; its atoms load their axioms on first use.
 */
public interface PersistentAtomicDecomposition
{
  /**
   * @return where the decomposition was loaded from
   */
  URI getURI();

  ModuleType getModuleType();
}
