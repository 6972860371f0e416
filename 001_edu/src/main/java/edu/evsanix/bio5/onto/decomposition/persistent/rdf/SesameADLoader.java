/*
 * Rebuilds a stored atomic decomposition of one ontology from a Sesame repository, using SPARQL
 * queries on the graph named AD_BASE_NS plus the ontology URI. load reads the module type first,
 * then the atom dependency graph, which fills a map from atom id to Atom. The label step and the
 * term-index step look atoms up in that map, so they must run after the graph has loaded. Global
 * axioms come from a separate graph, which is written out as Turtle and parsed back with the OWL
 * API. Each atom gets a SesameAtomLoader whose reader returns that atom's own graph as N3 text.
 */
package edu.evsanix.bio5.onto.decomposition.persistent.rdf;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.SeedSigBasedLabel;
import edu.evsanix.bio5.onto.decomposition.persistent.ADInfo;
import edu.evsanix.bio5.onto.decomposition.persistent.ADLoader;
import edu.evsanix.bio5.onto.decomposition.persistent.ADPersistenceException;
import edu.evsanix.bio5.onto.decomposition.persistent.AbstractAtomLoader;
import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtom;
import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecompositionImpl;
import edu.evsanix.bio5.onto.util.OntologyUtils;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openrdf.model.Value;
import org.openrdf.model.ValueFactory;
import org.openrdf.query.BindingSet;
import org.openrdf.query.GraphQuery;
import org.openrdf.query.MalformedQueryException;
import org.openrdf.query.Query;
import org.openrdf.query.QueryEvaluationException;
import org.openrdf.query.QueryLanguage;
import org.openrdf.query.TupleQuery;
import org.openrdf.query.TupleQueryResult;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFHandler;
import org.openrdf.rio.RDFHandlerException;
import org.openrdf.rio.n3.N3Writer;
import org.openrdf.rio.turtle.TurtleWriter;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.ReaderDocumentSource;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;

import uk.ac.manchester.cs.graph.DirectedGraph;
import uk.ac.manchester.cs.graph.DirectedGraphImpl;
import uk.ac.manchester.cs.owlapi.modularity.ModuleType;

public class SesameADLoader implements ADLoader{
	
    /**
     * These prefixes repeat the two RDFADConstants namespaces and the RDF namespace.
     */
    private static final String PREFIX ="PREFIX ad: <http://sswap.info/ad-in-rdf/> \nPREFIX ads: <http://sswap.info/ad-in-rdf/schema/> \nPREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> \n\n";

	/**
	 * Every query names its graph with the placeholder <ng>, which getQuery or the caller replaces
	 * with a real graph URI.
	 */
	private static final String AD_INFO_QUERY =PREFIX+ 
    "SELECT ?mt FROM \n<ng> \nWHERE {\n ?onto_uri ad:has-module-type ?mt \n}";
	
	/**
	 * The OPTIONAL part keeps atoms with no dependencies, which come back with dep unbound.
	 */
	private static final String AD_GRAPH_QUERY = PREFIX+
    "SELECT ?atom ?dep FROM \n<ng> \nWHERE {\n ?atom rdf:type ads:Atom \nOPTIONAL{ ?atom ads:dependsOn ?dep }}";

	/**
	 * The ordering puts rows for one atom, and within it for one signature, next to each other,
	 * which lets loadMSSLabels find group boundaries by comparing each row with the one before.
	 */
	private static final String AD_MSS_LABELS_QUERY = PREFIX + "SELECT ?atom ?mss ?term FROM \n<ng> \nWHERE {\n ?atom rdf:type ads:Atom .\n?atom ads:hasLabel ?label .\n?label rdf:type ads:MinSeedSignatureLabel .\n?label ads:hasSignature ?mss .\n?mss ads:hasTerm ?term .\n} ORDER BY ?atom ?mss";

	/**
	 * Ordering by term makes all rows for one term consecutive for the grouping in
	 * loadTermBasedIndex.
	 */
	private static final String AD_TERM_INDEX_QUERY = PREFIX + "SELECT ?term ?atom FROM \n<ng> \nWHERE {\n ?term ads:hasRelevantAtoms ?container.\n?container ads:containsAtom ?atom .\n} ORDER BY ?term";
	
	/**
	 * Copies every triple in the named graph. It serves both the global-axiom graph and the
	 * per-atom graphs.
	 */
	private static final String AD_ATOM_GRAPH_QUERY = PREFIX + "CONSTRUCT { ?s ?p ?o } FROM \n<ng> \nWHERE {\n ?s ?p ?o \n}";

	private final RepositoryConnection mConnection;
	private final ValueFactory mFactory;
	private final String mOntoURI;

	public SesameADLoader(RepositoryConnection theConn, String ontoURI){
		mConnection = theConn;
		mFactory = theConn.getValueFactory();
		mOntoURI = ontoURI;
	}

	private Query getQuery(String queryString, String ontoURI, boolean graph) throws RepositoryException,
    MalformedQueryException {
		String qString = queryString.replaceAll("<ng>", "<"+RDFADConstants.AD_BASE_NS+ontoURI+">");
		return graph ? mConnection.prepareGraphQuery(QueryLanguage.SPARQL, qString) :
			mConnection.prepareTupleQuery(QueryLanguage.SPARQL, qString);
	}

	/**
	 * The helpers throw malformed queries as RuntimeException; here repository and evaluation
	 * failures become ADPersistenceException.
	 */
	public PersistentAtomicDecomposition load() throws ADPersistenceException{
		try{
			ADInfo adInfo = loadADInfo();
			Map<Object, Atom> idAtomMap = new HashMap<Object,Atom>();
			DirectedGraph<Atom, Object> adGraph = loadGraph(idAtomMap);
			loadMSSLabels(idAtomMap);
			Map<OWLEntity, Set<Atom>> tbIndex = loadTermBasedIndex(idAtomMap);
			Set<OWLAxiom> globalAxioms = loadGlobalAxioms();
			
			PersistentAtomicDecompositionImpl pad = 
					new PersistentAtomicDecompositionImpl(URI.create(mOntoURI), adGraph, tbIndex, adInfo.getModType());
			pad.setGlobalAxioms(globalAxioms);
			return pad;
		}catch(RepositoryException e){
			throw new ADPersistenceException(e);
		}catch(QueryEvaluationException e){
			throw new ADPersistenceException(e);
		}
	}

	/**
	 * Groups consecutive rows by term. When the term string changes, the atoms collected so far
	 * are stored under the previous term and a new set starts. The last group is stored after the
	 * loop. For example, rows (t1,a1), (t1,a2), (t2,a3) give t1 mapped to {a1,a2} and t2 mapped to
	 * {a3}.
	 */
	private Map<OWLEntity, Set<Atom>> loadTermBasedIndex(Map<Object, Atom> idAtomMap) throws RepositoryException, QueryEvaluationException {
		try{
			Map<OWLEntity, Set<Atom>> tbIndex = new HashMap<OWLEntity, Set<Atom>>();
			OWLDataFactory factory = OWLManager.getOWLDataFactory();
			TupleQuery query = (TupleQuery) getQuery(AD_TERM_INDEX_QUERY, mOntoURI, false);
			TupleQueryResult results = query.evaluate();
			Value currTerm = null;
			Set<Atom> termAtoms = new HashSet<Atom> ();
			while(results.hasNext()){
				BindingSet bindings = results.next();
				Value atomURI = bindings.getValue("atom");
				Value termURI = bindings.getValue("term");
				if(null == currTerm){
					currTerm = termURI;
				}
				if(!currTerm.stringValue().equals(termURI.stringValue())){
					tbIndex.put(OntologyUtils.termFromURI(factory, currTerm.stringValue()), termAtoms);
					termAtoms = new HashSet<Atom>();
					currTerm = termURI;
				}
				termAtoms.add(idAtomMap.get(getAtomID(atomURI)));
			}
			// With no rows currTerm stays null and the map comes back empty.
			if(null != currTerm){
				tbIndex.put(OntologyUtils.termFromURI(factory, currTerm.stringValue()), termAtoms);
			}
			return tbIndex;
		}catch(MalformedQueryException e){
			//this should never happen
			throw new RuntimeException(e);
		}
	}

	private Set<OWLAxiom> loadGlobalAxioms() throws ADPersistenceException {
		try{
			// The global graph name is the ontology's graph name plus "/global".
			String context = RDFADConstants.AD_BASE_NS+mOntoURI+"/"+RDFADConstants.AD_GLOBAL_AXIOMS_GRAPH;
			String qString = AD_ATOM_GRAPH_QUERY.replaceAll("<ng>", "<"+context+">");
			GraphQuery query = mConnection.prepareGraphQuery(QueryLanguage.SPARQL, qString);
			StringWriter strWriter = new StringWriter();
			RDFHandler writer = new TurtleWriter(strWriter);
			query.evaluate(writer);
			strWriter.flush();
			StringBuffer buffer = strWriter.getBuffer();
			// A fresh manager parses the Turtle text, so the returned axioms belong to a separate
			// ontology that is not shared with callers.
			OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
			OWLOntology globalOntology = mgr.loadOntologyFromOntologyDocument(
					new ReaderDocumentSource(new StringReader(buffer.toString())));
			return globalOntology.getAxioms();
		}catch(RepositoryException e){
			throw new ADPersistenceException(e);
		}catch(MalformedQueryException e){
			throw new RuntimeException(e);
		}catch (QueryEvaluationException e) {
			throw new ADPersistenceException(e);
		} catch (RDFHandlerException e) {
			throw new ADPersistenceException(e);
		} catch (OWLOntologyCreationException e) {
			throw new ADPersistenceException(e);
		}
	}

	/**
	 * Builds each atom's label as a list of minimal seed signatures, using the ordered rows. A
	 * change of atom closes the current signature and hands the list to setLabel. A change of
	 * signature within the same atom only closes the current signature. Rows (a1,m1,t1),
	 * (a1,m1,t2), (a1,m2,t3), (a2,m3,t4) give a1 the label [{t1,t2},{t3}], and the final flush
	 * gives a2 [{t4}].
	 */
	private void loadMSSLabels(Map<Object, Atom> idAtomMap) throws RepositoryException, QueryEvaluationException, ADPersistenceException {
		try{
			OWLDataFactory factory = OWLManager.getOWLDataFactory();
			TupleQuery query = (TupleQuery) getQuery(AD_MSS_LABELS_QUERY, mOntoURI, false);
			TupleQueryResult results = query.evaluate();
			Value currAtom = null, currMSS = null;
			List<Set<OWLEntity>> mssList = new ArrayList<Set<OWLEntity>>();
			Set<OWLEntity> mss = new HashSet<OWLEntity>();
			while(results.hasNext()){
				BindingSet bindings = results.next();
				Value atomURI = bindings.getValue("atom");
				Value mssURI = bindings.getValue("mss");
				Value termURI = bindings.getValue("term");
				if(null == currAtom){
					currAtom = atomURI;
				}
				if(null == currMSS){
					currMSS = mssURI;
				}
				// This branch also resets currMSS, so the signature check below does not add an
				// empty set when the atom changes.
				if(!atomURI.stringValue().equals(currAtom.stringValue())){//next atom
					mssList.add(mss);
					setLabel(currAtom, mssList, idAtomMap);
					mssList = new ArrayList<Set<OWLEntity>>();
					mss = new HashSet<OWLEntity>();
					currAtom = atomURI;
					currMSS = mssURI;
				}
				if(!currMSS.stringValue().equals(mssURI.stringValue())){
					mssList.add(mss);
					mss = new HashSet<OWLEntity>();
					currMSS = mssURI;
				}
				mss.add(OntologyUtils.termFromURI(factory, termURI.stringValue()));
			}
			// When currAtom is set, at least one term has been added, so the final signature is
			// never empty.
			if(null != currAtom){
				mssList.add(mss);
				setLabel(currAtom, mssList, idAtomMap);
			}
		}catch(MalformedQueryException e){
			//this should never happen
			throw new RuntimeException(e);
		}
	}

	/**
	 * Throws when a label row names an atom id that the graph query did not produce.
	 */
	private void setLabel(Value currAtom, List<Set<OWLEntity>> mssList, Map<Object, Atom> idAtomMap) throws ADPersistenceException {
		Atom atom = idAtomMap.get(getAtomID(currAtom));
		if(null != atom){
			atom.setLabel(new SeedSigBasedLabel(mssList));
		}else{
			throw new ADPersistenceException("Couldn't find the label for "+currAtom.stringValue());
		}
	}

	/**
	 * Each row adds its atom as a vertex. A bound dep adds a second vertex and an edge from the
	 * atom to its dependency, with an empty-string edge object. Atoms seen again reuse the same
	 * object through the shared map.
	 */
	private DirectedGraph<Atom, Object> loadGraph(Map<Object, Atom> idAtomMap) throws RepositoryException, QueryEvaluationException {
		try{
			TupleQuery query = (TupleQuery) getQuery(AD_GRAPH_QUERY, mOntoURI, false);
			DirectedGraph<Atom, Object> graph = new DirectedGraphImpl<Atom, Object>();
			query.setBinding("onto_uri", mFactory.createURI(RDFADConstants.AD_BASE_NS+mOntoURI));
			TupleQueryResult results = query.evaluate();
			while(results.hasNext()){
				BindingSet bindings = results.next();
				Value atom = bindings.getValue("atom");
				Value dep = bindings.getValue("dep");
				Atom graphAtom = findOrCreateAtom(atom, idAtomMap);
				graph.addVertex(graphAtom);
				if(null != dep){
					Atom graphDepAtom = findOrCreateAtom(dep, idAtomMap);
					graph.addVertex(graphDepAtom);
					graph.addEdge("", graphAtom, graphDepAtom);
				}
			}
			return graph;
		}catch(MalformedQueryException e){
			//this should never happen
			throw new RuntimeException(e);
		}
	}

	/**
	 * A new atom is created lazily and stored at once, so later rows and later load steps get the
	 * same instance.
	 */
	private Atom findOrCreateAtom(Value atom, Map<Object, Atom> idAtomMap) {
		Object id = getAtomID(atom);
		Atom graphAtom = idAtomMap.get(id);
		graphAtom = (null == graphAtom) ? new PersistentAtom(id, new SesameAtomLoader()) : graphAtom;
		idAtomMap.put(id, graphAtom);
		return graphAtom;
	}

	private Object getAtomID(Value atom) {
		String atomURI = atom.stringValue();
		return atomURI.substring(RDFADConstants.AD_ATOM_INSTANCE.length());
	}

	private ADInfo loadADInfo() throws RepositoryException, QueryEvaluationException, ADPersistenceException {
		try{
			TupleQuery query = (TupleQuery) getQuery(AD_INFO_QUERY, mOntoURI, false);
			query.setBinding("onto_uri", mFactory.createURI(RDFADConstants.AD_BASE_NS+mOntoURI));
			TupleQueryResult results = query.evaluate();
			Value modType = null;
			try{
				// Takes the first bound mt and ignores any other rows. The result is closed in the
				// finally block even when iteration throws.
				while(null == modType && results.hasNext()){
					BindingSet bindings  = results.next();
					modType = bindings.getValue("mt");
				}
			}finally{
				results.close();
			}
			if(null == modType){
				throw new ADPersistenceException("Failed to load the module type for AD");
			}
			// The stored string must equal a ModuleType constant name exactly, or valueOf throws
			// IllegalArgumentException.
			return new ADInfo(mOntoURI, ModuleType.valueOf(modType.stringValue()));
		}catch(MalformedQueryException e){
			//this should never happen!
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * A non-static inner class, so each loader reads through the outer loader's connection and
	 * value factory.
	 */
	class SesameAtomLoader extends AbstractAtomLoader{
	
		protected Reader getOntologySourceReader(PersistentAtom atom) throws ADPersistenceException {
			try {				
					// Each atom's triples live in their own graph, whose URI comes from
					// SesameRDFUtils.getAtomURI.
					String qString = AD_ATOM_GRAPH_QUERY.replaceAll("<ng>", "<"+SesameRDFUtils.getAtomURI(atom, mFactory)+">");
					GraphQuery atomQuery = mConnection.prepareGraphQuery(QueryLanguage.SPARQL, qString);
					StringWriter strWriter = new StringWriter();
					RDFHandler writer = new N3Writer(strWriter);
					atomQuery.evaluate(writer);
					strWriter.flush();
					// The whole atom graph is buffered as text before the reader is returned.
					StringBuffer buffer = strWriter.getBuffer();
					return new StringReader(buffer.toString());
			} catch (RepositoryException e) {
				throw new ADPersistenceException(e);
			} catch (MalformedQueryException e) {
				throw new RuntimeException(e);
			} catch (QueryEvaluationException e) {
				throw new ADPersistenceException(e);
			} catch (RDFHandlerException e) {
				throw new ADPersistenceException(e);
			}
		}
		
	}
	
}
