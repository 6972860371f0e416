/*
 * Fetches the ontology list from the BioPortal REST service and serves it as a repository of
 * entries. getEntries fills the cache on first use by calling refill. refill downloads the XML,
 * parses it into entries with the inner SAX handler, sorts them by display name and swaps them
 * into the cached list. The count and index lookups read that cache as it stands.
 */
package uk.ac.manchester.cs.demost.ui.adextension.experiments;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import uk.ac.manchester.cs.owl.ontologyrepositoryapi.OntologyRepository;
import uk.ac.manchester.cs.owl.ontologyrepositoryapi.OntologyRepositoryEntry;

public class BioPortalOntologyRepository implements OntologyRepository {
	private static final String ID_ELEMENT_NAME = "ontologyId";
	private static final String DISPLAY_NAME_ELEMENT_NAME = "displayLabel";
	private static final String ABBREV_ELEMENT_NAME = "abbreviation";
	private static final String ENTRY_ELEMENT = "ontologyBean";
    private static final String FORMAT_ELEMENT_NAME = "format";
	
	private List<BioPortalRepositoryEntry> entries = new ArrayList<BioPortalRepositoryEntry>();

	public BioPortalOntologyRepository() {
		entries = new ArrayList<BioPortalRepositoryEntry>();
	}
	
	@Override
	public String getName() {
		return null;
	}

	@Override
	public List<OntologyRepositoryEntry> getEntries() {
		// An empty cache triggers a fetch, so a response with no entries leads to a new request on
		// every call.
		if (entries.isEmpty())
			refill();
		
		// A copy is returned so callers cannot change the cached list.
		return new ArrayList<OntologyRepositoryEntry>(entries);
	}

	@Override
	public int getEntriesCount() {
		// Zero until getEntries or refill has filled the cache.
		return entries.size();
	}

	@Override
	public OntologyRepositoryEntry getEntry(int index) {
		return entries.get(index);
	}

	public void refill() {
		try {
			String request = "http://rest.bioontology.org/bioportal/ontologies?" +
					"apikey=YOUR_BIOPORTAL_API_KEY";

			URL url = URI.create(request).toURL();
			BufferedInputStream is = new BufferedInputStream(url.openStream());
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities from the remote response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			ResponseParser responseParser = new ResponseParser();
			try {
				parser.parse(is, responseParser);
			} finally {
				// Closed in finally so the stream is released even when parsing throws.
				is.close();
			}
			List<BioPortalRepositoryEntry> entries = responseParser.getEntries();

			// Case-insensitive order, so "abc" and "ABC" compare equal and "Gene" sorts before
			// "go".
			Collections.sort(entries, new Comparator<OntologyRepositoryEntry>() {
				public int compare(OntologyRepositoryEntry o1, OntologyRepositoryEntry o2) {
					return o1.getDisplayName().compareToIgnoreCase(o2.getDisplayName());
				}
			});

			// Clearing happens only after a successful parse, so on any failure the old entries
			// stay in place.
			this.entries.clear();
			this.entries.addAll(entries);
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * Collects entries from a flat stream of elements: child values are remembered by tag name and
	 * combined into an entry when the enclosing bean closes.
	 */
	private class ResponseParser extends DefaultHandler {

		private StringBuilder sb = new StringBuilder();

		private String ontologyId;

		private String displayName;
		
		private String abbrevName;
		
		private String format;
		
		private List<BioPortalRepositoryEntry> entries = new ArrayList<BioPortalRepositoryEntry>();
		

		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// The buffer restarts at every opening tag, so at a closing tag it holds only the text
			// read since the most recent start, which is the leaf element's value.
			sb = new StringBuilder();
		}

		public void endElement(String uri, String localName, String qName) throws SAXException {
			String content = sb.toString().trim();
			if (qName.equals(ID_ELEMENT_NAME)) {
				ontologyId = content;
			}
			else if (qName.equals(DISPLAY_NAME_ELEMENT_NAME)) {
				displayName = content;
			}
			else if (qName.equals(ABBREV_ELEMENT_NAME)) {
				abbrevName = content;
			}
			else if (qName.equals(ENTRY_ELEMENT)) {
				// Values are cleared after an entry is built, so a bean lacking a child element
				// does not get the previous bean's value.
				entries.add(new BioPortalRepositoryEntry(BioPortalOntologyRepository.this, displayName, ontologyId, abbrevName, format));
				ontologyId = displayName = abbrevName = format = null;
			}
			else if (qName.equals(FORMAT_ELEMENT_NAME)) {
				format = content;
			}
		}

		/**
		 * The parser may deliver one element's text in several pieces, so the pieces are appended
		 * rather than assigned.
		 */
		public void characters(char[] ch, int start, int length) throws SAXException {
			sb.append(ch, start, length);
		}

		public List<BioPortalRepositoryEntry> getEntries() {
			return entries;
		}
	}
}
