package com.talvalor.dsm.ui.panels.membershipfunction;

/**
 * Base class for exceptions
 */
public class BasicException extends Exception {

}
