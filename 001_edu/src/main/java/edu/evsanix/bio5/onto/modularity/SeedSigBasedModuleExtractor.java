/*
 * Extracts a module from an atomic decomposition by finding the relevant atoms and returning their
 * axioms together with the decomposition's global axioms. findRelevantAtoms grows the signature in
 * rounds. Each new term is looked up in the term index, and filter classifies each atom found by
 * its label. The signatures of newly marked atoms then feed the next round. extract stores the
 * number of atoms used for getRelevantAtomNumber, and setDecomposition must be called before it.
 */
package edu.evsanix.bio5.onto.modularity;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.Label;

import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLEntity;

public class SeedSigBasedModuleExtractor implements ModuleExtractor {

    /**
     * These counters are shared by all instances and are not reset here, so they count filter
     * outcomes across every extraction in the process.
     */
    public static int IRRELEVANT_COUNT =0;
    public static int RELEVANT_COUNT = 0;

    private AtomicDecomposition m_ad = null;
    private int m_relAtomNumber = 0;

    public int getRelevantAtomNumber() {
        return m_relAtomNumber;
    }

    @Override
    public Set<OWLAxiom> extract(Set<OWLEntity> sig) {
        Set<Atom> relAtoms = findRelevantAtoms(sig, m_ad);
        m_relAtomNumber = relAtoms.size();
        return extractFromRelevantAtoms(relAtoms, sig, m_ad);
    }

    private Set<Atom> findRelevantAtoms(Set<OWLEntity> seedSignature, AtomicDecomposition ad) {
        Set<Atom> irrelAtoms = new HashSet<>();
        Set<Atom> relAtoms = new HashSet<>();
        Set<Atom> possRelAtoms = new HashSet<>();

        Set<OWLEntity> newSig = new HashSet<>(seedSignature);
        Set<Atom> newAtoms = new HashSet<>();
        // Each round looks only at the terms added in the previous round. The loop ends when the
        // atoms marked in a round bring no term that is not already in the signature.
        do {
            for (OWLEntity term : newSig) {
                final Set<Atom> termAtoms = ad.getTermBasedIndex().get(term);
                if (termAtoms == null) { continue; }
                for (Atom termAtom : termAtoms) {
                    if (irrelAtoms.contains(termAtom) || relAtoms.contains(termAtom)) { continue; }

                    filter(termAtom, ad, seedSignature, relAtoms, irrelAtoms, possRelAtoms, newAtoms);
                }
            }
            newSig.clear();
            for (Atom newAtom : newAtoms) {
                newSig.addAll(newAtom.getSignature());
            }
            newSig.removeAll(seedSignature);
            // This enlarges the set passed into extract, so afterwards the caller's seed signature
            // holds the extended signature.
            seedSignature.addAll(newSig);

            // Atoms judged irrelevant are forgotten after each round. With the larger signature,
            // they are checked again if a new term indexes them.
            irrelAtoms.clear();
            newAtoms.clear();
        } while (! newSig.isEmpty());

        relAtoms.addAll(possRelAtoms);
        return relAtoms;
    }

    private void filter(Atom atom, AtomicDecomposition ad, Set<OWLEntity> sig, Set<Atom> relAtoms,
                        Set<Atom> irrelAtoms, Set<Atom> possRelAtoms, Set<Atom> newAtoms) {

        Label label = atom.getLabel();
        if (label.isAtomRelevant(sig)) {
            RELEVANT_COUNT++;
            for (Atom lower : ad.getDependencies(atom)) {
                if (relAtoms.add(lower)) {
                    newAtoms.add(lower);
                }
            }
        } else {
            if (label.isComplete()) {
                IRRELEVANT_COUNT++;
                relAtoms.remove(atom);
                possRelAtoms.remove(atom);
                newAtoms.remove(atom);
                irrelAtoms.add(atom);
            } else {
                if (possRelAtoms.add(atom)) {
                    newAtoms.add(atom);
                }
            }
        }
    }

    private Set<OWLAxiom> extractFromRelevantAtoms(Set<Atom> relAtoms, Set<OWLEntity> sig, AtomicDecomposition ad) {
        Set<OWLAxiom> allAxioms = new HashSet<>(relAtoms.size()*5);
        for (Atom atom : relAtoms) {
            allAxioms.addAll(atom.getAxioms());
        }

        allAxioms.addAll(ad.getGlobalAxioms());
        return allAxioms;
    }

    @Override
    public void setDecomposition(AtomicDecomposition ad) {
        m_ad = ad;
    }
}
