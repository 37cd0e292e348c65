/*
 * Opens an activated hyperlink in the system's default browser, ignoring hover and exit events.
 * Any exception from reading the link or launching the browser is caught and only its message is
 * printed to standard error.
 */
package com.talvalor.dsm;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class BrowserLinkListener implements HyperlinkListener {

	BrowserLinkListener(RegisterDialog dialog) {
		
	}
	
	@Override
	public final void hyperlinkUpdate(HyperlinkEvent e) {
        if(HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType())) {
            try {
                URI uri = new URI(e.getURL().toString()); 
                Desktop.getDesktop().browse(uri);
            } catch (Exception ex) {
                System.err.println(ex.getMessage());
            }
        }
    }
}
