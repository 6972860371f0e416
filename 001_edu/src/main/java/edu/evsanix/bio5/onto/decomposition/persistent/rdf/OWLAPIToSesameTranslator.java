/*
 * Copies an OWL ontology into a Sesame repository as RDF triples. Visiting the ontology lets the
 * inherited translator emit triples, and each emitted triple reaches addTriple. addTriple turns
 * the OWL API nodes into Sesame values and adds them to the connection under the context set by
 * setContext, so that call should come before visit. When setContext is not called, mContext stays
 * null. A repository failure is stored rather than thrown, so callers read getError after visit.
 */
package edu.evsanix.bio5.onto.decomposition.persistent.rdf;

import org.coode.owlapi.rdf.model.RDFLiteralNode;
import org.coode.owlapi.rdf.model.RDFNode;
import org.coode.owlapi.rdf.model.RDFResourceNode;
import org.coode.owlapi.rdf.model.RDFTranslator;
import org.openrdf.model.Resource;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.ValueFactory;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

public class OWLAPIToSesameTranslator  extends RDFTranslator{

	private RepositoryConnection mConnection = null;
	private ValueFactory mValueFactory = null;
	private URI mContext = null;
	private RepositoryException mError = null;

	public OWLAPIToSesameTranslator(OWLOntologyManager mgr, OWLOntology ontology, RepositoryConnection theConnection) {
		super(mgr, ontology, false);
		mConnection = theConnection;
		// The factory is taken once, so every value built in addTriple comes from the same
		// repository that receives it.
		mValueFactory = mConnection.getValueFactory();
	}
 	
	void setContext(URI theContext) {
		mContext = theContext;
	}	

	/**
	 * Clears any earlier error, runs the base visit, then hands every axiom to this visitor so
	 * each axiom's triples pass through addTriple.
	 */
	public void visit(OWLOntology ontology) {
		mError = null;		
		super.visit(ontology);
		for (OWLAxiom ax : ontology.getAxioms()) {
			ax.accept(this);
		}
	}

	RepositoryException getError() {
		return mError;
	}
	
	@Override
	protected void addTriple(RDFResourceNode subj, RDFResourceNode prop, RDFNode obj) {
		
		// Once an add has failed, every later triple is dropped, so getError reports the first
		// failure.
		if(null != mError) { 
			return;
		}
		
		URI predicate = mValueFactory.createURI(prop.getIRI().toURI().toString());		
		// Anonymous nodes become blank nodes whose id is the node's string form, so repeated
		// references to one node share an id.
		Resource subject = ((subj.isAnonymous()) ? 
				mValueFactory.createBNode(subj.toString()) : mValueFactory.createURI(subj.getIRI().toURI().toString()));
		
		Value object = null;
		if (obj.isLiteral()) {
			RDFLiteralNode literal = (RDFLiteralNode) obj;
			object = mValueFactory.createLiteral(literal.getLiteral());
		} else if (obj.isAnonymous()) {
			object = mValueFactory.createBNode(obj.toString());
		} else {
			object = mValueFactory.createURI(obj.getIRI().toURI().toString());
		}

		try {
			mConnection.add(subject, predicate, object, mContext);
		} catch (RepositoryException e) {
			// The error is stored instead of being thrown.
			mError = e;
		}

	}

}
