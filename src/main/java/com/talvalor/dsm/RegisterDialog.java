/*
 * Modal registration dialog that collects a name and licence key. OK validates them through
 * LicenseKeyStore, saves them on success and asks the parent MainWindow to unlock. Button presses
 * reach the inherited actions through CancelListener and OkListener calling doCancel and doOk, and
 * clicks on the HTML link go to BrowserLinkListener. Construction builds the UI, centres the
 * dialog and shows it.
 */
package com.talvalor.dsm;

import com.talvalor.dsm.utils.BaseDialog;
import com.talvalor.dsm.utils.LangManager;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

final class RegisterDialog extends BaseDialog {
	
	private JLabel nameLabel;
	private JLabel keyLabel;
	private JTextField nameField;
	private JTextField keyField;
	private JButton cancelButton;
	private JButton okButton;
	private JEditorPane linkPane;
	
	public RegisterDialog(MainWindow frame) {
		super(frame, true, true, false);
		// The UI must be built before centring and showing. Because the dialog is modal,
		// setVisible(true) blocks the constructor until the dialog closes.
		initUI();
        this.centerOnScreen();
        this.setVisible(true);
	}	
	
	@Override
	protected final void initUI() {
		nameLabel = new JLabel();
        nameField = new JTextField();
        keyLabel = new JLabel();
        keyField = new JTextField();
        cancelButton = new JButton();
        okButton = new JButton();
        linkPane = new JEditorPane();

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setModal(true);
        this.setResizable(false);

        // Placeholder texts; the localized strings replace them after pack.
        nameLabel.setText("jLabel1");

        keyLabel.setText("jLabel1");

        cancelButton.setText("jButton1");
        cancelButton.addActionListener(new CancelListener(this));

        okButton.setText("jButton1");
        okButton.addActionListener(new OkListener(this));
        
        // The link pane is transparent and borderless, so it reads as a label rather than an
        // input.
        linkPane.setBackground(UIManager.getDefaults().getColor("Viewport.background"));
        linkPane.setBorder(null);
        linkPane.setContentType("text/html");
        // JEditorPane fires hyperlink events only when not editable, so the link would stop
        // responding without this.
        linkPane.setEditable(false);
        linkPane.setOpaque(false);

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(linkPane)
                    .addComponent(nameField)
                    .addComponent(keyField)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(nameLabel)
                            .addComponent(keyLabel))
                        .addGap(0, 202, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(keyLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(keyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(linkPane, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        // pack runs while the placeholder texts are set, so the size is computed from them and not
        // from the localized strings assigned below.
        this.pack();
        
        this.setTitle(LangManager.getString("standalone_register_title"));
        nameLabel.setText(LangManager.getString("standalone_register_name"));
        keyLabel.setText(LangManager.getString("standalone_register_key"));
        this.linkPane.setText(LangManager.getString("standalone_register_link"));
        this.linkPane.addHyperlinkListener(new BrowserLinkListener(this));
        okButton.setText(LangManager.getString("core_button_ok"));
        cancelButton.setText(LangManager.getString("core_button_cancel"));
	}
	
	@Override
	protected final boolean actionOkRoutine() {
		String name = nameField.getText();
		String key = keyField.getText();
		int[] res = null;
		try {
			// Any exception from decryption or parsing leaves res null and is reported like a
			// rejected key.
			res = LicenseKeyStore.validateKey(name, key);
		} catch (Exception ex) {
			// ignore
		}
		if (res == null) {
			JOptionPane.showMessageDialog(this, LangManager.getString("standalone_register_msg_fail"), LangManager.getString("dlg_title_error"), JOptionPane.ERROR_MESSAGE);
		} else {
			LicenseKeyStore.saveKey(name, key);
			JOptionPane.showMessageDialog(this, LangManager.getString("standalone_register_msg_success"), LangManager.getString("dlg_title_info"), JOptionPane.INFORMATION_MESSAGE);
			((MainWindow) parent).tryUnlock();
		}
		// Returns true whether the key was accepted or rejected.
		return true;
	}
	
	@Override
	protected final boolean actionCancelRoutine() {
		// Cancelling does no extra work and returns true.
		return true;
	}
	
	@Override
	public final void updateData() {

	}

	// Lets the button listeners of this package reach the inherited protected actions
	void doCancel() {
		actionCancel();
	}

	void doOk() {
		actionOk();
	}
}
