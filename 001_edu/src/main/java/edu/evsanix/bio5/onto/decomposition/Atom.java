package edu.evsanix.bio5.onto.decomposition;

import java.util.Set;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;

/**
 * Interface for an 'Atom' in an Atomic Decomposition.
 * <p>
 * Each Atom consists of a set of axioms.
 */
public interface Atom
{
  /**
   * 
   * @return the unique ID of the atom
   */
  Object getID();

  /**
   * 
   * @return the signature of this atom
   */
  Set<OWLEntity> getSignature();

  /**
   * 
   * @return the axioms that belong directly to this atom
   */
  Set<OWLAxiom> getAxioms();

  /**
   * @return the axioms that belong directly to this Atom along with the
   *         axioms that were eliminated during normalisation
   */
  Set<OWLAxiom> getAllAxioms();

  /**
   * 
   * @return the label of this atom
   */
  Label getLabel();

  /**
   * Sets the label of this Atom.
   * 
   * @param label
   *          the new label for this Atom
   */
  void setLabel(Label label);

}
