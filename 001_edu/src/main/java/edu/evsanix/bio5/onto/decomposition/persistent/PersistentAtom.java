/*
 * An atom that loads its axioms lazily: the first call of any of the three getters asks the loader
 * to parse the atom's document, the loader hands the axioms back through setAxioms, and later
 * calls reuse the stored axiom set.
 */
package edu.evsanix.bio5.onto.decomposition.persistent;

import edu.evsanix.bio5.onto.decomposition.AbstractAtom;
import edu.evsanix.bio5.onto.decomposition.AxiomSet;

import java.util.Set;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;

/**
 * An atom whose axioms are given by its loader on first use.
 */
public class PersistentAtom extends AbstractAtom
{

  private final AbstractAtomLoader m_loader;

  public PersistentAtom(final Object id, final AbstractAtomLoader loader)
  {
    super(id);
    m_loader = loader;
  }

  @Override
  public Set<OWLEntity> getSignature()
  {
    return getLoadedAxiomSet().getSignature();
  }

  @Override
  public Set<OWLAxiom> getAxioms()
  {
    return getLoadedAxiomSet().getAxioms();
  }

  @Override
  public Set<OWLAxiom> getAllAxioms()
  {
    return getLoadedAxiomSet().getAllAxioms();
  }

  private AxiomSet getLoadedAxiomSet()
  {
    // A null axiom set means nothing has been loaded yet.
    if (getAxiomSet() == null)
    {
      try
      {
        m_loader.load(this);
      }
      catch (final ADPersistenceException e)
      {
        // The getters cannot throw the checked exception, so a load failure becomes unchecked,
        // with the atom id in the message.
        throw new RuntimeException("Couldn't load the axioms of atom " + getID(), e);
      }
    }
    return getAxiomSet();
  }

  /**
   * Package-private so that only loaders in this package fill in the axioms.
   */
  void setAxioms(final Set<OWLAxiom> axioms)
  {
    setAxiomSet(axioms);
  }
}
