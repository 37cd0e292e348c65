package org.elvorio.charts.util.exception;

/**
 * Exception signalizes if there is too many items to add on the chart
 * 
 *
 */
public class TooManyItemsException extends RuntimeException
{

}
