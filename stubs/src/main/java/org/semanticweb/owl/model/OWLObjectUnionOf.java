// Replaces OWL API 2's OWLObjectUnionOf (a small working replacement written for SuperModel).
package org.semanticweb.owl.model;

import java.util.Set;

public interface OWLObjectUnionOf extends OWLDescription {

    Set<OWLDescription> getOperands();
}
