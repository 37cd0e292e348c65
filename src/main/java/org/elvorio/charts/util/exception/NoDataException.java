package org.elvorio.charts.util.exception;

/**
 * Exception signalizes if no data for creation charts
 *
 */
public class NoDataException extends RuntimeException
{

}
