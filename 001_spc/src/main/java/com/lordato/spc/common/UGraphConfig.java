package com.lordato.spc.common;

public class UGraphConfig extends AttributeGraphConfig {

    UGraphConfig() {
        super();

    }

    UGraphConfig( String graphType ) {
        super( graphType );
    }

    UGraphConfig( String graphId, String graphType ) {
        super( graphId, graphType );
    }

    UGraphConfig( String graphId, String graphType, String graphVersion, String graphTitle, String unit ) {
        super( graphId, graphType, graphVersion, graphTitle, unit );
    }

    /**
     * Results are scaled by 100. With average 0.5 and sample 50, the UCL is 80, the CL 50 and the
     * LCL 20.
     */
    protected Double calculateAtrributeUCL( double average, double sample ) {
        //ubar + 3 * SQRT( ubar / SampleSize );

        double s = ( average / sample );
        return new Double( 100 * ( average + 3 * Math.sqrt( s ) ) );
    }

    protected Double calculateAtrributeCL( double average, double sample ) {
        return new Double( 100 * average );
    }

    protected Double calculateAtrributeLCL( double average, double sample ) {
        //ubar - 3 * SQRT( ubar / SampleSize );
        double s = ( average / sample );
        double lcl = average - 3 * Math.sqrt( s );
        // A lower limit at or below zero gives 0.
        return lcl > 0 ? new Double( 100 * lcl ) : new Double( 0.0 );
    }

}
