/*
 * Parameterized JUnit test that runs each test once for each of the three locality classes given
 * by data(). The first test loads an ontology, collects its class expressions and tries each
 * anonymous one against ten random base signatures. BottomEquivalenceEvaluator, given a
 * TopEquivalenceEvaluator, checks that every returned set makes the expression non-bottom and that
 * removing any single entity makes it bottom. It also checks that an empty result means the
 * expression is bottom under the whole base signature. The second test checks that the finder and
 * the evaluator agree on one min-cardinality restriction.
 */
package edu.evsanix.bio5.onto.decomposition.locality;

import com.clarkparsia.owlapi.modularity.locality.LocalityClass;

import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLObjectMinCardinality;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.util.SetUtils;

@RunWith(Parameterized.class)
public class BottomNonEquivFinderTest {
	
	/**
	 * A file URI relative to the working directory, so the test has to be run from the module
	 * root.
	 */
	static final String ONTO_URI = "file:test_data/onto/family.owl";
	
	private LocalityClass m_localClass = null;

	
	public BottomNonEquivFinderTest(LocalityClass lClass) { 
		m_localClass = lClass;
	}
	
	
	@Parameters
	public static Collection<Object[]> data() { 
		// Each row holds one constructor argument, giving one test instance for each locality
		// class.
		Object[][] data = {
							{ LocalityClass.TOP_TOP },
							{ LocalityClass.TOP_BOTTOM },
							{ LocalityClass.BOTTOM_BOTTOM }
						   };
		return Arrays.asList(data);
	}
	

	@Test
	public void testFindMinimalSignatures() throws Exception {
		
		OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
		OWLOntology ontology = 
			manager.loadOntologyFromOntologyDocument(IRI.create(URI.create(ONTO_URI)));
		
		// Named classes are also collected but are skipped below, so only anonymous expressions
		// are checked.
		Collection<OWLClassExpression> classes = TestUtils.collectClassExpressions(ontology);
		
		System.out.println("Testing min signature extraction for the locality class " + m_localClass);
		for(OWLClassExpression clazz : classes) { 
			if (!clazz.isAnonymous()) { 
				// not interested in named classes
				continue;
			}
			
			for (int i=0; i<10; i++) { 
				
				// A new random subset is drawn on each iteration, so the signatures checked differ
				// from one run to the next.
				Set<OWLEntity> baseSig = SetUtils.pickRandomSubset(ontology.getSignature(), 10);
				BottomNonEquivFinder finder = new BottomNonEquivFinder(m_localClass);
				BottomEquivalenceEvaluator evaluator = new BottomEquivalenceEvaluator();
				Collection<Set<OWLEntity>> minSigs = finder.findMinimalSignatures(clazz, baseSig);
				// The top evaluator is set before any isBottomEquivalent call, because this
				// evaluator is created without one.
				evaluator.setTopEvaluator(new TopEquivalenceEvaluator());
				
				if(!minSigs.isEmpty()) { 		
					
					for(Set<OWLEntity> minSig : minSigs) { 
					
						boolean isBot = evaluator.isBottomEquivalent(clazz, minSig, m_localClass);
						if(isBot) { 
							System.err.println("Class expression: " + clazz);
							System.err.println("Base signature: " + baseSig);
							System.err.println("Min signature: " + minSig);
							Assert.fail("The class IS equivalent to Bot given the signature");
						}
						// A working copy lets each entity be removed, checked and put back in
						// turn, so every subset one entity smaller than minSig is tested.
						Set<OWLEntity> copySig = new HashSet<OWLEntity>(minSig);
						
						// verify that the signature is minimal
						for(OWLEntity entity : minSig) { 
							copySig.remove(entity);
							isBot = evaluator.isBottomEquivalent(clazz, copySig, m_localClass);
							if(!isBot) { 
								System.err.println("Class expression: " + clazz);
								System.err.println("Base signature: " + baseSig);
								System.err.println("Min signature: " + minSig);
								System.err.println("Smaller signature: " + copySig);
								Assert.fail("The signature is not minimal");
							}
							copySig.add(entity);
						}
					}
				} else { 
					// With no sets returned, the expression must be bottom under the entire base
					// signature.
					boolean isBot = evaluator.isBottomEquivalent(clazz, baseSig, m_localClass);
					if(!isBot) { 
						System.err.println("Class expression: " + clazz);
						System.err.println("Signature: " + baseSig);
						Assert.fail("The class is NOT equivalent to Bot given the signature");
					}
				}
			}
		}
			
	}


	@Test
	public void testFindMinimalSignaturesOnSpecificSig() throws Exception {
		
		OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
		OWLDataFactory factory = manager.getOWLDataFactory();
		OWLOntology ontology = 
			manager.loadOntologyFromOntologyDocument(IRI.create(URI.create(ONTO_URI)));
						
		OWLObjectMinCardinality owlObjectMinCardinality = factory.getOWLObjectMinCardinality(2, 
						factory.getOWLObjectProperty(IRI.create("http://example.com/owl/families/hasChild")), 
						factory.getOWLClass(IRI.create("http://example.com/owl/families/Parent"))); 
		String[] iris = {};
		
		// Arrays.binarySearch below requires the array to be sorted.
		Arrays.sort(iris);
		
		Set<OWLEntity> baseSig = new HashSet<OWLEntity>();
		BottomEquivalenceEvaluator evaluator = new BottomEquivalenceEvaluator();
		
		for(OWLEntity entity : ontology.getSignature()) { 
			// Only ontology entities whose IRI string appears in iris go into the base signature.
			if(Arrays.binarySearch(iris, entity.getIRI().toString()) >= 0) { 
				baseSig.add(entity);
			}
		}
		
		evaluator.setTopEvaluator(new TopEquivalenceEvaluator());
		Collection<Set<OWLEntity>> minSigs = 
			(new BottomNonEquivFinder(m_localClass)).findMinimalSignatures(owlObjectMinCardinality, baseSig);
		boolean isBot = evaluator.isBottomEquivalent(owlObjectMinCardinality, baseSig, m_localClass);
		System.out.println(minSigs);
		System.out.println(isBot);
		// Asserts that the finder returns a non-empty result exactly when the evaluator finds the
		// restriction not equivalent to bottom under the base signature.
		Assert.assertEquals(!isBot, !minSigs.isEmpty());
	}


}
