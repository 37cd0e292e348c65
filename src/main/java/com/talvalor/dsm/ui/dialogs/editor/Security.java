/*
 * Static guards that compare the model's current criteria count, alternatives count or chosen
 * method with limits supplied by the caller. When a limit is broken, they show a warning box and
 * return false. A negative count limit or a null method list means there is no restriction.
 */
package com.talvalor.dsm.ui.dialogs.editor;

import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.utils.LangManager;

import java.awt.Component;

import javax.swing.JOptionPane;

public class Security
{
    /**
     * With onAdd the count is checked as it would be after one more criterion. For example, with a
     * limit of 5 and 5 leaf criteria, adding fails (6 > 5), while the plain check passes (5 <= 5).
     */
    public static boolean checkCriteriaCount(Component parent, boolean onAdd, int restrictionCrits)
    {
    	boolean rez = true;
    	
    	if (restrictionCrits < 0){
    		return true;
    	}
    	
    	int n=Model.getInstance().getLeafCriteria().size();
    	
    	if (onAdd){
    		rez = (n+1) <= restrictionCrits;
    	}
    	else{
    		rez = (n) <= restrictionCrits;
    	}
    	
    	if (!rez){
    		showSecurityMessage(parent, LangManager.getString("core_msg_limit_crit"));    		
    	}
    	
    	return rez;
    }

    /**
     * Same rule as for criteria, applied to the alternatives count: with a limit of 3 and 3
     * alternatives, adding one more is refused.
     */
    public static boolean checkAlternativesCount(Component parent, boolean onAdd, int restrictionAlts)
    {
    	boolean rez = true;
    	
    	if (restrictionAlts < 0){
    		return true;
    	}
    	
    	int n=Model.getInstance().getAlternativesCount();
    	
		if (onAdd){
			rez = (n+1) <= restrictionAlts;
		}
		else{
			rez = (n) <= restrictionAlts;
		}
    	
		if (!rez){
			showSecurityMessage(parent, LangManager.getString("core_msg_limit_alt"));
		}

		return rez;
    }

    /**
     * Succeeds as soon as method appears anywhere in the list; an empty but non-null list rejects
     * every method and shows the warning.
     */
    public static boolean checkSelectedMethod(Component parent, int method, int[] restrictionMethods){

		if (restrictionMethods == null){
			return true;
		}

    	for (int i=0; i<restrictionMethods.length; i++)
    	{
    		int lm=restrictionMethods[i];
    		if (lm == method){
    			return true;	
    		}
    	}
    	
    	showSecurityMessage(parent, LangManager.getString("core_msg_limit_method"));
    	return false;
    }
    	
    public static void showSecurityMessage(Component parent, String message)
    {
   		JOptionPane.showMessageDialog(parent,message,
   				LangManager.getString("dlg_title_security"),JOptionPane.WARNING_MESSAGE);
    }
}
