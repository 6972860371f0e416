/*
 * Loads each .owl file directly inside a folder and saves every ontology that its getImports
 * returns into the folder's import subdirectory, naming each saved file by the text after the last
 * '/' of its ontology IRI. The AutoIRIMapper is built once over the folder with subdirectories
 * scanned, and it lets an import whose IRI matches a local file load from that file.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.util.AutoIRIMapper;

public class downloadImports {
    public static void main(String[] args) {
         String ONTOLOGIES_DIRECTORY_NAME = "/Users/someuser/bioportal_28_nov_2011/broken";
         File folder = new File(ONTOLOGIES_DIRECTORY_NAME);
        AutoIRIMapper mapper = new AutoIRIMapper(folder,true);


        for (File f : folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".owl");
            }
        })) {

        // Any failure, from loading through saving, is caught per file, so a broken ontology is
        // reported with its name and stack trace and the loop moves on.
        try {


                // A fresh manager per file keeps ontologies loaded for earlier files out of this
                // one, while the mapper is shared.
                OWLOntologyManager m = OWLManager.createOWLOntologyManager();
                m.addIRIMapper(mapper);
                OWLOntology o = m.loadOntologyFromOntologyDocument(f);

                for (OWLOntology onto: o.getImports()) {
                    String id = onto.getOntologyID().getOntologyIRI().toString();
                    // An IRI ending in /bio.owl saves as import/bio.owl. The import directory must
                    // already exist, or FileOutputStream throws and the file is reported as
                    // trouble.
                    File output = new File(folder, "import/" + id.substring(id.lastIndexOf('/') + 1));
                    // An existing file is never overwritten, so an import shared by several
                    // ontologies is saved once.
                    if (!output.exists()){
                        FileOutputStream out = new FileOutputStream(output);
                        try {
                            m.saveOntology(onto, out);
                        } catch (OWLOntologyStorageException e) {
                            // A partial file would be taken as saved by later runs.
                            out.close();
                            output.delete();
                            throw e;
                        } finally {
                            out.close();
                        }
                        System.out.println("downloadImports.main() " + onto.getOntologyID().getOntologyIRI());
                    }
                }
                System.out.println("downloadImports.main() done " + o.getOntologyID().getOntologyIRI());
            } catch (Throwable e) {
                System.out.println("downloadImports.main() trouble: " + f.getName());
                e.printStackTrace();
            }

        }
    }
}
