package com.talvalor.dsm.ui.components.function.membership;

import com.selredex.sdss.mcda.facade.LocalServModel;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.panels.membershipfunction.MembershipFunctionPanel;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.ArrayList;

import javax.swing.JFrame;

public class testMembFunc extends JFrame {

	private MembershipFunctionPanel mfp;
	
	
	public testMembFunc() {
		super("A fuzzy value");

		ArrayList<Double> pX = new ArrayList<Double>();
		ArrayList<Double> pY = new ArrayList<Double>();

		pX.add(0.0);
		pX.add(0.0);
		pX.add(0.0);
		pY.add(0.0);
		pY.add(1.0);
		pY.add(0.0);
		
		// a new project whose current method is Fuzzy MAVT, as the program makes one
		LocalServModel.getModel().init(null);
		Model model = Model.getInstance(true);
		model.setMethod(model.createMethod(Helper.M_FMAVT, "Fuzzy MAVT", null).getId());
		mfp = new MembershipFunctionPanel(model.createCriterion(model.getRoot(), "A"), false, false);

		initComponents();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(10,10));
		getContentPane().add(mfp, java.awt.BorderLayout.CENTER);

		pack();
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		EventQueue.invokeLater(new Runnable() {

			public void run() {
				new testMembFunc().setVisible(true);
			}
		});
	}
	
}
