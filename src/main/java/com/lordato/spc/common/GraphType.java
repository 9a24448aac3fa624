/*
 * Names the graph types as string constants; GraphConfig.createGraphConfig compares a type string
 * with them ignoring case and builds a configuration only for TREND, XBAR, SIGMA, RANGE, V, P, NP,
 * U, C, HISTOGRAM and BOX.
 */
package com.lordato.spc.common;

public interface GraphType {
    public static final String TREND = "TREND";
    public static final String XBAR = "XBAR";
    public static final String SIGMA = "SIGMA";
    public static final String RANGE = "RANGE";
    public static final String V = "V";

    public static final String INDIVIDUAL = "INDIVIDUAL";
    public static final String MR = "MR";
    public static final String MA = "MA";
    public static final String CUM = "CUM";
    public static final String CUSUM_TABULAR = "CUSUM_TABULAR";

    public static final String P = "P";
    public static final String NP = "NP";
    public static final String U = "U";
    public static final String C = "C";

    public static final String HISTOGRAM = "HISTOGRAM";
    public static final String BOX = "BOX";

}
