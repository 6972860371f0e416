package edu.evsanix.bio5.onto.decomposition.persistent.rdf;

import edu.evsanix.bio5.onto.decomposition.Atom;

import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;

/**
 * Names the resources of a decomposition stored in RDF.
 */
public class SesameRDFUtils
{
  /**
   * @return AD_ATOM_INSTANCE followed by the atom's id, the inverse of SesameADLoader.getAtomID
   */
  public static URI getAtomURI(final Atom atom, final ValueFactory factory)
  {
    return factory.createURI(RDFADConstants.AD_ATOM_INSTANCE + atom.getID());
  }
}
