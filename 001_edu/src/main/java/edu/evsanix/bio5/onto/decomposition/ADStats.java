/*
 * Holds the figures computed for one atomic decomposition and renders them either as readable
 * lines or as a single CSV fragment. Every field starts at zero or null and changes only through
 * its setter, and no setter checks ranges.
 */
package edu.evsanix.bio5.onto.decomposition;

public class ADStats
{
  protected int     m_atoms           = 0;

  protected int     m_biggestAtomSize = 0;

  protected double  m_avgAtom         = 0.0;

  protected int     m_maxPISizeInAtoms           = 0;

  protected int     m_maxPISizeInAxioms         = 0;

  protected double  m_avgPISizeInAtoms   = 0.0;

  protected double  m_avgPISizeInAxioms  = 0.0;

  protected Atom    m_biggestAtom          = null;

  protected int     m_ccNum     = 0;
  
  /**
   * Two accessor pairs use this field, getM_totalNumOfAxioms/setM_totalNumOfAxioms and
   * getTotalNumberOfAxioms/setTotalNumberOfAxioms, so each pair sees the value set through the
   * other.
   */
  protected int     m_totalNumOfAxioms     = 0;

  public int getM_totalNumOfAxioms()
  {
    return m_totalNumOfAxioms;
  }

  public void setM_totalNumOfAxioms(int m_totalNumOfAxioms)
  {
    this.m_totalNumOfAxioms = m_totalNumOfAxioms;
  }

  public int getAtoms()
  {
    return m_atoms;
  }

  public void setAtoms(final int atoms)
  {
    m_atoms = atoms;
  }

  public int getBiggestAtomSize()
  {
    return m_biggestAtomSize;
  }

  public void setBiggestAtomSize(final int biggestAtomSize)
  {
    m_biggestAtomSize = biggestAtomSize;
  }

  public double getAvgAtomSize()
  {
    return m_avgAtom;
  }

  public void setAvgAtomSize(final double avgAtom)
  {
    m_avgAtom = avgAtom;
  }

  public int getMaxPISizeInAtoms()
  {
    return m_maxPISizeInAtoms;
  }
  
  public void setMaxPISizeInAtoms(int m_maxPISizeInAtoms)
  {
    this.m_maxPISizeInAtoms = m_maxPISizeInAtoms;
  }
  
  public int getMaxPISizeInAxioms()
  {
    return m_maxPISizeInAxioms;
  }

  public void setMaxPISizeInAxioms(int m_maxPISizeInAxioms)
  {
    this.m_maxPISizeInAxioms = m_maxPISizeInAxioms;
  }

  public double getAvgPISizeInAtoms()
  {
    return m_avgPISizeInAtoms;
  }

  public void setAvgPISizeInAtoms(double m_avgPISizeInAtoms)
  {
    this.m_avgPISizeInAtoms = m_avgPISizeInAtoms;
  }

  public double getAvgPISizeInAxioms()
  {
    return m_avgPISizeInAxioms;
  }

  public void setAvgPISizeInAxioms(double m_avgPISizeInAxioms)
  {
    this.m_avgPISizeInAxioms = m_avgPISizeInAxioms;
  }

  public int getTotalNumberOfAxioms()
  {
    return m_totalNumOfAxioms;
  }

  public void setTotalNumberOfAxioms(final int total)
  {
    m_totalNumOfAxioms = total;
  }

  public void setBiggestAtom(final Atom atom)
  {
    m_biggestAtom = atom;
  }

  public Atom getBiggestAtom()
  {
    return m_biggestAtom;
  }
  
  public void setConnectedComponentsNumber(final int ccNum)
  {
    m_ccNum = ccNum;
  }
  
  public int getConnectedComponentsNumber()
  {
    return m_ccNum;
  }

  /**
   * Calls getID on the biggest atom, so setBiggestAtom must have been given a non-null atom first,
   * or this throws NullPointerException.
   */
  @Override
  public String toString()
  {
    return "Number of atoms " +
    		m_atoms + 
    		"\nBiggest atom (" + 
    		m_biggestAtom.getID() + 
    		"): " + 
    		m_biggestAtomSize + 
    		" axioms\nAverage" + 
    		" atom size: " +
    		m_avgAtom + 
    		" axioms\nMax size of PI (atoms): " +
    		m_maxPISizeInAtoms + 
    		" \nMax size of PI (axioms): " + 
    		m_maxPISizeInAxioms + 
    		" \nAvg size of PI (atoms): " + 
    		m_avgPISizeInAtoms +
    		" \nAvg size of PI (axioms): " + 
    		m_avgPISizeInAxioms  +
    		" \nNumber of connected components: " +
    		m_ccNum;
  }

  /**
   * Columns are total axioms, atoms, biggest atom size, average atom size, max PI in atoms,
   * average PI in atoms, max PI in axioms, average PI in axioms, then components, so the PI order
   * differs from toString. With 10 axioms, 4 atoms, biggest 3, average 2.5 and every other field
   * left at zero, it gives "10,4,3,2.5,0,0.0,0,0.0,0".
   */
  public String toCommaSeparatedString()
  {
    return m_totalNumOfAxioms + "," + m_atoms + "," + m_biggestAtomSize
        + "," + m_avgAtom + "," + m_maxPISizeInAtoms + "," + m_avgPISizeInAtoms + ","
        + m_maxPISizeInAxioms + "," + m_avgPISizeInAxioms  + "," + m_ccNum;
  }

}
