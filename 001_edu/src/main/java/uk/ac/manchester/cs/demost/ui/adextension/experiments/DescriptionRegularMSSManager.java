/*
 * For each ontology file the Atomizer lists, builds three relevance tables over the ontology's
 * entities and writes the third one, which compares axiom sets per entity, to a CSV file followed
 * by column averages. The atomic decomposition is labelled, and each entity is mapped to the atoms
 * whose label and own signature both contain it. fillTableAd turns those atoms into five axiom-set
 * columns, fillTableFrame adds two frame-style columns taken from the ontology, and
 * fillDescriptionComparison counts overlaps between columns F2 and AD1. All three tables are
 * filled from one entity list in the same order, so record i stands for the same entity in each.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.SignatureBasedLabelingAlgorithm;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDatatype;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLEntityVisitorEx;
import org.semanticweb.owlapi.model.OWLLogicalAxiom;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

import uk.ac.manchester.cs.demost.ui.RelevanceTableModel;
import uk.ac.manchester.cs.demost.ui.Row;
import uk.ac.manchester.cs.demost.ui.adextension.ExtendedAtom;

/**
 * Computes various kind of relevance tables for ontologies.
 *
 */
public class DescriptionRegularMSSManager {

	public static void main(String[] args) throws Exception {

		final Atomizer atomizer = new Atomizer(Atomizer.ONTOLOGIES_DIRECTORY_NAME);
		
		for (File file : atomizer.listFiles()) {

			File outputFile = new File("tables_regularmss/f_" + file.getName() + ".csv");
			// An existing output file marks the ontology as done, so a rerun resumes where an
			// earlier one stopped instead of recomputing every table.
			if (!outputFile.exists()) {
				OWLOntology ontology = atomizer.getOntology(file);
				// A null ontology is passed over without writing anything, so the same file is
				// tried again on the next run.
				if (ontology != null) {
					System.out.println("DescriptionManager.main() " + file.getName());

					final AtomicDecomposition d = atomizer.decompose(ontology);
					
	                // The list is built from the signature including imports, and its order fixes
	                // the row order of all three tables.
	                List<OWLEntity> list = new ArrayList<OWLEntity>(ontology.getSignature(true));
					// remove top entities and owl built in datatypes
					OWLDataFactory f = OWLManager.getOWLDataFactory();
	                list.remove(f.getOWLThing());
	                list.remove(f.getOWLNothing());
	                list.remove(f.getOWLTopDataProperty());
	                list.remove(f.getOWLTopObjectProperty());			
	                for (OWL2Datatype datatype : OWL2Datatype.values())
	                    list.remove(f.getOWLDatatype(datatype.getIRI()));
	                // remove everything in reserved vocabulary, for example: entities provided by OWL API
	                for (int i = 0; i < list.size();) {
	                	if (list.get(i).getIRI().isReservedVocabulary()) {
	                		list.remove(i);
	                	} else {
	                		i++;
	                	}
	                }

					RelevanceTableModel<Set<OWLLogicalAxiom>> ADBasedTable = new RelevanceTableModel<Set<OWLLogicalAxiom>>();
					ADBasedTable.setHeadings(new String[] { "Entity", "AD1 = AxiomsInAtoms", "AD2 = AxiomsInDirectDependencedAtoms", "AD3 = AxiomsInDependencedAtoms", "AD4 = AxiomsInDirectInfluencedAtoms", "AD5 = AxiomsInInfluencedAtoms"});

					RelevanceTableModel<Set<OWLAxiom>> FrameBasedTable = new RelevanceTableModel<Set<OWLAxiom>>();
					FrameBasedTable.setHeadings(new String[] { "Entity", "F1 = AxiomsInUsageView", "F2 = AxiomsInDescriptionView" });

					RelevanceTableModel<Integer> ComparisonWithDescriptionTable = new RelevanceTableModel<Integer>();
					ComparisonWithDescriptionTable.setHeadings(new String[] { "Entity", "F2 cap AD1", "F2 minus AD1", "AD1 minus F2" });					
					
					final SignatureBasedLabelingAlgorithm labelingAlgorithm = new SignatureBasedLabelingAlgorithm();
					// Runs on the decomposition before any atom label is read in
					// computeSignatureForLabel below.
					labelingAlgorithm.compute(d);

                    Map<OWLEntity, Set<ExtendedAtom>> entitiesToAtoms = new HashMap<OWLEntity, Set<ExtendedAtom>>();
                    // Each atom is cast to ExtendedAtom, so the decomposition must hold only that
                    // subtype or this loop throws ClassCastException.
                    for (Atom atom : d.getAtoms()) {
                        computeSignatureForLabel((ExtendedAtom) atom, d, entitiesToAtoms);
                    }
					
                    // populate the tables
                    for (OWLEntity e : list) {
                        // An entity with no map entry passes null and still gets a row of five
                        // empty sets, which keeps row indexes aligned with the frame table.
                        fillTableAd(d, ADBasedTable, e, entitiesToAtoms.get(e));
                    }
                    fillTableFrame(d, FrameBasedTable, list, ontology);
                    fillDescriptionComparison(list, ComparisonWithDescriptionTable, ADBasedTable, FrameBasedTable);

                    // Turns each Integer cell of the comparison table into its decimal text for
                    // the CSV output.
                    Renderer<Integer> r = new Renderer<Integer>() {
                        
                        public String render(Integer value) {
                            return value.toString();
                        }
                    };
                    
                    PrintStream out = new PrintStream(outputFile);
                    ComparisonWithDescriptionTable.toString(r, out);

					// print averages of the comparison columns
					int sum1 = 0, sum2 = 0, sum3 = 0, count = ComparisonWithDescriptionTable.getRecordSize();
					// Cells 0, 1 and 2 of each record hold the intersection, F2-minus-AD1 and
					// AD1-minus-F2 counts, each auto-unboxed into the int sums.
					for (int i = 0; i < count; i++) {
					    sum1 += ComparisonWithDescriptionTable.getRecord(i).getValue(0);
					    sum2 += ComparisonWithDescriptionTable.getRecord(i).getValue(1);
					    sum3 += ComparisonWithDescriptionTable.getRecord(i).getValue(2);
                    }
                    
					// The guard skips the averages line for an empty table, where the double
					// divisions would give NaN; for two rows with sums 3, 1 and 2 the line shows
					// 1.5, 0.5 and 1.0.
					if (count > 0) {
						out.println("Average for " + file.getName() + "\t" + (double)sum1/(double)count + "\t" + (double)sum2/(double)count + "\t" + (double)sum3/(double)count);
					}
					out.close();
                } 
            } else {
                System.out.println("TableManager.main() " + outputFile.getName() + " exists; skipping");
            }
		}
	}

    /**
     * Adds one empty row per entity in list order, then fills row i from record i of the other two
     * tables, so both must already hold one record per entity in that same order. Each row gets
     * three counts: for F2 {x, y} and AD1 {y, z} they are 1, 1 and 1.
     */
    private static void fillDescriptionComparison(List<OWLEntity> list, RelevanceTableModel<Integer> comparisonWithDescriptionTable, RelevanceTableModel<Set<OWLLogicalAxiom>> aDBasedTable, RelevanceTableModel<Set<OWLAxiom>> frameBasedTable) {
        for (OWLEntity e : list) {
            Row<Integer> row = new Row<Integer>();
            row.setEntity(e);
            comparisonWithDescriptionTable.addRecord(row);
        }
        for (int i = 0; i < comparisonWithDescriptionTable.getRecordSize(); i++) {
            Row<Integer> toFill = comparisonWithDescriptionTable.getRecord(i);
            Row<Set<OWLAxiom>> fb = frameBasedTable.getRecord(i);
            Row<Set<OWLLogicalAxiom>> ad = aDBasedTable.getRecord(i);
            Set<OWLAxiom> F2 = fb.getValue(1);
            Set<OWLLogicalAxiom> AD1 = ad.getValue(0);
            toFill.addValue(intersect(F2, AD1).size());
            toFill.addValue(diff(F2, AD1).size());            
            toFill.addValue(diff(AD1, F2).size());
        }
    }

    /**
     * Returns a new set with the members of fb that also occur in ad, leaving both arguments
     * unchanged; the wildcards let sets of logical axioms and sets of plain axioms be mixed. For
     * {A, B} and {B, C} it returns {B}.
     */
    public static Set<OWLAxiom> intersect(Set<? extends OWLAxiom> fb, Set<? extends OWLAxiom> ad) {
        Set<OWLAxiom> f2intad1 = new HashSet<OWLAxiom>(fb);
        f2intad1.retainAll(ad);
        return f2intad1;
    }
    
    /**
     * Returns a new set with the members of fb that are absent from ad, without changing either
     * argument; for {A, B} and {B, C} it returns {A}, and swapping the arguments gives {C}.
     */
    public static Set<OWLAxiom> diff(Set<? extends OWLAxiom> fb, Set<? extends OWLAxiom> ad) {
        Set<OWLAxiom> f2minusad1 = new HashSet<OWLAxiom>(fb);
        f2minusad1.removeAll(ad);
        return f2minusad1;
    }

    /**
     * Appends one row for e and fills its five sets from the atoms in v. Column 0 takes those
     * atoms' own logical axioms, columns 1 and 2 the axioms of the atoms returned by
     * getDependencies with true and false, and columns 3 and 4 those returned by getDependents,
     * matching the headings set in main.
     */
    public static void fillTableAd(AtomicDecomposition d, RelevanceTableModel<Set<OWLLogicalAxiom>> ADBasedTable, OWLEntity e, Set<ExtendedAtom> v) {

        Row<Set<OWLLogicalAxiom>> record = new Row<Set<OWLLogicalAxiom>>();
        record.setEntity(e);
        List<Set<OWLLogicalAxiom>> values = new ArrayList<Set<OWLLogicalAxiom>>();
        values.add(new HashSet<OWLLogicalAxiom>());
        values.add(new HashSet<OWLLogicalAxiom>());
        values.add(new HashSet<OWLLogicalAxiom>());
        values.add(new HashSet<OWLLogicalAxiom>());
        values.add(new HashSet<OWLLogicalAxiom>());
        record.setValues(values);
        ADBasedTable.addRecord(record);
        
        if (v != null) {
            for (ExtendedAtom a : v) {
                record.getValue(0).addAll(a.getLogicalAxioms());
                Set<Atom> atoms = d.getDependencies(a, true);
                for (Atom b : atoms) {
                    // The atom itself is skipped, so these columns hold only axioms of other
                    // atoms; axioms gathered from several atoms of v merge into one set, so each
                    // counts once.
                    if (!b.equals(a)) {
                        record.getValue(1).addAll(((ExtendedAtom) b).getLogicalAxioms());
                    }
                }
                atoms = d.getDependencies(a, false);
                for (Atom b : atoms) {
                    if (!b.equals(a)) {
                        record.getValue(2).addAll(((ExtendedAtom) b).getLogicalAxioms());
                    }
                }

                atoms = d.getDependents(a, true);
                for (Atom b : atoms) {
                    if (!b.equals(a)) {
                        record.getValue(3).addAll(((ExtendedAtom) b).getLogicalAxioms());
                    }
                }
                atoms = d.getDependents(a, false);
                for (Atom b : atoms) {
                    if (!b.equals(a)) {
                        record.getValue(4).addAll(((ExtendedAtom) b).getLogicalAxioms());
                    }
                }
            }
        }
    }

	/**
	 * Adds one row per entity in list order with two sets: F1 is every axiom of o that references
	 * e, and F2 is what the visitor returns for e's entity kind. The visitor puts each result of
	 * o.getAxioms into a new HashSet, so the set operations done later work on that new set.
	 */
	public static void fillTableFrame(AtomicDecomposition d, RelevanceTableModel<Set<OWLAxiom>> FrameBasedTable, List<OWLEntity> entities, final OWLOntology o) {
		
        OWLEntityVisitorEx<Set<OWLAxiom>> v = new OWLEntityVisitorEx<Set<OWLAxiom>>() {

            public Set<OWLAxiom> visit(OWLAnnotationProperty entity) {
                return new HashSet<OWLAxiom>(o.getAxioms(entity));
            }

            public Set<OWLAxiom> visit(OWLDatatype entity) {
                return new HashSet<OWLAxiom>(o.getAxioms(entity));
            }

            public Set<OWLAxiom> visit(OWLNamedIndividual entity) {
                return new HashSet<OWLAxiom>(o.getAxioms(entity));
            }

            public Set<OWLAxiom> visit(OWLDataProperty entity) {
                return new HashSet<OWLAxiom>(o.getAxioms(entity));
            }

            public Set<OWLAxiom> visit(OWLObjectProperty entity) {
                return new HashSet<OWLAxiom>(o.getAxioms(entity));
            }

            public Set<OWLAxiom> visit(OWLClass entity) {
                return new HashSet<OWLAxiom>(o.getAxioms(entity));
            }
        };
						
        for (OWLEntity e : entities ) {					            
            Row<Set<OWLAxiom>> record = new Row<Set<OWLAxiom>>();
            record.setEntity(e);
            // With true the OWL API also searches the imports closure of o, while the visitor's
            // getAxioms calls look at o alone.
            record.addValue(e.getReferencingAxioms(o, true));
            record.addValue(e.accept(v));
            FrameBasedTable.addRecord(record);
        }
		
	}
	
    /**
     * Adds atom to the set of every entity found in both its label and its own signature, creating
     * an entity's set when its first atom arrives. An entity can thus map to several atoms, and
     * one that appears in no label gets no entry at all.
     */
    private static void computeSignatureForLabel(ExtendedAtom atom, AtomicDecomposition d, Map<OWLEntity, Set<ExtendedAtom>> entitiesToAtoms) {
        Set<OWLEntity> signature = atom.getMSSRegularLabel();
        for (OWLEntity entity : signature) {
            if (atom.getSignature().contains(entity)) {    // consider only the entities of the axioms, not the dependencies
                Set<ExtendedAtom> set = entitiesToAtoms.get(entity);
                if (set == null) {
                    set = new HashSet<ExtendedAtom>();
                    entitiesToAtoms.put(entity, set);
                }
                set.add(atom);
            }
        }
    }
	
    /**
     * Removes in place the same top entities and built-in datatypes that main strips from its
     * list, but does no reserved-vocabulary pass.
     */
    public static void removeFromSig(Set<OWLEntity> sig, OWLDataFactory f) {
        // remove top entities and owl built in datatypes			
        sig.remove(f.getOWLThing());
        sig.remove(f.getOWLNothing());
        sig.remove(f.getOWLTopDataProperty());
        sig.remove(f.getOWLTopObjectProperty());			
        for (OWL2Datatype datatype : OWL2Datatype.values())
            sig.remove(f.getOWLDatatype(datatype.getIRI()));
    }
	
}
