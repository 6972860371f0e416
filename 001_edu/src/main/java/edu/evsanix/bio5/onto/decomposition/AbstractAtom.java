/*
 * Gives atoms identity by ID and passes signature and axiom queries to a wrapped AxiomSet, which
 * stays null until a set is supplied.
 */
package edu.evsanix.bio5.onto.decomposition;

import java.util.Set;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;

/**
 * Base implementation for an Atom
 */
public abstract class AbstractAtom implements Atom
{

  /**
   * Must be non-null, because equals and hashCode dereference it.
   */
  private Object  m_id     = null;

  private Label   m_label  = null;

  private AxiomSet  m_axSet   = null;

  public AbstractAtom(Object id)
  {
    m_id = id;
  }
  
  /**
   * Constructs the Atom with a provided id and initial axiomset
   * 
   * @param id
   *          the id of the atom
   * @param axSet
   *          the initial set of axioms
   */
  public AbstractAtom(Object id, Set<OWLAxiom> axSet)
  {
    this(id);
    m_axSet = new AxiomSet(axSet);
  }

  @Override
  public Object getID()
  {
    return m_id;
  }

  @Override
  public Label getLabel()
  {
    return m_label;
  }

  @Override
  public void setLabel(Label label)
  {
    m_label = label;
  }

  /**
   * This getter and the two axiom getters return null, not an empty set, for an atom built with
   * the ID-only constructor and never given axioms.
   */
  @Override
  public Set<OWLEntity> getSignature()
  {
    return m_axSet == null ? null : m_axSet.getSignature();
  }

  @Override
  public Set<OWLAxiom> getAxioms()
  {
    return m_axSet == null ? null : m_axSet.getAxioms();
  }

  @Override
  public Set<OWLAxiom> getAllAxioms()
  {
    return m_axSet == null ? null : m_axSet.getAllAxioms();
  }

  /**
   * Any Atom implementation with an equal ID counts as equal, whatever its axioms or label.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof Atom
        && m_id.equals(((Atom) obj).getID()))
      return true;
    else
    return false;
  }

  /**
   * Hashes the ID's string form; this agrees with equals only while equal IDs also give equal
   * toString results.
   */
  @Override
  public int hashCode()
  {
    return m_id.toString().hashCode();
  }

  @Override
  public String toString()
  {
    return m_id.toString();
  }

  protected AxiomSet getAxiomSet()
  {
    return m_axSet;
  }
  
  protected void setAxiomSet(Set<OWLAxiom> axioms)
  {
    m_axSet = new AxiomSet(axioms);
  }

}
