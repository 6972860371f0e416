// Stands in for Protégé 4's OWLFrameList2 (a plain stand-in of the host program, written for SuperModel).
package org.protege.editor.owl.ui.framelist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.protege.editor.core.ui.list.MListButton;
import org.protege.editor.owl.OWLEditorKit;
import org.protege.editor.owl.ui.frame.OWLFrame;
import org.protege.editor.owl.ui.frame.OWLFrameSection;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRow;
import org.protege.editor.owl.ui.frame.OWLFrameSectionRowObjectEditor;

/**
 * Lists a frame's sections, each followed by its rows. Clicking a section that can add opens its
 * editor in a dialog; clicking a row's button runs it; the Delete key deletes the selected rows.
 */
public abstract class OWLFrameList2<R> extends JList {

    private static final int BUTTON_WIDTH = 90;

    private OWLEditorKit editorKit;

    private OWLFrame<R> frame;

    private DefaultListModel model = new DefaultListModel();


    public OWLFrameList2(OWLEditorKit editorKit, OWLFrame<R> frame) {
        this.editorKit = editorKit;
        this.frame = frame;
        setModel(model);
        setCellRenderer(new FrameCellRenderer());
        frame.addFrameListener(e -> refillList());
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                handleClick(e);
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DELETE && !isSelectionEmpty()) {
                    handleDelete();
                }
            }
        });
        refillList();
    }


    public OWLFrame<R> getFrame() {
        return frame;
    }


    public R getRootObject() {
        return frame.getRootObject();
    }


    /**
     * The buttons shown on a row; none by default.
     */
    protected List<MListButton> getButtons(Object value) {
        return Collections.emptyList();
    }


    /**
     * Deletes what the selected rows state.
     */
    public abstract void handleDelete();


    public void dispose() {
        frame.dispose();
    }


    private void refillList() {
        model.clear();
        for (OWLFrameSection<R, ?, ?> section : frame.getFrameSections()) {
            model.addElement(section);
            for (OWLFrameSectionRow<R, ?, ?> row : section.getRows()) {
                model.addElement(row);
            }
        }
    }


    /**
     * Only two clicks do anything here: a click on a header whose section can add opens its
     * editor, and a click on a row's button runs that button. Protégé's own frame list can also
     * open an existing row in its editor, which this stub never does.
     */
    private void handleClick(MouseEvent e) {
        int index = locationToIndex(e.getPoint());
        Rectangle bounds = index < 0 ? null : getCellBounds(index, index);
        if (bounds == null || !bounds.contains(e.getPoint())) {
            return;
        }
        Object value = model.getElementAt(index);
        if (value instanceof OWLFrameSection) {
            if (((OWLFrameSection) value).canAdd()) {
                handleAdd((OWLFrameSection<R, ?, ?>) value);
            }
            return;
        }
        // Buttons sit at the right end of the row, BUTTON_WIDTH each.
        List<MListButton> buttons = getButtons(value);
        int fromRight = (bounds.x + bounds.width - e.getX()) / BUTTON_WIDTH;
        if (fromRight < buttons.size()) {
            MListButton button = buttons.get(buttons.size() - 1 - fromRight);
            if (button.getActionListener() != null) {
                button.getActionListener().actionPerformed(
                        new ActionEvent(value, ActionEvent.ACTION_PERFORMED, button.getName()));
            }
        }
    }


    private <E> void handleAdd(OWLFrameSection<R, ?, E> section) {
        OWLFrameSectionRowObjectEditor<E> editor = section.getEditor();
        if (editor == null) {
            return; // a section may offer no editor
        }
        int answer = JOptionPane.showConfirmDialog(this, editor.getEditorComponent(), section.getLabel(),
                                                   JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        E object = editor.getEditedObject();
        if (answer == JOptionPane.OK_OPTION && object != null) {
            editor.getHandler().handleEditingFinished(Collections.singleton(object));
        }
    }


    private class FrameCellRenderer implements ListCellRenderer {

        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            JPanel panel = new JPanel(new BorderLayout());
            panel.setBackground(isSelected ? list.getSelectionBackground() : Color.WHITE);
            JLabel label = new JLabel();
            if (value instanceof OWLFrameSection) {
                OWLFrameSection section = (OWLFrameSection) value;
                label.setText(section.getLabel() + (section.canAdd() ? "  (+)" : ""));
                label.setFont(label.getFont().deriveFont(Font.BOLD));
                label.setBorder(BorderFactory.createEmptyBorder(6, 2, 2, 2));
            }
            else {
                label.setText(editorKit.getOWLModelManager().getRendering(((OWLFrameSectionRow) value).getAxiom()));
                label.setBorder(BorderFactory.createEmptyBorder(1, 20, 1, 2));
                JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
                buttonPanel.setOpaque(false);
                for (MListButton button : getButtons(value)) {
                    JLabel buttonLabel = new JLabel(button.getName(), JLabel.CENTER);
                    buttonLabel.setOpaque(true);
                    buttonLabel.setBackground(button.getRollOverColor());
                    buttonLabel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
                    buttonLabel.setPreferredSize(new Dimension(BUTTON_WIDTH, label.getPreferredSize().height));
                    buttonPanel.add(buttonLabel);
                }
                panel.add(buttonPanel, BorderLayout.EAST);
            }
            panel.add(label, BorderLayout.CENTER);
            return panel;
        }
    }
}
