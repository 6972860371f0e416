package edu.evsanix.bio5.onto.decomposition.locality;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLDatatype;
import org.semanticweb.owlapi.model.OWLEntity;

import uk.ac.manchester.cs.util.SetUtils;

/**
 * Helpers of the signature finders. Each save method keeps the collection of signatures minimal
 * wrt inclusion.
 */
public class LocalityUtils {

	/**
	 * Saves the empty signature, which leaves it alone in the collection.
	 */
	public static void saveEmptySignature(Collection<Set<OWLEntity>> sigs) {
		sigs.clear();
		sigs.add(new HashSet<OWLEntity>());
	}

	/**
	 * Saves the singleton signature of entity, only when sig holds entity.
	 */
	public static void saveName(OWLEntity entity, Collection<? extends OWLEntity> sig,
			Collection<Set<OWLEntity>> sigs) {
		if (sig.contains(entity)) {
			SetUtils.addAndMinimizeWrtInclusion(getSingletonSignature(entity), sigs);
		}
	}

	public static Set<OWLEntity> getSingletonSignature(OWLEntity entity) {
		Set<OWLEntity> sig = new HashSet<OWLEntity>();
		sig.add(entity);
		return sig;
	}

	/**
	 * Saves the signature of every pair of distinct names.
	 */
	public static void saveAllPairs(List<OWLEntity> names, Collection<Set<OWLEntity>> sigs) {
		for (int i = 0; i < names.size() - 1; i++) {
			for (int j = i + 1; j < names.size(); j++) {
				Set<OWLEntity> pair = getSingletonSignature(names.get(i));
				pair.add(names.get(j));
				SetUtils.addAndMinimizeWrtInclusion(pair, sigs);
			}
		}
	}

	/**
	 * @return true for rdfs:Literal and the built-in datatypes
	 */
	public static boolean isTopOrBuiltInDatatype(OWLDataRange range) {
		if (!range.isDatatype()) {
			return false;
		}
		OWLDatatype datatype = range.asOWLDatatype();
		return datatype.isTopDatatype() || datatype.isBuiltIn();
	}

	/**
	 * @return true for rdfs:Literal and the built-in datatypes with an infinite value space
	 */
	public static boolean isTopOrBuiltInInfiniteDatatype(OWLDataRange range) {
		if (!range.isDatatype()) {
			return false;
		}
		OWLDatatype datatype = range.asOWLDatatype();
		return datatype.isTopDatatype()
				|| datatype.isBuiltIn() && !datatype.getBuiltInDatatype().isFinite();
	}
}
