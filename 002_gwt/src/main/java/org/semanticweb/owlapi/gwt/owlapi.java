/*
 * GWT entry point whose only action on module load is logging a message through GWT.log.
 */
package org.semanticweb.owlapi.gwt;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;

public class owlapi implements EntryPoint {

    @Override
    public void onModuleLoad() {
        GWT.log("Loaded OWL API Module");
    }
}
