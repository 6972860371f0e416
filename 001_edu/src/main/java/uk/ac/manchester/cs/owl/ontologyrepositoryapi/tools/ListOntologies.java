/*
 * Lists BioPortal ontology entries, printing each one in an OWL-compatible format, then prints
 * totals for all entries, for the OWL-compatible ones and for those whose format names OWL or OBO.
 */
package uk.ac.manchester.cs.owl.ontologyrepositoryapi.tools;

import uk.ac.manchester.cs.demost.ui.adextension.experiments.BioPortalOntologyRepository;
import uk.ac.manchester.cs.owl.ontologyrepositoryapi.OntologyRepositoryEntry;

public class ListOntologies {

    public static void main(String[] args) {
        BioPortalOntologyRepository repository = new BioPortalOntologyRepository();
        int count = 0;
        int owlCompatibleCount = 0;
        int oboCount = 0;
        int owlCount = 0;
        for(OntologyRepositoryEntry entry : repository.getEntries()) {
            count++;
            if(entry.isOWLCompatibleFormat()) {
                System.out.println(entry);
                owlCompatibleCount++;
            }
            // Formats are matched by lowercase substring with owl tested first, so a format naming
            // both counts only as OWL; the OWL-compatible tally is kept apart, so one entry can
            // count in both.
            if(entry.getFormat().toLowerCase().contains("owl")) {
                owlCount++;
            }
            else if(entry.getFormat().toLowerCase().contains("obo")) {
                oboCount++;
            }
        }
        System.out.println("-----------------------------------------------------------------------");
        System.out.println(count + " ontologies in BioPortal");
        System.out.println(owlCompatibleCount + " OWL Compatible ontologies");
        System.out.println(owlCount + " OWL ontologies");
        System.out.println(oboCount + " OBO ontologies");
    }

}
