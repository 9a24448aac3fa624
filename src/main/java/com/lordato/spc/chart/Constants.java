/*
 * Package-private string constants holding the keys EqpId and Date.
 */
package com.lordato.spc.chart;

interface Constants {
	public final static String EQPID = "EqpId";
	public final static String DATE  = "Date";
}
