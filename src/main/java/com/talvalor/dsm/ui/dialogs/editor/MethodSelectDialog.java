/*
 * Shows a modal dialog for picking the current method from the list held by the shared Model, with
 * the chosen method's HTML description shown underneath. The Add and Edit buttons open
 * MethodAddEditDialog. Model listeners rebuild the combo box whenever methods are added, edited or
 * deleted, so the list reflects those changes. On OK, the selection is applied through
 * Model.setMethod only if it differs from the current method and the Security check accepts its
 * type against the int[] passed to the constructor.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Method;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.MethodAddedEvent;
import com.talvalor.dsm.facade.events.MethodAddedListener;
import com.talvalor.dsm.facade.events.MethodDeletedEvent;
import com.talvalor.dsm.facade.events.MethodDeletedListener;
import com.talvalor.dsm.facade.events.MethodEditedEvent;
import com.talvalor.dsm.facade.events.MethodEditedListener;
import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class MethodSelectDialog extends BaseDialog
{
  private JButton jButtonCancel;
  private JButton jButtonOk;
  private JButton jButtonAdd;
  private JButton jButtonEdit;
  private JComboBox jComboBoxMethod;
  private JLabel jLabelMethod;
  private JPanel jPanelButtons;
  private JPanel jPanelControls;
  private JPanel jPanelInfo;
  private JPanel jPanelMain;
  private JPanel jPanelMethod;
  private JScrollPane jScrollPaneInfo;
  private JTextPane jDescription;

  private Model fModel;
  private ArrayList<Method> methods;
  /**
   * Array passed in by the caller and handed unchanged to Security.checkSelectedMethod when OK is
   * pressed.
   */
  private int[] settingsSecMethods;
  private MethodAddedListener methAddListener;
  private MethodEditedListener methEditListener;
  private MethodDeletedListener methDeleteListener;

  /**
   * The order matters: initUI creates jComboBoxMethod, which initListeners then attaches to.
   * fillDialogWithData runs last, so the first fill already goes through the combo's action
   * listener and the model listeners are in place for later changes.
   */
  public MethodSelectDialog(Window owner, int[] secMethods)
  {
    super(owner, true, true, true);
    setTitle(LangManager.getString("dlg_title_method_select"));
    fModel = Model.getInstance();
    settingsSecMethods = secMethods;
    initUI();
    centerOnScreen();
    initListeners();
    fillDialogWithData();
  }

  private void initListeners()
  {
    // After a method is added, the list is rebuilt and the new method (the event source) is
    // selected. If indexOf returns -1 because the source is not in the list, the selection is
    // cleared.
    methAddListener = new MethodAddedListener()
    {
      public void methodAdded(MethodAddedEvent e)
      {
        fillDialogWithData();
        jComboBoxMethod.setSelectedIndex(methods.indexOf(e.getSource()));
      }
    };
    fModel.addMethodAddedListener(methAddListener);
    // Rebuilding the combo model resets the selection to the current method, so the index held
    // before the rebuild is restored. This assumes an edit keeps each method at the same position.
    methEditListener = new MethodEditedListener()
    {
      public void methodEdited(MethodEditedEvent e)
      {
        int ind = jComboBoxMethod.getSelectedIndex();
        fillDialogWithData();
        jComboBoxMethod.setSelectedIndex(ind);
      }
    };
    fModel.addMethodEditedListener(methEditListener);
    methDeleteListener = new MethodDeletedListener()
    {
      public void methodDeleted(MethodDeletedEvent e)
      {
        fillDialogWithData();
      }
    };
    fModel.addMethodDeletedListener(methDeleteListener);
    // Every selection change, including the ones made by fillDialogWithData, refreshes the
    // description pane.
    jComboBoxMethod.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        updateDescription();
      }
    });
  }

  /**
   * Reloads methods from the Model and rebuilds the combo box from their titles, one entry per
   * method in list order. It preselects the entry whose id compares equal to the current method's
   * id, or the first entry if none matches. methods is reassigned before setModel, so listeners
   * that fire during the rebuild index into the new list.
   */
  private void fillDialogWithData()
  {
    methods = fModel.getMethods();
    Method m = null;
    Long selId = fModel.getCurrentMethod().getId();
    int sel = 0;
    int n = methods.size();
    String[] ms = new String[n];
    for (int i = 0; i < n; i++)
    {
      m = methods.get(i);
      ms[i] = m.getTitle();
      if (selId == m.getId())
      {
        sel = i;
      }
    }
    jComboBoxMethod.setModel(new DefaultComboBoxModel(ms));
    jComboBoxMethod.setSelectedIndex(sel);
    updateDescription();
  }

  protected void initUI()
  {
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setResizable(false);
    jPanelMain = new JPanel();
    jPanelInfo = new JPanel();
    jScrollPaneInfo = new JScrollPane();
    jDescription = new JTextPane();
    jPanelControls = new JPanel();
    jPanelMethod = new JPanel();
    jLabelMethod = new JLabel();
    jComboBoxMethod = new JComboBox();
    jPanelButtons = new JPanel();
    jButtonOk = new JButton();
    jButtonCancel = new JButton();
    jButtonAdd = new JButton();
    jButtonAdd.setText(LangManager.getString("core_button_add"));
    // Index -1 asks MethodAddEditDialog for a new method. Edit passes the selected combo index,
    // which is -1 when nothing is selected.
    jButtonAdd.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        new MethodAddEditDialog(parent, -1).setVisible(true);
      }
    });
    jButtonEdit = new JButton();
    jButtonEdit.setText(LangManager.getString("core_button_edit"));
    jButtonEdit.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        int index = jComboBoxMethod.getSelectedIndex();
        new MethodAddEditDialog(parent, index).setVisible(true);
      }
    });
    jPanelMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    jPanelMain.setLayout(new BorderLayout(0, 5));
    jPanelInfo.setBackground(Color.WHITE);
    jPanelInfo.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
    jPanelInfo.setLayout(new BorderLayout());
    jDescription.setBorder(BorderFactory.createEmptyBorder());
    jDescription.setEditable(false);
    jDescription.setContentType("text/html");
    jScrollPaneInfo.setViewportView(jDescription);
    // The description pane and the method row share a preferred width of 390 pixels, so the two
    // line up in the non-resizable dialog.
    jScrollPaneInfo.setPreferredSize(new Dimension(390, 80));
    jPanelInfo.add(jScrollPaneInfo, BorderLayout.CENTER);
    jPanelMain.add(jPanelInfo, BorderLayout.SOUTH);
    jPanelControls.setLayout(new GridLayout(1, 1, 0, 10));
    jPanelMethod.setLayout(new BorderLayout(5, 0));
    jLabelMethod.setText(LangManager.getString("core_label_scenario"));
    jPanelMethod.add(jLabelMethod, BorderLayout.NORTH);
    jPanelMethod.add(jComboBoxMethod, BorderLayout.CENTER);
    jPanelMethod.setPreferredSize(new Dimension(390, 35));
    JPanel pnButtons = new JPanel();
    pnButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
    pnButtons.add(jButtonAdd);
    pnButtons.add(jButtonEdit);
    jPanelMethod.add(pnButtons, BorderLayout.EAST);

    jPanelControls.add(jPanelMethod);
    jPanelMain.add(jPanelControls, BorderLayout.CENTER);
    getContentPane().add(jPanelMain, BorderLayout.CENTER);
    jPanelButtons.setPreferredSize(new java.awt.Dimension(100, 35));
    jPanelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
    jPanelButtons.setBorder(new EmptyBorder(0, 0, 5, 5));
    jButtonOk.setText(LangManager.getString("core_button_ok"));
    jButtonOk.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        actionOk();
      }
    });
    jPanelButtons.add(jButtonOk);
    jButtonCancel.setText(LangManager.getString("core_button_cancel"));
    jButtonCancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        actionCancel();
      }
    });
    jPanelButtons.add(jButtonCancel);
    getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
    pack();
  }

  /**
   * Shows the HTML description of the selected method, or an empty text when the index falls
   * outside methods (for example -1 with no selection or with an empty list).
   */
  private void updateDescription()
  {
    StringBuilder desc = new StringBuilder();
    int ind = jComboBoxMethod.getSelectedIndex();
    if (ind >= 0 && ind < methods.size())
    {
      desc.append(methods.get(ind).getDescription());
    }
    jDescription.setText(desc.toString());
  }

  /**
   * Detaches the add and edit listeners, then switches the Model to the selected method. Nothing
   * is switched if the method is already current or the Security check returns false. Returning
   * true in every case lets the dialog close even when the switch is refused.
   */
  @Override
  protected boolean actionOkRoutine()
  {
    fModel.removeMethodAddedListener(methAddListener);
    fModel.removeMethodEditedListener(methEditListener);
    int ind = jComboBoxMethod.getSelectedIndex();
    if (ind >= 0 && ind < methods.size())
    {
      Method cm = methods.get(jComboBoxMethod.getSelectedIndex());
      // Comparing with the current id avoids calling setMethod and the security check when the
      // user confirms without changing the selection.
      if (cm.getId() != fModel.getCurrentMethodId())
      {
        if (Security.checkSelectedMethod(this, cm.getType(), settingsSecMethods))
        {
          fModel.setMethod(cm.getId());
        }
      }
    }
    return true;
  }

  @Override
  protected boolean actionCancelRoutine()
  {
    fModel.removeMethodAddedListener(methAddListener);
    fModel.removeMethodEditedListener(methEditListener);
    return true;
  }

  public void updateData()
  {
    //Do nothing
  }

}
