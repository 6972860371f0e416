package edu.evsanix.bio5.onto.decomposition.persistent;

import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.ReaderDocumentSource;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;

/**
 * Loads the axioms of a persistent atom from an ontology document that its subclasses give.
 */
public abstract class AbstractAtomLoader
{

  /**
   * @return a reader over an ontology document holding the axioms of the atom
   */
  protected abstract Reader getOntologySourceReader(PersistentAtom atom)
    throws ADPersistenceException;

  /**
   * Parses the atom's document and hands its logical axioms to the atom.
   */
  public void load(final PersistentAtom atom) throws ADPersistenceException
  {
    try (Reader reader = getOntologySourceReader(atom))
    {
      final OWLOntology ontology = OWLManager.createOWLOntologyManager()
          .loadOntologyFromOntologyDocument(new ReaderDocumentSource(reader));
      atom.setAxioms(new HashSet<OWLAxiom>(ontology.getLogicalAxioms()));
    }
    catch (final OWLOntologyCreationException e)
    {
      throw new ADPersistenceException(e);
    }
    catch (final IOException e)
    {
      throw new ADPersistenceException(e);
    }
  }
}
