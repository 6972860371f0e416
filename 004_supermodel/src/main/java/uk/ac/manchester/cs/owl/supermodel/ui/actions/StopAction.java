package uk.ac.manchester.cs.owl.supermodel.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Toggles whether selecting a class re-roots the excerpt; while stopped the excerpt stays.
 */
@SuppressWarnings("serial")
public class StopAction extends AbstractAction {

    private boolean stopped = false;

    public StopAction() {
        super("Stop");
    }

    public void actionPerformed(ActionEvent e) {
        stopped = !stopped;
        putValue(NAME, stopped ? "Go on" : "Stop");
    }

    public boolean isStopped() {
        return stopped;
    }
}
