/*
 * Registers the eXist driver once per JVM, opens or builds the target collection, then uploads the
 * decomposition document, each atom's axioms, the global axioms and, if set, the ontology, closing
 * the collection whether or not a write fails. toXML builds the main document with StAX and
 * toOWLXML saves an ontology through its own manager, both into strings, so store only ever
 * uploads string content as XML resources. Every checked failure is wrapped as
 * ADPersistenceException.
 */
package edu.evsanix.bio5.onto.decomposition.persistent.xml;

import edu.evsanix.bio5.onto.decomposition.Atom;
import edu.evsanix.bio5.onto.decomposition.AtomicDecomposition;
import edu.evsanix.bio5.onto.decomposition.Label;
import edu.evsanix.bio5.onto.decomposition.SeedSigBasedLabel;
import edu.evsanix.bio5.onto.decomposition.persistent.ADPersistenceException;
import edu.evsanix.bio5.onto.util.OntologyUtils;

import java.io.StringWriter;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.exist.xmldb.DatabaseImpl;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.OWLXMLOntologyFormat;
import org.semanticweb.owlapi.io.StringDocumentTarget;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.CollectionManagementService;
import org.xmldb.api.modules.XMLResource;

/**
 * Stores an atomic decomposition as XML documents in the XML:DB collection dbUri/collection,
 * created when missing:
 * <ul>
 * <li>ad.xml: the module type, each atom with its direct dependencies and its label's seed
 * signatures, and the term index;</li>
 * <li>atom-ID.xml and global.xml: each atom's axioms and the global axioms, as OWL/XML;</li>
 * <li>ontology.xml: the ontology as OWL/XML, when one was set.</li>
 * </ul>
 * Terms are written through OntologyUtils.termToString.
 */
public class XMLDBPersister
{

  /**
   * Shared by all instances and read or written only inside the synchronized registerDriver.
   */
  private static boolean m_driverRegistered = false;

  /**
   * Database URI and collection path joined by one slash; getOrCreateCollection splits it back at
   * slashes.
   */
  private final String   m_collectionUri;

  private final String   m_user;

  private final String   m_pwd;

  /**
   * Optional; while null, ontology.xml is not written.
   */
  private OWLOntology    m_ontology         = null;

  public XMLDBPersister(final String dbUri, final String collection, final String user,
      final String pwd)
  {
    m_collectionUri = dbUri + "/" + collection;
    m_user = user;
    m_pwd = pwd;
  }

  public void setOntology(final OWLOntology ontology)
  {
    m_ontology = ontology;
  }

  public void persist(final AtomicDecomposition ad) throws ADPersistenceException
  {
    try
    {
      registerDriver();
      final Collection col = getOrCreateCollection(m_collectionUri);
      try
      {
        // The decomposition document is uploaded before any axiom file.
        store(col, "ad.xml", toXML(ad));
        // One manager holds an ontology for each atom and one for the global axioms until persist
        // returns.
        final OWLOntologyManager mgr = OWLManager.createOWLOntologyManager();
        for (final Atom atom : ad.getAtoms())
          store(col, "atom-" + atom.getID() + ".xml", toOWLXML(mgr.createOntology(atom.getAxioms())));
        store(col, "global.xml", toOWLXML(mgr.createOntology(ad.getGlobalAxioms())));
        if (m_ontology != null)
          store(col, "ontology.xml", toOWLXML(m_ontology));
      }
      finally
      {
        // Closes only the target collection; ancestors opened while creating it are closed in
        // getOrCreateCollection.
        col.close();
      }
    }
    catch (final XMLDBException e)
    {
      throw new ADPersistenceException(e);
    }
    catch (final XMLStreamException e)
    {
      throw new ADPersistenceException(e);
    }
    catch (final OWLOntologyCreationException e)
    {
      throw new ADPersistenceException(e);
    }
    catch (final OWLOntologyStorageException e)
    {
      throw new ADPersistenceException(e);
    }
  }

  private static synchronized void registerDriver() throws XMLDBException
  {
    if (!m_driverRegistered)
    {
      // DatabaseManager keeps registered databases for the whole JVM, so this runs once however
      // many persisters exist.
      DatabaseManager.registerDatabase(new DatabaseImpl());
      m_driverRegistered = true;
    }
  }

  /**
   * Opens the collection, creating it and its missing ancestors.
   */
  private Collection getOrCreateCollection(final String uri) throws XMLDBException
  {
    // A null result means the collection does not exist yet.
    Collection col = DatabaseManager.getCollection(uri, m_user, m_pwd);
    if (col == null)
    {
      // The recursion climbs to the nearest existing ancestor and creates each missing level on
      // the way back: for .../db/a/b where only db exists, it opens db, creates a under it, closes
      // db, then creates b under a and closes a.
      final int i = uri.lastIndexOf('/');
      final Collection parent = getOrCreateCollection(uri.substring(0, i));
      try
      {
        col = ((CollectionManagementService) parent.getService("CollectionManagementService",
            "1.0")).createCollection(uri.substring(i + 1));
      }
      finally
      {
        parent.close();
      }
    }
    return col;
  }

  private static void store(final Collection col, final String name, final String content)
    throws XMLDBException
  {
    // The resource is created with the given name inside the collection and stored from the string
    // content.
    final XMLResource res = (XMLResource) col.createResource(name, XMLResource.RESOURCE_TYPE);
    res.setContent(content);
    col.storeResource(res);
  }

  private static String toOWLXML(final OWLOntology ontology) throws OWLOntologyStorageException
  {
    final StringDocumentTarget target = new StringDocumentTarget();
    // Saves through the ontology's own manager, so both the ontologies made in persist and an
    // ontology set from elsewhere can be serialised.
    ontology.getOWLOntologyManager().saveOntology(ontology, new OWLXMLOntologyFormat(), target);
    return target.toString();
  }

  private static String toXML(final AtomicDecomposition ad) throws XMLStreamException
  {
    final StringWriter str = new StringWriter();
    final XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(str);
    // The document nests decomposition, then atoms with dependsOn and an optional label of
    // signatures of terms, then index with terms listing their atoms.
    xml.writeStartElement("decomposition");
    xml.writeAttribute("moduleType", ad.getModuleType().name());
    for (final Atom atom : ad.getAtoms())
    {
      xml.writeStartElement("atom");
      xml.writeAttribute("id", atom.getID().toString());
      for (final Atom dep : ad.getDependencies(atom, true))
        writeElement(xml, "dependsOn", dep.getID().toString());
      final Label label = atom.getLabel();
      // Only seed-signature labels are written; an atom with any other label, or none, gets no
      // label element.
      if (label instanceof SeedSigBasedLabel)
      {
        xml.writeStartElement("label");
        xml.writeAttribute("complete", String.valueOf(label.isComplete()));
        for (final Set<OWLEntity> seedSig : (SeedSigBasedLabel) label)
        {
          xml.writeStartElement("signature");
          for (final OWLEntity term : seedSig)
            writeElement(xml, "term", OntologyUtils.termToString(term));
          xml.writeEndElement();
        }
        xml.writeEndElement();
      }
      xml.writeEndElement();
    }
    xml.writeStartElement("index");
    for (final Map.Entry<OWLEntity, Set<Atom>> entry : ad.getTermBasedIndex().entrySet())
    {
      xml.writeStartElement("term");
      xml.writeAttribute("name", OntologyUtils.termToString(entry.getKey()));
      for (final Atom atom : entry.getValue())
        writeElement(xml, "atom", atom.getID().toString());
      xml.writeEndElement();
    }
    // These two calls close index and then decomposition.
    xml.writeEndElement();
    xml.writeEndElement();
    // Flushes the writer into str before its text is read.
    xml.close();
    return str.toString();
  }

  private static void writeElement(final XMLStreamWriter xml, final String name, final String text)
    throws XMLStreamException
  {
    xml.writeStartElement(name);
    xml.writeCharacters(text);
    xml.writeEndElement();
  }
}
