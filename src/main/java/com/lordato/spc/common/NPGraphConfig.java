/*
 * Computes recalculated np-chart control limits for every plotted item. calculateControlLimit
 * gathers the values of all items that are neither excluded nor placeholders across every channel,
 * passes them to Statistics.average, and divides that by n, the sample count of the first item's
 * first raw data, to get a proportion p. The three protected helpers turn p and n into limits,
 * which are written into each item's _R fields.
 */
package com.lordato.spc.common;

import com.lordato.spc.util.Statistics;

import java.util.ArrayList;
import java.util.List;

public class NPGraphConfig extends AttributeGraphConfig {

    NPGraphConfig(){
        super();
    }

    NPGraphConfig( String graphType ) {
        super( graphType );
    }

    NPGraphConfig( String graphId, String graphType ) {
        super( graphId, graphType );
    }

    NPGraphConfig( String graphId, String graphType, String graphVersion, String graphTitle, String unit ) {
        super( graphId, graphType, graphVersion, graphTitle, unit );
    }

    /**
     * Every item must be a LineItemConfig, and at least one channel, item and raw data record must
     * exist, because n is read from the first of them. Items that were skipped for averaging still
     * get the limits, and every item gets the same three values.
     */
    public void calculateControlLimit( GraphConfig oGraphConfig, int sampleSize ){

        Double itemValue = null;
        List itemList = new ArrayList();
        for( int i = 0; i < getChannelConfigsSize(); i++ ){
            for( int j = 0; j < getChannelConfig( i ).getItemConfigsSize(); j++ ){
                if( !( (LineItemConfig)getChannelConfig( i ).getItemConfig( j ) ).isExcluded()
                    && !( (LineItemConfig)getChannelConfig( i ).getItemConfig( j ) ).isPlaceholder() ){
                    itemValue = new Double( getChannelConfig( i ).getItemConfig( j ).getValue() );
                    itemList.add( itemValue );
                }

            }
        }
        double n = 0.0;
        // n comes from the first raw data record only; RawData defaults it to 1, in which case the
        // average is used unchanged as p.
        n = getChannelConfig( 0 ).getItemConfig( 0 ).getRawData( 0 ).getSampleCount();
        double average = Statistics.average(
                         (Double[])itemList.toArray( new Double[itemList.size()] ) ) / n;


        for( int i = 0; i < getChannelConfigsSize(); i++ ){
            for( int j = 0; j < getChannelConfig( i ).getItemConfigsSize(); j++ ){
                ( (LineItemConfig)getChannelConfig( i ).getItemConfig( j ) ).setUCL_R(
                    calculateAttributeUCL( average, n )
                );
                ( (LineItemConfig)getChannelConfig( i ).getItemConfig( j ) ).setCL_R(
                    calculateAttributeCL( average, n )
                );
                ( (LineItemConfig)getChannelConfig( i ).getItemConfig( j ) ).setLCL_R(
                    calculateAttributeLCL( average, n )
                );
            }
        }
    }

    /**
     * UCL = n·p + 3·sqrt(n·|p(1−p)|). For an average count of 5 with n = 50, p = 0.1 and n·p = 5;
     * sqrt(50·0.09) ≈ 2.121, so UCL ≈ 5 + 6.364 = 11.364.
     */
    protected Double calculateAttributeUCL( double average, double n ) {
        //[sampleSize * average + 3 * SQRT( sampleSize * (ABS(average * (1 - average)))]
        double s = ( n * average
                    + 3 * Math.sqrt(  ( n
                    * Math.abs( average * ( 1- average ) ) ) ) );
        return new Double( s );
    }

    protected Double calculateAttributeCL( double average , double n ) {
        return new Double( n * average );
    }

    /**
     * The same formula with the 3-sigma term subtracted, floored at 0: in the example above 5 −
     * 6.364 is negative, so LCL is 0.0.
     */
    protected Double calculateAttributeLCL( double average, double n ) {
        double lcl = n * average
                    - 3 * Math.sqrt( ( n
                    * Math.abs( average * ( 1- average ) ) ) );
        return lcl > 0 ? new Double( lcl ) : new Double( 0.0 );
    }

}
