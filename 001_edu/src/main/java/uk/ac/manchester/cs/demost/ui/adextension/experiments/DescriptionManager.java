/*
 * Builds, for each ontology file, a table that compares the axioms of each entity's description
 * view with the logical axioms of the atoms labelled with that entity, and writes it as a CSV
 * file. main loads and atomically decomposes each ontology, then trims the signature to
 * user-defined entities. It fills an atom-based table and a frame-based table from the same entity
 * list in the same order, then derives an integer comparison table row by row from those two. Rows
 * are matched across the tables only by index, so all three must be filled from one list without
 * reordering or skipping. Set helpers, a label-to-atom index builder and a signature filter
 * support this flow.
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
 * Class that fills, manages and generates the relevance tables. It
 * adds records to the tables, using the decomposition in argument.
 * 
 */
public class DescriptionManager {
	/**
	 * Generates, for each ontology, the table comparing the description view
	 * with the axioms in the atoms of each entity, and saves it. This needs
	 * only be changed for input and output files.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		Atomizer engine = new Atomizer(
				Atomizer.ONTOLOGIES_DIRECTORY_NAME);
		for (File f : engine.listFiles()) {
			File outputFile = new File("tables/f_" + f.getName() + ".csv");
			// An existing output file marks that ontology as done, so a rerun only processes files
			// whose tables are not yet written; delete a file to regenerate it.
			if (!outputFile.exists()) {
				OWLOntology ontology = engine.getOntology(f);
				// A null ontology makes the whole file be skipped silently, with no output file
				// written.
				if (ontology != null) {
					System.out.println("DescriptionManager.main() " + f.getName());
					AtomicDecomposition d = engine.decompose(ontology);
					// Copying the signature into a list fixes one iteration order; every table
					// below is filled in this order.
					List<OWLEntity> entities = new ArrayList<OWLEntity>(
							ontology.getSignature(true));
					OWLDataFactory factory = OWLManager.getOWLDataFactory();
					// These removals match removeFromSig, but they act on the list copy, so each
					// built-in is dropped by value wherever it appears.
					entities.remove(factory.getOWLThing());
					entities.remove(factory.getOWLNothing());
					entities.remove(factory.getOWLTopDataProperty());
					entities.remove(factory.getOWLTopObjectProperty());
					for (OWL2Datatype dt : OWL2Datatype.values())
						entities.remove(factory.getOWLDatatype(dt.getIRI()));
					// The index advances only when nothing is removed, because remove(i) shifts
					// the next entity into slot i; for [a, b] with both reserved, i stays 0 and
					// both go.
					for (int i = 0; i < entities.size();) {
						if (entities.get(i).getIRI().isReservedVocabulary()) {
							entities.remove(i);
						} else
							i++;
					}
					RelevanceTableModel<Set<OWLLogicalAxiom>> ADBasedTable = new RelevanceTableModel<Set<OWLLogicalAxiom>>();
					ADBasedTable.setHeadings(new String[] { "Entity", "AD1 = AxiomsInAtoms",
							"AD2 = AxiomsInDirectDependencedAtoms",
							"AD3 = AxiomsInDependencedAtoms",
							"AD4 = AxiomsInDirectInfluencedAtoms",
							"AD5 = AxiomsInInfluencedAtoms" });
					RelevanceTableModel<Set<OWLAxiom>> FrameBasedTable = new RelevanceTableModel<Set<OWLAxiom>>();
					FrameBasedTable.setHeadings(new String[] { "Entity", "F1 = AxiomsInUsageView",
							"F2 = AxiomsInDescriptionView" });
					RelevanceTableModel<Integer> ComparisonWithDescriptionTable = new RelevanceTableModel<Integer>();
					ComparisonWithDescriptionTable.setHeadings(new String[] { "Entity", "F2 cap AD1",
							"F2 minus AD1", "AD1 minus F2" });

					// The labelling pass runs on d before the loop below asks each atom for its
					// flat label, so this order must be kept.
					new SignatureBasedLabelingAlgorithm().compute(d);
					/*
					 * Pre-compute map of Entities to Atoms where they appear in.
					 * 
					 * This avoid going through all Atoms to see which one is in
					 * the signature computed for the atom.
					 */
					Map<OWLEntity, Set<ExtendedAtom>> entitiesToAtoms = new HashMap<OWLEntity, Set<ExtendedAtom>>();
					for (Atom a : d.getAtoms()) {
						computeSignatureForLabel((ExtendedAtom) a, d, entitiesToAtoms);
					}
					for (OWLEntity e : entities) {
						// An entity that appears in no atom's label gets null here; fillTableAd
						// then leaves all five of its sets empty, so the row still exists and the
						// index alignment holds.
						fillTableAd(d, ADBasedTable, e, entitiesToAtoms.get(e));
					}
					fillTableFrame(d, FrameBasedTable, entities, ontology);
					// This must come after both tables are filled, since it reads their rows by
					// position.
					fillDescriptionComparison(entities, ComparisonWithDescriptionTable,
							ADBasedTable, FrameBasedTable);
					Renderer<Integer> r = new Renderer<Integer>() {// size of each
																							// subset
						public String render(Integer t) {
							return t.toString();
						}
					};
					// PrintStream creates or truncates the file; if the tables directory is
					// missing this throws and main stops.
					PrintStream out = new PrintStream(outputFile);
					ComparisonWithDescriptionTable.toString(r, out);
					int sum1 = 0;
					int sum2 = 0;
					int sum3 = 0;
					int recordSize = ComparisonWithDescriptionTable.getRecordSize();
					// Values 0, 1 and 2 of each row are the sizes of F2 cap AD1, F2 minus AD1 and
					// AD1 minus F2, summed over all entities.
					for (int i = 0; i < recordSize; i++) {
						sum1 += ComparisonWithDescriptionTable.getRecord(i).getValue(0);
						sum2 += ComparisonWithDescriptionTable.getRecord(i).getValue(1);
						sum3 += ComparisonWithDescriptionTable.getRecord(i).getValue(2);
					}
					// The guard avoids dividing by zero for an empty table, and the double casts
					// keep fractions: sums of 7 over 2 rows print as 3.5, not 3.
					if (recordSize > 0)
						out.println("Average for " + f.getName() + '\t' + sum1
								/ (double) recordSize + '\t' + sum2 / (double) recordSize
								+ '\t' + sum3 / (double) recordSize);
					out.close();
				}
			} else
				System.out.println("TableManager.main() " + outputFile.getName()
						+ " exists; skipping");
		}
	}

	/**
	 * All rows are added first with only their entity set, then filled in place; record i here is
	 * paired with record i of the other two tables, which relies on all three coming from the same
	 * entity list.
	 */
	private static void fillDescriptionComparison(List<OWLEntity> entities,
			RelevanceTableModel<Integer> comparisonWithDescriptionTable,
			RelevanceTableModel<Set<OWLLogicalAxiom>> aDBasedTable,
			RelevanceTableModel<Set<OWLAxiom>> frameBasedTable) {
		for (OWLEntity e : entities) {
			Row<Integer> row = new Row<Integer>();
			row.setEntity(e);
			comparisonWithDescriptionTable.addRecord(row);
		}
		for (int i = 0; i < comparisonWithDescriptionTable.getRecordSize(); i++) {
			Row<Integer> toFill = comparisonWithDescriptionTable.getRecord(i);
			Row<Set<OWLAxiom>> fb = frameBasedTable.getRecord(i);
			Row<Set<OWLLogicalAxiom>> ad = aDBasedTable.getRecord(i);
			// F2 is the description-view set in the frame row, and AD1 is the axioms of the
			// entity's own atoms.
			Set<OWLAxiom> F2 = fb.getValue(1);
			Set<OWLLogicalAxiom> AD1 = ad.getValue(0);
			toFill.addValue(intersect(F2, AD1).size());
			toFill.addValue(diff(F2, AD1).size());
			toFill.addValue(diff(AD1, F2).size());
		}
	}

	/**
	 * Generate a new set that is the intersection of fb and ad
	 * 
	 * @param fb
	 * @param ad
	 * @return
	 */
	public static Set<OWLAxiom> intersect(Set<? extends OWLAxiom> fb,
			Set<? extends OWLAxiom> ad) {
		// The result is a fresh copy, so neither input changes; for fb {A, B, C} and ad {B, D} it
		// returns {B}.
		Set<OWLAxiom> f2intad1 = new HashSet<OWLAxiom>(fb);
		f2intad1.retainAll(ad);
		return f2intad1;
	}

	/**
	 * Generate a new set that is the difference of fb and ad
	 * 
	 * @param fb
	 * @param ad
	 * @return
	 */
	public static Set<OWLAxiom> diff(Set<? extends OWLAxiom> fb, Set<? extends OWLAxiom> ad) {
		// The input is copied before removal, so for fb {A, B, C} and ad {B, D} it returns {A, C}
		// and leaves both inputs as they were.
		Set<OWLAxiom> f2minusad1 = new HashSet<OWLAxiom>(fb);
		f2minusad1.removeAll(ad);
		return f2minusad1;
	}

	public static void fillTableAd(AtomicDecomposition d,
			RelevanceTableModel<Set<OWLLogicalAxiom>> ADBasedTable, OWLEntity e,
			Set<ExtendedAtom> entityAtoms) {
		// The row is added to the table before its sets are filled; this works because the five
		// HashSets are filled in place through getValue afterwards.
		Row<Set<OWLLogicalAxiom>> r = new Row<Set<OWLLogicalAxiom>>();
		r.setEntity(e);
		List<Set<OWLLogicalAxiom>> values = new ArrayList<Set<OWLLogicalAxiom>>();
		values.add(new HashSet<OWLLogicalAxiom>());
		values.add(new HashSet<OWLLogicalAxiom>());
		values.add(new HashSet<OWLLogicalAxiom>());
		values.add(new HashSet<OWLLogicalAxiom>());
		values.add(new HashSet<OWLLogicalAxiom>());
		r.setValues(values);
		ADBasedTable.addRecord(r);
		// The sets are unions across every atom labelled with e, so an axiom reached through
		// several atoms is counted once.
		if (entityAtoms != null)
			for (ExtendedAtom a : entityAtoms) {
				r.getValue(0).addAll(a.getLogicalAxioms());
				// Going by the headings, true asks for the direct dependencies (AD2) and false for
				// all of them (AD3); atom a itself is excluded so that AD2 and AD3 do not repeat
				// AD1.
				Set<Atom> atoms = d.getDependencies(a, true);
				for (Atom b : atoms) {
					if (!b.equals(a))
						r.getValue(1).addAll(((ExtendedAtom) b).getLogicalAxioms());
				}
				atoms = d.getDependencies(a, false);
				for (Atom b : atoms) {
					if (!b.equals(a))
						r.getValue(2).addAll(((ExtendedAtom) b).getLogicalAxioms());
				}
				// Dependents mirror the dependency case: true fills the direct set AD4 and false
				// the full set AD5, again leaving out a.
				atoms = d.getDependents(a, true);
				for (Atom b : atoms) {
					if (!b.equals(a))
						r.getValue(3).addAll(((ExtendedAtom) b).getLogicalAxioms());
				}
				atoms = d.getDependents(a, false);
				for (Atom b : atoms) {
					if (!b.equals(a))
						r.getValue(4).addAll(((ExtendedAtom) b).getLogicalAxioms());
				}
			}
	}

	public static void fillTableFrame(AtomicDecomposition d,
			RelevanceTableModel<Set<OWLAxiom>> FrameBasedTable, List<OWLEntity> entities,
			final OWLOntology ontology) {
		// The visitor returns a fresh copy of the ontology's axioms for the entity, using the
		// overload that matches its type; each of the six entity kinds is handled the same way.
		OWLEntityVisitorEx<Set<OWLAxiom>> v = new OWLEntityVisitorEx<Set<OWLAxiom>>() {
			public Set<OWLAxiom> visit(OWLAnnotationProperty entity) {
				return new HashSet<OWLAxiom>(ontology.getAxioms(entity));
			}

			public Set<OWLAxiom> visit(OWLDatatype entity) {
				return new HashSet<OWLAxiom>(ontology.getAxioms(entity));
			}

			public Set<OWLAxiom> visit(OWLNamedIndividual entity) {
				return new HashSet<OWLAxiom>(ontology.getAxioms(entity));
			}

			public Set<OWLAxiom> visit(OWLDataProperty entity) {
				return new HashSet<OWLAxiom>(ontology.getAxioms(entity));
			}

			public Set<OWLAxiom> visit(OWLObjectProperty entity) {
				return new HashSet<OWLAxiom>(ontology.getAxioms(entity));
			}

			public Set<OWLAxiom> visit(OWLClass entity) {
				return new HashSet<OWLAxiom>(ontology.getAxioms(entity));
			}
		};

		for (OWLEntity e : entities) {
			Row<Set<OWLAxiom>> r = new Row<Set<OWLAxiom>>();
			r.setEntity(e);
			// Value 0 (F1) is the usage view, meaning axioms that reference e, with the true flag;
			// value 1 (F2) is the description view from the visitor.
			r.addValue(e.getReferencingAxioms(ontology, true));
			r.addValue(e.accept(v));
			FrameBasedTable.addRecord(r);
		}
	}

	/**
	 * Helper method to associate extended atoms with all entities within their
	 * signature. The map entitiesToAtoms is maintained.
	 * 
	 * @param atom
	 *            the extended atom with the signature.
	 */
	private static void computeSignatureForLabel(ExtendedAtom atom,
			AtomicDecomposition d, Map<OWLEntity, Set<ExtendedAtom>> entitiesToAtoms) {
		// This inverts atom to label into entity to atoms. Because the sets are created lazily,
		// the map has keys only for entities that occur in some label.
		Set<OWLEntity> signature = atom.getMSSFlatLabel(d);
		for (OWLEntity entity : signature) {
			Set<ExtendedAtom> set = entitiesToAtoms.get(entity);
			if (set == null) {
				set = new HashSet<ExtendedAtom>();
				entitiesToAtoms.put(entity, set);
			}
			set.add(atom);
		}
	}

	/**
	 * Removes 'owl:Thing', 'owl:Nothing', 'owl:topDataProperty',
	 * 'owl:topObjectProperty' and all OWL 2 built-in datatypes from the
	 * signature.
	 * 
	 * @param sig
	 * @param f
	 */
	public static void removeFromSig(Set<OWLEntity> sig, OWLDataFactory f) {
		// Each remove has no effect if the entity is not in sig, so a signature without built-ins
		// passes through unchanged.
		sig.remove(f.getOWLThing());
		sig.remove(f.getOWLNothing());
		sig.remove(f.getOWLTopDataProperty());
		sig.remove(f.getOWLTopObjectProperty());
		for (OWL2Datatype dt : OWL2Datatype.values())
			sig.remove(f.getOWLDatatype(dt.getIRI()));
	}
}
