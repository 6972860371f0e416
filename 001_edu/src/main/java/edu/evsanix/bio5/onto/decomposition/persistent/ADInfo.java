package edu.evsanix.bio5.onto.decomposition.persistent;

import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

/**
 * What is stored about a decomposition as a whole: the ontology it was made of and its module type.
 */
public class ADInfo
{

  private final String     m_ontoURI;

  private final ModuleType m_modType;

  public ADInfo(final String ontoURI, final ModuleType modType)
  {
    m_ontoURI = ontoURI;
    m_modType = modType;
  }

  public ModuleType getModType()
  {
    return m_modType;
  }

  @Override
  public String toString()
  {
    return m_ontoURI + " (" + m_modType + ")";
  }
}
