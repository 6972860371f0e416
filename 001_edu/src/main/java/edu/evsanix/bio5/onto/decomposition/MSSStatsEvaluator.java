/*
 * Tallies only atoms whose label is a SeedSigBasedLabel, skipping unlabelled and otherwise
 * labelled atoms, and toString turns the counts into one comma-separated row.
 */
package edu.evsanix.bio5.onto.decomposition;

import java.util.Set;

import org.semanticweb.owlapi.model.OWLEntity;

/**
 * Figures over the minimal seed signature labels of a decomposition.
 */
public class MSSStatsEvaluator
{

  public static MSSStats evalMSSLabels(AtomicDecomposition ad)
  {
    MSSStats stats = new MSSStats();
    int totalSize = 0;
    for (Atom atom : ad.getAtoms())
    {
      if (!(atom.getLabel() instanceof SeedSigBasedLabel))
        continue;
      SeedSigBasedLabel label = (SeedSigBasedLabel) atom.getLabel();
      stats.m_labelledAtoms++;
      if (!label.isComplete())
        stats.m_incompleteLabels++;
      for (Set<OWLEntity> seedSig : label)
      {
        stats.m_seedSigs++;
        totalSize += seedSig.size();
        stats.m_maxSeedSigSize = Math.max(stats.m_maxSeedSigSize, seedSig.size());
      }
    }
    // The average is taken over all seed signatures of all atoms, not per atom; e.g. sizes 1, 2
    // and 3 give 2.0. The guard leaves it at 0.0 when there are no seed signatures, avoiding 0/0.
    if (stats.m_seedSigs > 0)
      stats.m_avgSeedSigSize = (double) totalSize / stats.m_seedSigs;
    return stats;
  }

  public static class MSSStats
  {
    /**
     * These package-private fields are written directly by evalMSSLabels.
     */
    int    m_labelledAtoms    = 0;

    int    m_seedSigs         = 0;

    double m_avgSeedSigSize   = 0.0;

    int    m_maxSeedSigSize   = 0;

    int    m_incompleteLabels = 0;

    /**
     * Columns: labelled atoms, seed signatures, average and largest seed signature size,
     * incomplete labels.
     */
    @Override
    public String toString()
    {
      return m_labelledAtoms + "," + m_seedSigs + "," + m_avgSeedSigSize + ","
          + m_maxSeedSigSize + "," + m_incompleteLabels;
    }
  }

}
