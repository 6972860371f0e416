/*
 * Holds one immutable mapping record: an integer id plus subject, predicate and target strings,
 * all fixed at construction. The getters return the fields as given, and toString joins the four
 * with tabs, id first.
 */
package uk.ac.manchester.cs.irs.beans;

/**
 * One link between two URIs: subject, predicate, target.
 */
public class Mapping {

    private final int id;
    private final String subject;
    private final String predicate;
    private final String target;

    public Mapping(int id, String subject, String predicate, String target) {
        this.id = id;
        this.subject = subject;
        this.predicate = predicate;
        this.target = target;
    }

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getPredicate() {
        return predicate;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return id + "\t" + subject + "\t" + predicate + "\t" + target;
    }
}
