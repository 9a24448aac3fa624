package com.lordato.spc.common;

import com.lordato.spc.util.Statistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Chart settings for variable data. Every method here reads only channel 0, and each item in it is
 * cast to LineItemConfig, so any other item type throws ClassCastException.
 */
public class VariableGraphConfig extends GraphConfig
{
    protected VariableGraphConfig()
    {
    }
    protected VariableGraphConfig( String graphType )
    {
        super( graphType );
    }

    protected VariableGraphConfig( String graphId, String graphType )
    {
        super( graphId, graphType );
    }

    protected VariableGraphConfig( String graphId, String graphType, String graphVersion,
                                           String graphTitle, String unit )
    {
        super(graphId, graphType, graphVersion, graphTitle, unit);
    }

    /**
     * Placeholders are counted too when they are flagged excluded.
     */
    public int getExcludedCount()
    {
        int exCount = 0;
        ChannelConfig aChannelConfig  = null;
        LineItemConfig aItemConfig  = null;

        aChannelConfig = this.getChannelConfig(0);

        for ( int j=0; j<aChannelConfig.getItemConfigs().size(); j++) {
            aItemConfig = (LineItemConfig)(aChannelConfig.getItemConfig(j));
            if ( aItemConfig.isExcluded() )
                exCount++;
        }

        return exCount;
    }


    /**
     * Counts every raw value of items that are neither excluded nor placeholders, NaN values
     * included, so this can be larger than the in-spec count even when nothing is out of spec.
     */
    public int getTotalRawDataCount()
    {
        int total = 0;
        ChannelConfig aChannelConfig  = null;
        LineItemConfig aItemConfig    = null;

        aChannelConfig = this.getChannelConfig(0);

        for ( int j=0; j<aChannelConfig.getItemConfigs().size(); j++) {
            aItemConfig = (LineItemConfig)(aChannelConfig.getItemConfig(j));

            if (aItemConfig.isExcluded() || aItemConfig.isPlaceholder())
                continue;

            total += aChannelConfig.getItemConfig(j).getRawDatasSize();
        }

        return total;
    }

    public int getTotalInSpecRawDataCount()
    {
        int totalInSpec = 0;
        ChannelConfig aChannelConfig  = null;
        LineItemConfig aItemConfig = null;
        Iterator rawDataIterator = null;

        aChannelConfig = this.getChannelConfig(0);

        for (int j=0; j<aChannelConfig.getItemConfigs().size(); j++) {
            aItemConfig = (LineItemConfig) (aChannelConfig.getItemConfig(j));

            if ( aItemConfig.isExcluded() )
                continue;

            if ( aItemConfig.isPlaceholder() )
                continue;

            // NaN values are skipped here before isOutOfSpec is asked, so a missing reading counts
            // neither as in spec nor as out of spec.
            rawDataIterator = aItemConfig.getRawDatas().iterator();

            while (rawDataIterator.hasNext()) {
                RawData rawData = (RawData) rawDataIterator.next();
                if ( !Double.isNaN(rawData.getValue())  &&
                      isOutOfSpec(rawData.getValue()) == false )
                    totalInSpec += 1;
            }
        }

        return totalInSpec;
    }

    /**
     * The band is three sigma either side of the average, e.g. avg 10 and sigma 0.5 give UCL 11.5,
     * CL 10 and LCL 8.5.
     */
    public void calculateControlLimit( int formula )
    {
        // Must run first: getAvg and getSigma below read the values this call stores.
        calculateAvgSigma(formula);

        double ucl = getAvg() + 3.0 * getSigma() ;
        double cl  = getAvg();
        double lcl = getAvg() - 3.0 * getSigma() ;

        setUCL_R(new Double(ucl));
        setCL_R( new Double(cl) );
        setLCL_R(new Double(lcl));
    }

    /* formula 1 uses the derived item values, anything else the raw data. */
    private void calculateAvgSigma(int formula)
    {
       if (formula == 1) {
           setAvg(calculateDerivedValueAvg());
           setSigma(calculateDerivedValueStd());
       } else {
           setAvg(calculateRawDataAvg());
           setSigma(calculateRawDataStd());
       }
    }

    /* Derived values of items that are neither excluded nor placeholders. */
    public Double  calculateDerivedValueAvg()
    {
        LineItemConfig itemConfig = null;
        List samples = new ArrayList();

        for(int j = 0; j < this.getChannelConfig(0).getItemConfigs().size(); j++) {
            itemConfig = (LineItemConfig)(this.getChannelConfig(0).getItemConfig(j));

            if ( itemConfig.isExcluded() )
                continue;

                if ( itemConfig.isPlaceholder() == false)
                    samples.add(new Double(itemConfig.getValue()));
        }

        double average = Statistics.average((Double[]) samples.toArray(new Double[0]));

        return new Double(average);
    }

    /* Derived values of items that are neither excluded nor placeholders. */
    public Double  calculateDerivedValueStd()
    {
        LineItemConfig itemConfig = null;
        List samples = new ArrayList();

        for(int j = 0; j < this.getChannelConfig(0).getItemConfigs().size(); j++) {
            itemConfig = (LineItemConfig)(this.getChannelConfig(0).getItemConfig(j));

            if ( itemConfig.isExcluded() )
                continue;

                if ( itemConfig.isPlaceholder() == false)
                    samples.add(new Double(itemConfig.getValue()));
        }

        double sigma = Statistics.sigma((Double[]) samples.toArray(new Double[0]));

        return new Double(sigma);
    }

    public Double  calculateRawDataAvg()
    {
        LineItemConfig itemConfig = null;
        List samples = new ArrayList();

        for(int j = 0; j < this.getChannelConfig(0).getItemConfigs().size(); j++) {
            itemConfig = (LineItemConfig)(this.getChannelConfig(0).getItemConfig(j));

            if ( itemConfig.isExcluded() )
                continue;

            if ( itemConfig.isPlaceholder() )
                continue;

            // NaN readings are dropped so a single missing value does not turn the whole average
            // into NaN.
            for (int k=0; k<itemConfig.getRawDatas().size(); k++) {
                if (!Double.isNaN(itemConfig.getRawData(k).getValue()))
                     samples.add(new Double(itemConfig.getRawData(k).getValue()));
            }
        }

        double average = Statistics.average((Double[]) samples.toArray(new Double[0]));

        return new Double(average);
    }

    /* Raw data only. */
    public Double  calculateRawDataStd()
    {
        LineItemConfig itemConfig = null;
        List samples = new ArrayList();

        for(int j = 0; j < this.getChannelConfig(0).getItemConfigs().size(); j++) {
            itemConfig = (LineItemConfig)(this.getChannelConfig(0).getItemConfig(j));

            if ( itemConfig.isExcluded() || itemConfig.isPlaceholder())
                continue;

            // A null raw-data list counts as an item with no samples.
            if ( itemConfig.getRawDatas() == null)
                continue;

            for (int k=0; k<itemConfig.getRawDatas().size(); k++) {
                if (!Double.isNaN(itemConfig.getRawData(k).getValue()))
                    samples.add(new Double(itemConfig.getRawData(k).getValue()));
            }
        }

        double sigma = Statistics.sigma((Double[]) samples.toArray(new Double[0]));
        return new Double(sigma);
    }
}
