// Stands in for Protégé 4's OWLFrame (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.frame;

import java.util.List;

import javax.swing.event.ChangeListener;

/**
 * Sections of rows about one root object.
 */
public interface OWLFrame<R> {

    R getRootObject();

    void setRootObject(R rootObject);

    List<OWLFrameSection<R, ?, ?>> getFrameSections();

    /**
     * The listener is told whenever the rows of the frame change.
     */
    void addFrameListener(ChangeListener listener);

    void dispose();
}
