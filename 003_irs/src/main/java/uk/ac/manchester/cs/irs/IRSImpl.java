package uk.ac.manchester.cs.irs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.ac.manchester.cs.irs.beans.Mapping;
import uk.ac.manchester.cs.irs.beans.Match;

/**
 * Answers the IRS calls over the mappings handed to its constructor.
 */
public class IRSImpl implements IRS {

    private final List<Mapping> mappings;

    public IRSImpl(List<Mapping> mappings) {
        this.mappings = mappings;
    }

    public List<Match> getMappingsWithSubject(String subject, String ontology, Integer maxResults)
        throws IRSException {
        return find(subject, true, false, ontology, maxResults);
    }

    public List<Match> getMappingsWithTarget(String target, String ontology, Integer maxResults)
        throws IRSException {
        return find(target, false, true, ontology, maxResults);
    }

    public List<Match> getMappingsWithURI(String uri, String ontology, Integer maxResults)
        throws IRSException {
        return find(uri, true, true, ontology, maxResults);
    }

    public Mapping getMappingDetails(int mappingId) throws IRSException {
        for (Mapping mapping : mappings) {
            if (mapping.getId() == mappingId) {
                return mapping;
            }
        }
        throw new IRSException("No mapping with id " + mappingId);
    }

    /**
     * The matches of the mappings that have uri at the subject or target end, each with the URI
     * at the other end; ontology (a namespace) keeps only the matches whose URI starts with it,
     * and maxResults null means no limit.
     */
    private List<Match> find(String uri, boolean atSubject, boolean atTarget, String ontology,
        Integer maxResults) {
        List<Match> matches = new ArrayList<Match>();
        for (Mapping mapping : mappings) {
            if (maxResults != null && matches.size() >= maxResults) {
                break;
            }
            String other = null;
            if (atSubject && mapping.getSubject().equals(uri)) {
                other = mapping.getTarget();
            } else if (atTarget && mapping.getTarget().equals(uri)) {
                other = mapping.getSubject();
            }
            if (other != null && (ontology == null || other.startsWith(ontology))) {
                matches.add(new Match(mapping.getId(), other));
            }
        }
        return matches;
    }

    /**
     * Reads mappings from a tab-separated file (id, subject, predicate, target per line) and
     * prints the answer of one call: subject|target|uri URI [ONTOLOGY|-] [MAX], or details ID.
     */
    public static void main(String[] args) throws IOException, IRSException {
        List<Mapping> mappings = new ArrayList<Mapping>();
        BufferedReader reader = new BufferedReader(new FileReader(args[0]));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] fields = line.split("\t");
            if (fields.length == 4) {
                mappings.add(new Mapping(Integer.parseInt(fields[0].trim()), fields[1], fields[2], fields[3]));
            }
        }
        reader.close();
        IRS irs = new IRSImpl(mappings);
        if (args[1].equals("details")) {
            System.out.println(irs.getMappingDetails(Integer.parseInt(args[2])));
            return;
        }
        String ontology = args.length > 3 && !args[3].equals("-") ? args[3] : null;
        Integer max = args.length > 4 ? Integer.valueOf(args[4]) : null;
        List<Match> matches;
        if (args[1].equals("subject")) {
            matches = irs.getMappingsWithSubject(args[2], ontology, max);
        } else if (args[1].equals("target")) {
            matches = irs.getMappingsWithTarget(args[2], ontology, max);
        } else {
            matches = irs.getMappingsWithURI(args[2], ontology, max);
        }
        for (Match match : matches) {
            System.out.println(match);
        }
    }
}
