/*
 * Declares a lookup contract: three queries each take a string, an ontology and a result cap and
 * return a list of Match beans, and one fetches a single Mapping by int id; all may throw
 * IRSException.
 */
package uk.ac.manchester.cs.irs;

import java.util.List;

import uk.ac.manchester.cs.irs.beans.Mapping;
import uk.ac.manchester.cs.irs.beans.Match;

public interface IRS {
    

    /**
     * maxResults is a boxed Integer, so callers can pass null; what null means is left to each
     * implementation.
     */
    public List<Match> getMappingsWithSubject(String subject, String ontology, Integer maxResults)
        throws IRSException;
    
    public List<Match> getMappingsWithTarget(String target, String ontology, Integer maxResults)
        throws IRSException;
    
    public List<Match> getMappingsWithURI(String uri, String ontology, Integer maxResults) 
        throws IRSException;
    
    public Mapping getMappingDetails(int mappingId) 
        throws IRSException;
    

}
