// Stands in for Protégé 4's AbstractOWLFrame (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.frame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.semanticweb.owl.model.OWLOntologyManager;

/**
 * Keeps the sections and the root object; setting the root hands it to every section, refills
 * and tells the listeners.
 */
public abstract class AbstractOWLFrame<R> implements OWLFrame<R> {

    private OWLOntologyManager manager;

    private R rootObject;

    private List<OWLFrameSection<R, ?, ?>> sections = new ArrayList<OWLFrameSection<R, ?, ?>>();

    private List<ChangeListener> listeners = new ArrayList<ChangeListener>();


    protected AbstractOWLFrame(OWLOntologyManager manager) {
        this.manager = manager;
    }


    protected void addSection(OWLFrameSection<R, ?, ?> section) {
        sections.add(section);
    }


    public List<OWLFrameSection<R, ?, ?>> getFrameSections() {
        return sections;
    }


    public R getRootObject() {
        return rootObject;
    }


    public void setRootObject(R rootObject) {
        this.rootObject = rootObject;
        for (OWLFrameSection<R, ?, ?> section : sections) {
            section.setRootObject(rootObject);
        }
        refill();
        fireContentChanged();
    }


    /**
     * Subclasses fill their sections' rows here; the frame itself holds no rows.
     */
    public void refill() {
    }


    public void addFrameListener(ChangeListener listener) {
        listeners.add(listener);
    }


    public void fireContentChanged() {
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
            listener.stateChanged(new ChangeEvent(this));
        }
    }


    public void dispose() {
        for (OWLFrameSection<R, ?, ?> section : sections) {
            section.dispose();
        }
    }
}
