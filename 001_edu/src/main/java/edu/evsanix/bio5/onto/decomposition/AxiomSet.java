package edu.evsanix.bio5.onto.decomposition;

import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;

/**
 * A set of axioms with its signature.
 */
public class AxiomSet
{

  private final Set<OWLAxiom> m_axioms;

  private Set<OWLEntity>      m_signature = null;

  public AxiomSet(Set<OWLAxiom> axioms)
  {
    m_axioms = axioms;
  }

  public Set<OWLAxiom> getAxioms()
  {
    return m_axioms;
  }

  /**
   * No axioms are eliminated by normalisation, so these are the axioms of getAxioms.
   */
  public Set<OWLAxiom> getAllAxioms()
  {
    return m_axioms;
  }

  /**
   * @return the union of the signatures of the axioms, computed once
   */
  public Set<OWLEntity> getSignature()
  {
    if (m_signature == null)
    {
      m_signature = new HashSet<OWLEntity>();
      for (OWLAxiom axiom : m_axioms)
        m_signature.addAll(axiom.getSignature());
    }
    return m_signature;
  }

}
