package edu.evsanix.bio5.onto.decomposition;

import edu.evsanix.bio5.onto.util.OntologyUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLEntity;

/**
 * Indexes each class and property (OntologyUtils.isIndexTerm) to the atoms whose label names it
 * in a seed signature, and each such term of an atom with an incomplete label to that atom.
 */
public class LabelBasedADIndexBuilder implements ADIndexBuilder
{

  @Override
  public void index(AtomicDecomposition ad)
  {
    Map<OWLEntity, Set<Atom>> index = ad.getTermBasedIndex();
    index.clear();
    for (Atom atom : ad.getAtoms())
    {
      Label label = atom.getLabel();
      if (label instanceof SeedSigBasedLabel)
      {
        for (Set<OWLEntity> seedSig : (SeedSigBasedLabel) label)
          add(index, seedSig, atom);
      }
      if (label != null && !label.isComplete())
        add(index, atom.getSignature(), atom);
    }
  }

  private static void add(Map<OWLEntity, Set<Atom>> index, Set<OWLEntity> terms, Atom atom)
  {
    for (OWLEntity term : terms)
    {
      if (!OntologyUtils.isIndexTerm(term))
        continue;
      Set<Atom> atoms = index.get(term);
      if (atoms == null)
        index.put(term, atoms = new HashSet<Atom>());
      atoms.add(atom);
    }
  }

}
