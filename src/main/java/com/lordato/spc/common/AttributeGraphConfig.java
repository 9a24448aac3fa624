/*
 * Base for charts of attribute data, whose items are all read as LineItemConfig across every
 * channel config. Three counting methods walk every item in every channel and tally excluded,
 * usable and in-spec items, where usable means neither excluded nor a placeholder.
 * calculateControlLimit pools the first raw data of the usable items into one ratio, total value
 * over total sample count, and writes each item's R limits from it. The formulas for the upper,
 * centre and lower limit are left to subclasses.
 */
package com.lordato.spc.common;

public abstract class AttributeGraphConfig extends GraphConfig {

    protected AttributeGraphConfig() {
    }

    protected AttributeGraphConfig(String graphType) {
        super(graphType);
    }

    protected AttributeGraphConfig(String graphId, String graphType) {
        super(graphId, graphType);
    }

    protected AttributeGraphConfig(
            String graphId,
            String graphType,
            String graphVersion,
            String graphTitle,
            String unit) {
        super(graphId, graphType, graphVersion, graphTitle, unit);
    }

    /**
     * Get the excluded count
     * @return the excluded count
     */
    public int getExcludedCount()
    {
        // Counts every excluded item, whether or not it is a placeholder; an item that is not a
        // LineItemConfig causes a ClassCastException.
        int exCount = 0;
        ChannelConfig aChannelConfig = null;
        LineItemConfig aItemConfig = null;
        for (int i = 0; i < this.getChannelConfigs().size(); i++)
        {
            aChannelConfig = this.getChannelConfig(i);
            for (int j = 0; j < this.getChannelConfig(i).getItemConfigs().size(); j++)
            {
                aItemConfig = (LineItemConfig) aChannelConfig.getItemConfig(j);
                if (aItemConfig.isExcluded()) exCount++;
            }
        }
        return exCount;
    }

    /**
     * Get the total raw data count
     * @return the total raw data count
     */
    public int getTotalRawDataCount() {
        int total = 0;
        ChannelConfig aChannelConfig = null;
        LineItemConfig aItemConfig = null;
        for (int i = 0; i < this.getChannelConfigs().size(); i ++) {
            aChannelConfig = this.getChannelConfig(i);
            for (int j = 0; j < aChannelConfig.getItemConfigs().size(); j++) {
                aItemConfig = (LineItemConfig) aChannelConfig.getItemConfig(j);
                // Counts items that are neither excluded nor placeholders, the same filter
                // calculateControlLimit uses for its average.
                if (!aItemConfig.isExcluded() && !aItemConfig.isPlaceholder())
                    total++;
            }
        }
        return total;
    }

    /**
     * Get the total count in specification
     * @return the total count in specification
     */
    public int getTotalInSpecRawDataCount() {
        int totalInSpec = 0;
        ChannelConfig aChannelConfig = null;
        LineItemConfig aItemConfig = null;
        for (int i = 0; i < this.getChannelConfigs().size(); i ++) {
            aChannelConfig = this.getChannelConfig(i);
            for (int j = 0; j < aChannelConfig.getItemConfigs().size(); j++) {
                aItemConfig = (LineItemConfig) aChannelConfig.getItemConfig(j);
                // Of the items getTotalRawDataCount would count, keeps only those whose value
                // isOutOfSpec does not flag, so this never exceeds that count.
                if (!aItemConfig.isExcluded() && !aItemConfig.isPlaceholder())
                    if (!this.isOutOfSpec(aItemConfig.getValue()))
                        totalInSpec++;
            }
        }
        return totalInSpec;
    }

    /**
     * Sets UCL_R, CL_R and LCL_R on every usable item; if the usable items' sample counts total
     * zero, it prints a warning and returns without setting any limit.
     */
    public void calculateControlLimit(int formula) {
        ChannelConfig[] channelConfigs = null;
        ItemConfig[] itemConfigs = null;
        double sum = 0, sampleSum = 0;
        double average = 0;
        double sampleCount = 0;
        int channelSize = 0, itemSize = 0;
        channelConfigs = (ChannelConfig[]) this.getChannelConfigs().toArray(new ChannelConfig[0]);
        channelSize = channelConfigs.length;
        for (int i = 0; i < channelSize; i++) {
            itemConfigs = (ItemConfig[]) channelConfigs[i].getItemConfigs().toArray(new LineItemConfig[0]);
        }
        // get the average
        for (int i = 0; i < channelConfigs.length; i++) {
            itemConfigs = (ItemConfig[]) channelConfigs[i].getItemConfigs().toArray(new LineItemConfig[0]);
            for (int j = 0; j < itemConfigs.length; j++) {
                if (!((LineItemConfig) itemConfigs[j]).isExcluded() && !((LineItemConfig) itemConfigs[j]).isPlaceholder()) {
                    // Only the first raw data of each item is read; its value adds to the
                    // numerator and its sample count to the denominator.
                    sum += itemConfigs[j].getRawData(0).getValue();
                    sampleSum += itemConfigs[j].getRawData(0).getSampleCount();
                    itemSize++;
                }
            }
        }
        if (sampleSum == 0) {
            System.out.println("Be careful: the data must be attribute type !Maybe you select a wrong chart!\n");
            return;
        } else {
            // Pooled ratio: values 2, 3 and 1 over sample counts of 100 each give 6 / 300 = 0.02.
            average = sum / sampleSum;
        }

        // set the limits of every item that is neither excluded nor a placeholder
        for (int i = 0; i < channelConfigs.length; i++) {
            itemConfigs = (ItemConfig[]) channelConfigs[i].getItemConfigs().toArray(new LineItemConfig[0]);
            for (int j = 0; j < itemConfigs.length; j++) {
                if (!(((LineItemConfig) itemConfigs[j]).isExcluded()) && !(((LineItemConfig) itemConfigs[j]).isPlaceholder())) {
                    sampleCount = itemConfigs[j].getRawData(0).getSampleCount();
                    // A usable item with a sample count below 1 stops the whole method, so items
                    // before it keep the limits just written and items after it keep their
                    // previous ones.
                    if (sampleCount < 1) {
                        System.out.println("Be careful:All data must be Attribute type!Maybe you select a wrong chart!\n");
                        return;
                    } else {
                        ((LineItemConfig) itemConfigs[j]).setUCL_R(
                                calculateAttributeUCL(average, sampleCount));
                        ((LineItemConfig) itemConfigs[j]).setCL_R(
                                calculateAttributeCL(average, sampleCount));
                        ((LineItemConfig) itemConfigs[j]).setLCL_R(
                                calculateAttributeLCL(average, sampleCount));
                    }

                } else
                    continue;
            }
        }
    }

    /**
     * Subclasses supply the chart's limit formulas; each receives the pooled average and the
     * item's own sample count, so items with different sample counts can get different limits.
     */
    protected abstract Double calculateAttributeUCL(double average, double sampleCount);
    protected abstract Double calculateAttributeCL(double average, double sampleCount);
    protected abstract Double calculateAttributeLCL(double average, double sampleCount);

}
