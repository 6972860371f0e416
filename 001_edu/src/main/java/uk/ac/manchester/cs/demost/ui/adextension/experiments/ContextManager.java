/*
 * Builds, for each ontology folder, a tab-separated table that compares every entity's context
 * with its usage. The context is the logical axioms of atoms that contain the entity, or that have
 * a dependent atom containing it, as gathered by addIfInContext. The usage is the logical axioms
 * that reference the entity. Each row gives both sizes and the size of context minus usage, and a
 * last line gives the mean of that difference.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLLogicalAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.util.MultiMap;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

import uk.ac.manchester.cs.demost.ui.adextension.ChiaraAtomicDecomposition;
import uk.ac.manchester.cs.demost.ui.adextension.ExtendedAtom;

public class ContextManager {
	public static void main(String[] args) throws Exception {
		Atomizer engine = new Atomizer(Atomizer.ONTOLOGIES_DIRECTORY_NAME);
		
		for (File file : engine.listFiles()) {
			File outputFile = new File("tables_context/f_" + file.getName() + ".csv");
			
			// Folders whose output file already exists are skipped, so a rerun only handles the
			// rest.
			if (!outputFile.exists()) {
				OWLOntology o = engine.getOntology(file);
				
				if (o != null) {
					System.out.println("TableManager.main() " + file.getName());
					ChiaraAtomicDecomposition d = engine.decompose(o);
					
					MultiMap<OWLEntity, Atom> entitiesToAtoms = d.getEntitiesToAtom();
					// The true argument makes the signature include imported ontologies.
					List<OWLEntity> list = new ArrayList<OWLEntity>(o.getSignature(true));
					
					// Remove reserved vocabulary 
					OWLDataFactory f = OWLManager.getOWLDataFactory();
					list.remove(f.getOWLThing());
					list.remove(f.getOWLNothing());
					list.remove(f.getOWLTopDataProperty());
					list.remove(f.getOWLTopObjectProperty());
					
					for (OWL2Datatype owl2Datatype : OWL2Datatype.values()) {
						list.remove(f.getOWLDatatype(owl2Datatype.getIRI()));
					}

					// The index advances only when nothing is removed, because a removal shifts
					// the next entity into the current slot.
					for (int index = 0; index < list.size();) {
						if (list.get(index).getIRI().isReservedVocabulary()) {
							list.remove(index);
						}
						else {
							index++;
						}
					}
					
					// Retrieve context
					MultiMap<OWLEntity, OWLLogicalAxiom> context = new MultiMap<OWLEntity, OWLLogicalAxiom>();
					
					// Retrieve usage
					Map<OWLEntity, Set<OWLLogicalAxiom>> usage = new HashMap<OWLEntity, Set<OWLLogicalAxiom>>();
					
					for (OWLEntity e : list) {
						Collection<Atom> atoms = entitiesToAtoms.get(e);
						
						for (Atom a : atoms) {
							// The cast requires the decomposition's atoms to be ExtendedAtom
							// instances.
							addIfInContext(d, e, (ExtendedAtom) a, context);
						}
						
						// Referencing axioms are taken over the imports closure too, matching the
						// signature above, and only logical axioms are kept.
						Set<OWLAxiom> referencingAxioms = e.getReferencingAxioms(o, true);
						Set<OWLLogicalAxiom> usageSet = new HashSet<OWLLogicalAxiom>(); 
						
						for (OWLAxiom a : referencingAxioms) {
							if (a.isLogicalAxiom()) {
								usageSet.add((OWLLogicalAxiom) a);
							}
						}

						usage.put(e, usageSet);
					}
					
					PrintStream out = new PrintStream(outputFile);
					out.println("Entity\tContext size\tUsage size\tContext \\ Usage size");
					
					int sum1 = 0;
					
					for (OWLEntity e : list) {
						int size1 = 0, size2 = 0, size3 = 0;
						Collection<OWLLogicalAxiom> set = context.get(e);
						// Entities with no context or no usage fall back to an empty set, so their
						// sizes read zero.
						set = (set == null)? Collections.<OWLLogicalAxiom>emptySet() : set;
						
						size1 = set.size();
						
						Set<OWLLogicalAxiom> set2 = usage.get(e);
						set2 = (set2 == null)? Collections.<OWLLogicalAxiom>emptySet() : set2;
						
						size2 = set2.size();
						
						// Logs each usage axiom that is missing from the context.
						for (OWLAxiom ax : set2)
							if (!set.contains(ax)) {
								System.out.println("ContextManager.main() " + e + "\t" + set + "\t" + set2);
								System.out.println("ContextManager.main() " + ax);
							}
						
						// After this the set holds context minus usage; for context {A,B,C} and
						// usage {B,D}, size1 is 3, size2 is 2 and size3 is 2.
						set.removeAll(set2);
						
						size3 = set.size();
						
						out.println(e.toString() + '\t' + size1 + '\t' + size2 + '\t' + size3);
						sum1 += set.size();
					}
					
					// Guards the mean against an empty entity list; with three entities whose
					// differences are 2, 0 and 1, the mean is 1.0.
					if (list.size() > 0)
						out.println("Average for " + file.getName() + '\t' + ((double) sum1/(double) list.size()));
					
					out.close();
				}
				
			}
			else
				System.out.println("TableManager.main() " + outputFile.getName() + " exists; skipping");
		}
	}
	
	/**
	 * Adds all of atom a's logical axioms to e's context when e is in a's own signature. Otherwise
	 * it adds them when e is in the signature of any atom returned by d.getDependents(a), and if
	 * neither holds it adds nothing.
	 */
	private static void addIfInContext(AtomicDecomposition d, OWLEntity e, ExtendedAtom a, MultiMap<OWLEntity, OWLLogicalAxiom> context) {
		// Is the atom directly linked?
		if (a.getSignature().contains(e)) {
			for (OWLLogicalAxiom l : a.getLogicalAxioms())
				context.put(e, l);
			
			return;
		}
		// Is the entity in the signature of a dependent atom?
		else {
			boolean found = false;
			
			for (Atom atom : d.getDependents(a)) {
				if (atom.getSignature().contains(e)) {
					found = true;
					break;
				}
			}
			
			if (found) {
				for (OWLLogicalAxiom l : a.getLogicalAxioms()) {
					context.put(e, l);
				}
			}
		}
	}
}
