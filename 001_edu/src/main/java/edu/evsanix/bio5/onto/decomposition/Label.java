package edu.evsanix.bio5.onto.decomposition;

import java.util.Set;

import org.semanticweb.owlapi.model.OWLEntity;

/**
 * Interface for the label of an Atom: it tells, for a query signature, whether the atom belongs
 * to the module of that signature.
 */
public interface Label
{
  /**
   * @return true if the atom is known to belong to the module of querySig
   */
  boolean isAtomRelevant(Set<OWLEntity> querySig);

  /**
   * @return true if the atom is known to lie outside the module of querySig
   */
  boolean isAtomIrrelevant(Set<OWLEntity> querySig);

  /**
   * @return true if every query signature the label does not find relevant is irrelevant
   */
  boolean isComplete();

}
