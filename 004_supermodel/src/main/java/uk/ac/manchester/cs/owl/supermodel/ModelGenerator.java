package uk.ac.manchester.cs.owl.supermodel;

import org.semanticweb.owl.model.OWLException;
import org.semanticweb.owl.model.OWLIndividualAxiom;

/**
 * Something that can generate a model from the reasoner.
 *
 */
public interface ModelGenerator {
	/**
	 * ModelExcerpt.updateModel calls clear, setExcerpt, beTold per asserted axiom, then
	 * updateModel, in that order.
	 */
	public void clear();
    public void updateModel() throws SuperModelReasonerException, OWLException;
	public void setExcerpt(ModelExcerpt newExcerpt);
	public void beTold(OWLIndividualAxiom a);
}
