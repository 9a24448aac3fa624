package com.lordato.spc.common;

public class PGraphConfig extends AttributeGraphConfig {

    PGraphConfig() {
        super();
    }

    PGraphConfig( String graphType ) {
        super( graphType );
    }

    PGraphConfig( String graphId, String graphType ) {
        super( graphId, graphType );
    }

    PGraphConfig( String graphId, String graphType, String graphVersion, String graphTitle, String unit ) {
        super( graphId, graphType, graphVersion, graphTitle, unit );
    }

    /**
     * Results are scaled by 100, giving percentages. With average 0.1 and sample 100, the UCL is
     * 19, the CL 10 and the LCL 1.
     */
    protected Double calculateAtrributeUCL( double average, double sample ) {
        //pbar + 3 * Math.sqrt( pbar*(1-pbar)/TotalSamples );
        double s = ( ( ( Math.abs( average * ( 1- average ) ) ) / sample ) );
        return new Double( 100 * ( average + 3 * Math.sqrt( s ) ) );
    }

    protected Double calculateAtrributeCL( double average, double sample ) {
        return new Double( 100 * average );
    }

    protected Double calculateAtrributeLCL( double average, double sample ) {
        //pbar - 3 * Math.sqrt( pbar*(1-pbar)/TotalSamples ), not below 0
        double s = ( ( ( Math.abs( average * ( 1- average ) ) ) / sample ) );
        double lcl = average - 3 * Math.sqrt( s );
        // A lower limit at or below zero gives 0.
        return lcl > 0 ? new Double( 100 * lcl ) : new Double( 0.0 );
    }

}
