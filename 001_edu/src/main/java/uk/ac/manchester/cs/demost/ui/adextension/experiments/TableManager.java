/*
 * Builds per-entity tables of axiom sets for each ontology file the Atomizer lists, and writes
 * them as two CSV files: one with set sizes and one with the full set contents. main decomposes
 * the ontology, labels its atoms and inverts the atom labels into an entity-to-atoms map.
 * fillTableAd turns each entity's atoms and their neighbouring atoms into five axiom sets.
 * fillTableFrame collects the axioms that reference or describe each entity, and the two
 * comparison fillers set these against each other with intersect and diff. The comparison fillers
 * pair rows by position, so every table must be filled from the same entity list in the same
 * order.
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
import java.util.TreeSet;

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
 * All steps are static and there are no fields, so the tables live as locals of main and are
 * passed to each filler explicitly.
 */
public class TableManager {

    /**
     * Each file is handled on its own and is skipped when its compact output tables/f_<name>.csv
     * already exists, so an interrupted run resumes where it stopped; the _full file is not
     * checked. The tables directory must exist, because a PrintStream on a missing directory
     * throws and main rethrows, which ends the whole run.
     */
    public static void main(String[] args) throws Exception {
        Atomizer engine = new Atomizer(Atomizer.ONTOLOGIES_DIRECTORY_NAME);
        for (File file : engine.listFiles()) {
            File outputFile = new File("tables/f_" + file.getName() + ".csv");
            if (!outputFile.exists()) {
                OWLOntology o = engine.getOntology(file);
                // A null ontology writes nothing, so that file is tried again on the next run.
                if (o != null){
                    System.out.println("TableManager.main() " + file.getName() );
                    AtomicDecomposition d = engine.decompose(o);

                    RelevanceTableModel<Set<OWLLogicalAxiom>> ADBasedTable = new RelevanceTableModel<Set<OWLLogicalAxiom>>();
                    ADBasedTable.setHeadings(new String[]{"Entity", "AD1 = AxiomsInAtoms", "AD2 = AxiomsInDirectDependencedAtoms", "AD3 = AxiomsInDependencedAtoms", "AD4 = AxiomsInDirectInfluencedAtoms", "AD5 = AxiomsInInfluencedAtoms"});
                    RelevanceTableModel<Set<OWLAxiom>> FrameBasedTable = new RelevanceTableModel<Set<OWLAxiom>>();
                    FrameBasedTable.setHeadings(new String[]{"Entity", "F1 = AxiomsInUsageView", "F2 = AxiomsInDescriptionView"});
                    RelevanceTableModel<Set<OWLAxiom>> ComparisonWithUsageTable = new RelevanceTableModel<Set<OWLAxiom>>();
                    ComparisonWithUsageTable.setHeadings(new String[]{"Entity",
                            "F1 cap AD1", "F1 minus AD1", "AD1 minus F1",
                            "F1 cap AD4", "F1 minus AD4", "AD4 minus F1",
                            "F1 cap AD5", "F1 minus AD5", "AD5 minus F1",
                            "F1 minus (AD1 cup AD4)"});
                    RelevanceTableModel<Set<OWLAxiom>> ComparisonWithDescriptionTable = new RelevanceTableModel<Set<OWLAxiom>>();
                    ComparisonWithDescriptionTable.setHeadings(new String[]{"Entity",
                            "F2 cap AD1", "F2 minus AD1", "AD1 minus F2",
                            "F2 cap AD4", "F2 minus AD4", "AD4 minus F2",
                            "F2 cap AD5", "F2 minus AD5", "AD5 minus F2",
                            "F2 minus (AD1 cup AD4)"});


                    // Labelling runs on d before any atom's getMSSFlatLabel is read below. Every
                    // atom d returns must be an ExtendedAtom, or the casts here and in fillTableAd
                    // throw ClassCastException.
                    new SignatureBasedLabelingAlgorithm().compute(d);
                    // Inverted index from each entity to the atoms whose flat label contains it;
                    // an entity that is in no label gets no key.
                    Map<OWLEntity, Set<ExtendedAtom>> entitiesToAtoms = new HashMap<OWLEntity, Set<ExtendedAtom>>();
                        for (Atom a: d.getAtoms()) {
                            computeSignatureForLabel((ExtendedAtom)a, d, entitiesToAtoms);
                        }



                    // A copy of the signature minus every entity in any atom's flat label, which
                    // leaves exactly the entities that have no key in entitiesToAtoms and so get
                    // empty AD rows.
                    Set<OWLEntity> ontologySignature = new HashSet<OWLEntity>(o.getSignature());
                    for (Atom a: d.getAtoms()) {
                        ontologySignature.removeAll((((ExtendedAtom) a)).getMSSFlatLabel(d));
                    }



                    // Fixes one entity order; fillTableAd, fillTableFrame and both comparison
                    // fillers all walk this same list, which is what lets later code match rows
                    // across tables by index.
                    List<OWLEntity> list = new ArrayList<OWLEntity>(o.getSignature());
                    for (OWLEntity e: list) {
                        //entity to atom map
                        Set<ExtendedAtom> v = entitiesToAtoms.get(e);
                        fillTableAd(d, ADBasedTable, e, v);
                    }


                    fillTableFrame(d, FrameBasedTable, list, o);
                    fillUsageComparison(list, ComparisonWithUsageTable, ADBasedTable, FrameBasedTable);
                    fillDescriptionComparison(list, ComparisonWithDescriptionTable, ADBasedTable, FrameBasedTable);

                    // Two size renderers are needed because Set<OWLAxiom> and Set<OWLLogicalAxiom>
                    // are distinct generic types; both print only the size, so a set of 7 axioms
                    // renders as 7.
                    Renderer<Set<OWLAxiom>> r = new Renderer<Set<OWLAxiom>>() {
                        @Override
                        public String render(Set<OWLAxiom> t) {
                            return Integer.toString(t.size());
                        }
                    };
                    Renderer<Set<OWLLogicalAxiom>> r1 = new Renderer<Set<OWLLogicalAxiom>>() {
                        @Override
                        public String render(Set<OWLLogicalAxiom> t) {
                            return Integer.toString(t.size());
                        }
                    };


                    // Selective tables
                    RelevanceTableModel<Set<OWLAxiom>> ComparisonWithUsageTableRestricted = new RelevanceTableModel<Set<OWLAxiom>>();
                    ComparisonWithUsageTableRestricted.setHeadings(new String[]{"Entity",
                            "AD1 minus F1",
                            });
                    // Index 2 of a usage comparison row is the third value fillUsageComparison
                    // adds, AD1 minus F1, after F1 cap AD1 at 0 and F1 minus AD1 at 1.
                    for (int i = 0; i<ComparisonWithUsageTable.getRecordSize(); i++){
                        Row<Set<OWLAxiom>> row = new Row<Set<OWLAxiom>>();
                        Row<Set<OWLAxiom>> record = ComparisonWithUsageTable.getRecord(i);
                        row.setEntity(record.getEntity());
                        row.addValue(record.getValue(2)); // Renders only 'AD1 minus F1'
                        ComparisonWithUsageTableRestricted.addRecord(row);
                    }
                    RelevanceTableModel<Set<OWLAxiom>> ComparisonWithDescriptionTableRestricted = new RelevanceTableModel<Set<OWLAxiom>>();
                    ComparisonWithDescriptionTableRestricted.setHeadings(new String[]{"Entity",
                            "F2 minus AD1",
                            });
                    // Index 1 is the second value fillDescriptionComparison adds, F2 minus AD1,
                    // after F2 cap AD1 at 0.
                    for (int i = 0; i<ComparisonWithDescriptionTable.getRecordSize(); i++){
                        Row<Set<OWLAxiom>> row = new Row<Set<OWLAxiom>>();
                        Row<Set<OWLAxiom>> record = ComparisonWithDescriptionTable.getRecord(i);
                        row.setEntity(record.getEntity());
                        row.addValue(record.getValue(1)); // Renders only 'F2 minus AD1'
                        ComparisonWithDescriptionTableRestricted.addRecord(row);
                    }

                    // Both streams are opened only after all tables are computed, so a failure
                    // during computation leaves no output file and the ontology is tried again on
                    // the next run.
                    PrintStream out = new PrintStream(outputFile);
                    PrintStream fullOut = new PrintStream(new File("tables/f_" + file.getName() + "_full.csv"));

                    out.println("Ontology sig \\ atoms flatlabels");
                    out.println(ontologySignature);
                    out.println("ADBasedTable");
                    ADBasedTable.toString(r1,out);
                    out.println("FrameBasedTable");
                    FrameBasedTable.toString(r, out);
                    out.println("ComparisonWithUsage");
                    ComparisonWithUsageTable.toString(r, out);
                    out.println("ComparisonWithDescription");
                    ComparisonWithDescriptionTable.toString(r,out);
                    out.println("ComparisonWithDescriptionTableRestricted");
                    // Renders a set as the sorted, duplicate-free names of its axiom types, so
                    // four axioms of two types print as a list of two names rather than as the
                    // axioms themselves.
                    ComparisonWithDescriptionTableRestricted.toString(new Renderer<Set<OWLAxiom>>() {
                        @Override
                        public String render(Set<OWLAxiom> t) {
                    Set<String> values = new TreeSet<String>();
                    for (OWLAxiom ax: t){
                        values.add(ax.getAxiomType().getName());
                    }
                    return values.toString();
                        }
                    },out);
                    out.println("ComparisonWithUsageTableRestricted");
                    // This restricted table prints the full set contents even in the compact file,
                    // unlike the size renderers used for the other tables there.
                    ComparisonWithUsageTableRestricted.toString(new Renderer<Set<OWLAxiom>>() {
                        @Override
                        public String render(Set<OWLAxiom> t) {
                    return t.toString();
                        }
                    },out);


                    // Full-content renderers for the _full file, again one for each generic set
                    // type.
                    Renderer<Set<OWLAxiom>> neuter_r = new Renderer<Set<OWLAxiom>>() {
                        @Override
                        public String render(Set<OWLAxiom> t) {
                            return t.toString();
                        }
                    };
                    Renderer<Set<OWLLogicalAxiom>> neuter_r1 = new Renderer<Set<OWLLogicalAxiom>>() {
                        @Override
                        public String render(Set<OWLLogicalAxiom> t) {
                            return t.toString();
                        }
                    };
                    fullOut.println("Ontology sig \\ atoms flatlabels");
                    fullOut.println(ontologySignature);
                    fullOut.println("ADBasedTable");
                    ADBasedTable.toString(neuter_r1,fullOut);
                    fullOut.println("FrameBasedTable");
                    FrameBasedTable.toString(neuter_r, fullOut);
                    fullOut.println("ComparisonWithUsage");
                    ComparisonWithUsageTable.toString(neuter_r, fullOut);
                    fullOut.println("ComparisonWithDescription");
                    ComparisonWithDescriptionTable.toString(neuter_r,fullOut);
                    fullOut.println("ComparisonWithDescriptionTableRestricted");
                    ComparisonWithDescriptionTableRestricted.toString(neuter_r,fullOut);
                    fullOut.println("ComparisonWithUsageTableRestricted");
                    ComparisonWithUsageTableRestricted.toString(neuter_r,fullOut);

                    fullOut.close();
                    out.close();

                }
            } else {
                System.out.println("TableManager.main() " + outputFile.getName() + " exists; skipping");
            }
        }
    }

    /**
     * Adds one empty row per entity of list, then fills row i from row i of the frame table and
     * the AD table, so all three must hold the same entities in the same order. Each row gets ten
     * sets in heading order: for each of AD1, AD4 and AD5, its intersection with F2, F2 minus it
     * and it minus F2, then F2 minus the union of AD1 and AD4.
     */
    private static void fillDescriptionComparison(List<OWLEntity> list, 
                                                  RelevanceTableModel<Set<OWLAxiom>> comparisonWithDescriptionTable,
                                                  RelevanceTableModel<Set<OWLLogicalAxiom>> aDBasedTable,
                                                  RelevanceTableModel<Set<OWLAxiom>> frameBasedTable) { 
        for (OWLEntity e: list){
            Row<Set<OWLAxiom>> row = new Row<Set<OWLAxiom>>();
            row.setEntity(e);
            comparisonWithDescriptionTable.addRecord(row);
        }
        for (int i = 0; i<comparisonWithDescriptionTable.getRecordSize(); i++){
            Row<Set<OWLAxiom>> toFill = comparisonWithDescriptionTable.getRecord(i);
            Row<Set<OWLAxiom>> fb = frameBasedTable.getRecord(i);
            Row<Set<OWLLogicalAxiom>> ad = aDBasedTable.getRecord(i);

            // F2 is frame column 1, what o.getAxioms returns for the entity. AD columns 0, 3 and 4
            // hold the axioms of the entity's own atoms, of getDependents(a, true) and of
            // getDependents(a, false), as filled by fillTableAd.
            Set<OWLAxiom> F2 = fb.getValue(1);
            Set<OWLLogicalAxiom> AD1 = ad.getValue(0);
            Set<OWLLogicalAxiom> AD4 = ad.getValue(3);
            Set<OWLLogicalAxiom> AD5 = ad.getValue(4); //influenced by
            

            toFill.addValue(intersect(F2, AD1));
            toFill.addValue(diff(F2, AD1));
            toFill.addValue(diff(AD1, F2));

            toFill.addValue(intersect(F2, AD4));
            toFill.addValue(diff(F2, AD4));
            toFill.addValue(diff(AD4, F2));

            toFill.addValue(intersect(F2, AD5));
            toFill.addValue(diff(F2, AD5));
            toFill.addValue(diff(AD5, F2));

            // The union is built as Set<OWLAxiom> so it can take the logical axiom sets. With AD1
            // {A,B} and AD4 {B,C} it is {A,B,C}, and with F2 {A,C,D} the last column is {D}.
            Set<OWLAxiom> union = new HashSet<OWLAxiom>(AD1);
            union.addAll(AD4);
            toFill.addValue(diff(F2, union));
        }
    }

    /**
     * Copies fb and keeps only the elements also in ad, so neither argument changes, and the
     * wildcards let frame and AD sets mix. With fb {A,B,C} and ad {B,D} the result is {B}; an
     * empty argument gives an empty result.
     */
    public static Set<OWLAxiom> intersect(Set<? extends OWLAxiom> fb, Set<? extends OWLAxiom> ad) {
        Set<OWLAxiom> f2intad1 = new HashSet<OWLAxiom>(fb);
        f2intad1.retainAll(ad);
        return f2intad1;
    }

    /**
     * Copies fb and removes every element of ad, so neither argument changes. With fb {A,B,C} and
     * ad {B,D} the result is {A,C}, while diff(ad, fb) gives {D}.
     */
    public static Set<OWLAxiom> diff(Set<? extends OWLAxiom> fb, Set<? extends OWLAxiom> ad) {
        Set<OWLAxiom> f2minusad1 = new HashSet<OWLAxiom>(fb);
        f2minusad1.removeAll(ad);
        return f2minusad1;
    }



    /**
     * Same row pairing and ten-column layout as fillDescriptionComparison, but compared against
     * F1, frame column 0, which holds the axioms that reference the entity.
     */
    private static void fillUsageComparison(List<OWLEntity> list, 
                                            RelevanceTableModel<Set<OWLAxiom>> comparisonWithUsageTable,
                                            RelevanceTableModel<Set<OWLLogicalAxiom>> aDBasedTable,
                                            RelevanceTableModel<Set<OWLAxiom>> frameBasedTable) {
        for (OWLEntity e: list){
            Row<Set<OWLAxiom>> row = new Row<Set<OWLAxiom>>();
            row.setEntity(e);
            comparisonWithUsageTable.addRecord(row);
        }
        for (int i = 0; i<comparisonWithUsageTable.getRecordSize(); i++){
            Row<Set<OWLAxiom>> toFill = comparisonWithUsageTable.getRecord(i);
            Row<Set<OWLAxiom>> fb = frameBasedTable.getRecord(i);
            Row<Set<OWLLogicalAxiom>> ad = aDBasedTable.getRecord(i);
            toFill.addValue(intersect(fb.getValue(0), ad.getValue(0)));
            toFill.addValue(diff(fb.getValue(0), ad.getValue(0)));
            toFill.addValue(diff(ad.getValue(0), fb.getValue(0)));

            toFill.addValue(intersect(fb.getValue(0), ad.getValue(3)));
            toFill.addValue(diff(fb.getValue(0), ad.getValue(3)));
            toFill.addValue(diff(ad.getValue(3), fb.getValue(0)));

            toFill.addValue(intersect(fb.getValue(0), ad.getValue(4)));
            toFill.addValue(diff(fb.getValue(0), ad.getValue(4)));
            toFill.addValue(diff(ad.getValue(4), fb.getValue(0)));

            // A copy of AD1 merged with AD4, so the AD row's own sets are not modified.
            Set<OWLLogicalAxiom> set = new HashSet<OWLLogicalAxiom>(ad.getValue(0));
            set.addAll(ad.getValue(3));
            toFill.addValue(diff(fb.getValue(0), set));


        }
    }

    /**
     * Adds one row for e with five axiom sets in heading order. The first holds the logical axioms
     * of every atom in v; the other four hold those of the atoms returned by getDependencies(a,
     * true), getDependencies(a, false), getDependents(a, true) and getDependents(a, false). Each
     * column is a union across all atoms of v, so an axiom appears in a column only once.
     */
    public static void fillTableAd(AtomicDecomposition d,
                                   RelevanceTableModel<Set<OWLLogicalAxiom>> ADBasedTable, OWLEntity e, Set<ExtendedAtom> v) {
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
        // entities in no atom label keep empty values
        if (v != null) {
            for (ExtendedAtom a: v) {
                //add all axioms in a
                record.getValue(0).addAll(a.getLogicalAxioms());

                // Atom a itself is skipped in columns 1 to 4, so they hold only the axioms of
                // other atoms. If e labels both a1 and a2, and a2 is among getDependencies(a1,
                // true), then a2's axioms land in column 0 through a2 and in column 1 through a1.
                Set<Atom> atoms = d.getDependencies(a,true);
                for (Atom b : atoms) {
                    if (!b.equals(a))
                        record.getValue(1).addAll(((ExtendedAtom)b).getLogicalAxioms());
                }

                atoms = d.getDependencies(a,false);
                for (Atom b : atoms) {
                    if (!b.equals(a))
                        record.getValue(2).addAll(((ExtendedAtom)b).getLogicalAxioms());
                }

                atoms = d.getDependents(a,true);
                for (Atom b : atoms) {
                    if (!b.equals(a))
                        record.getValue(3).addAll(((ExtendedAtom)b).getLogicalAxioms());
                }

                atoms = d.getDependents(a,false);
                for (Atom b : atoms) {
                    if (!b.equals(a))
                        record.getValue(4).addAll(((ExtendedAtom)b).getLogicalAxioms());
                }
            }
        }
    }

    /**
     * Adds one row per entity with two columns. F1 holds the axioms of o that reference e, with
     * imports included by the true flag; F2 holds what o.getAxioms returns for e. The visitor
     * exists because getAxioms is overloaded per entity kind: accept dispatches e to the matching
     * overload, and each result is copied into a HashSet<OWLAxiom> so every row has the same set
     * type.
     */
    public static void fillTableFrame(AtomicDecomposition d,
                                      RelevanceTableModel<Set<OWLAxiom>> FrameBasedTable, List<OWLEntity> entities, OWLOntology o) {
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
        for (OWLEntity e: entities) {
            Row<Set<OWLAxiom>> record = new Row<Set<OWLAxiom>>();
            record.setEntity(e);
            record.addValue(e.getReferencingAxioms(o, true));
            record.addValue(e.accept(v));
            FrameBasedTable.addRecord(record);
        }
    }

    /**
     * Adds atom to the set of every entity in its flat label, creating that set the first time the
     * entity is seen; because the values are sets, adding the same atom twice changes nothing.
     */
    private static void computeSignatureForLabel(ExtendedAtom atom,
                                                 AtomicDecomposition d,
                                                 Map<OWLEntity, Set<ExtendedAtom>> entitiesToAtoms){
        Set<OWLEntity> signature = atom.getMSSFlatLabel(d);
        for (OWLEntity entity : signature) {
            Set<ExtendedAtom> set = entitiesToAtoms.get(entity);
            if (set == null){
                set = new HashSet<ExtendedAtom>();
                entitiesToAtoms.put(entity, set);
            }
            set.add(atom);
        }

    }


    /**
     * Removes from sig, in place, owl:Thing, owl:Nothing, the top data and object properties, and
     * the datatype for every OWL2Datatype constant; entities that are not in sig are ignored.
     */
    public static void removeFromSig(Set<OWLEntity> sig, OWLDataFactory f) {
        sig.remove(f.getOWLThing());
        sig.remove(f.getOWLNothing());
        sig.remove(f.getOWLTopDataProperty());
        sig.remove(f.getOWLTopObjectProperty());
        for (OWL2Datatype owl2Datatype : OWL2Datatype.values()) {
            sig.remove(f.getOWLDatatype(owl2Datatype.getIRI()));
        }

    }

}
