/*
 * Holds the URI strings of the RDF layout for a stored atomic decomposition. AD_BASE_NS names the
 * per-ontology graphs, the atom instances and the module-type property. AD_BASE_SCHEMA names the
 * Atom class and the properties that link atoms, labels, signatures and terms.
 */
package edu.evsanix.bio5.onto.decomposition.persistent.rdf;

public class RDFADConstants {
	
	//namespaces 
	
	protected static final String AD_BASE_NS = "http://sswap.info/ad-in-rdf/"; 

	protected static final String AD_HAS_MODULE_TYPE = AD_BASE_NS + "has-module-type";

	/**
	 * An atom URI is this prefix followed by the atom id, and the loader recovers the id by
	 * cutting off this prefix's length.
	 */
	protected static final String AD_ATOM_INSTANCE = AD_BASE_NS + "atom";

	/**
	 * Appended after a "/" to the ontology's graph name to give the graph that holds global
	 * axioms.
	 */
	protected static final String AD_GLOBAL_AXIOMS_GRAPH = "global";

	/**
	 * The ads: prefix in SesameADLoader's queries repeats this string, so the two must change
	 * together.
	 */
	protected static final String AD_BASE_SCHEMA = "http://sswap.info/ad-in-rdf/schema/";

	public static final String AD_ATOM_TYPE = AD_BASE_SCHEMA + "Atom";

	public static final String AD_ATOM_DEPENDS_ON = AD_BASE_SCHEMA + "dependsOn";

	public static final String AD_ATOM_HAS_LABEL = AD_BASE_SCHEMA + "hasLabel";

	public static final String AD_SIGNATURE_HAS_TERM = AD_BASE_SCHEMA + "hasTerm";

	public static final String AD_LABEL_INSTANCE = AD_BASE_SCHEMA + "label";

	public static final String AD_TERM_HAS_RELEVANT_ATOMS = AD_BASE_SCHEMA + "hasRelevantAtoms";

	public static final String AD_CONTAINS_ATOM = AD_BASE_SCHEMA + "containsAtom";

	public static final String AD_ATOM_CONTAINER_INSTANCE  = AD_BASE_SCHEMA + "atomContainer";
	
	public static final String AD_LABEL_MSS= AD_BASE_SCHEMA + "MinSeedSignatureLabel";

	public static final String AD_SIGNATURE_INSTANCE = AD_BASE_SCHEMA + "signature";

	public static final String AD_LABEL_HAS_SIGNATURE = AD_BASE_SCHEMA + "hasSignature";

	
	

}
