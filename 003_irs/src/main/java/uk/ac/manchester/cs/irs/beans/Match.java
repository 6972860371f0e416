package uk.ac.manchester.cs.irs.beans;

/**
 * The id of a mapping and the URI at its other end.
 */
public class Match {

    private final int mappingId;
    private final String matchUri;

    public Match(int mappingId, String matchUri) {
        this.mappingId = mappingId;
        this.matchUri = matchUri;
    }

    public int getMappingId() {
        return mappingId;
    }

    public String getMatchUri() {
        return matchUri;
    }

    @Override
    public String toString() {
        return mappingId + "\t" + matchUri;
    }
}
