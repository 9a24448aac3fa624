/*
 * Derives counts and three-sigma control limits for a variables chart from the item configs of
 * channel 0, always skipping excluded and placeholder items. calculateControlLimit first fills the
 * average and sigma through calculateAvgSigma, then stores avg ± 3 sigma through the inherited
 * setters. With formula 1 it uses each item's single value; otherwise it uses every non-NaN raw
 * data value from the items. Each calculate method rebuilds its own sample list from the current
 * item state, so it reflects exclusion changes made since the last call.
 */
package com.lordato.spc.common;

import com.lordato.spc.util.Statistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VariableGraphConfig extends GraphConfig
{

	protected VariableGraphConfig()
	{
		super();

	}

	protected VariableGraphConfig(String graphType)
	{
		super(graphType);
	}

	protected VariableGraphConfig(String graphId, String graphType)
	{
		super(graphId, graphType);
	}

	protected VariableGraphConfig(String graphId, String graphType,
			String graphVersion, String graphTitle, String unit)
	{
		super(graphId, graphType, graphVersion, graphTitle, unit);
	}

	/**
	 * Counts items flagged excluded, whether or not they are placeholders.
	 */
	public int getExcludedCount()
	{
		int exCount = 0;

		ChannelConfig aChannelConfig = null;
		LineItemConfig aItemConfig = null;

		// Assuming that there is only one channel config in current graph
		aChannelConfig = getChannelConfig(0);

		for (int j = 0; j < aChannelConfig.getItemConfigs().size(); j++)
		{
			aItemConfig = (LineItemConfig) aChannelConfig.getItemConfig(j);

			if (aItemConfig.isExcluded())
				exCount += 1;
		}

		return exCount;
	}

	/**
	 * Sums the raw data list sizes of included, non-placeholder items; NaN values are counted
	 * here, unlike in getTotalInSpecRawDataCount.
	 */
	public int getTotalRawDataCount()
	{
		int total = 0;

		ChannelConfig aChannelConfig = null;
		LineItemConfig aItemConfig = null;

		// Assuming that there is only one channel config in current graph
		aChannelConfig = getChannelConfig(0);

		for (int j = 0; j < aChannelConfig.getItemConfigs().size(); j++)
		{
			aItemConfig = (LineItemConfig) aChannelConfig.getItemConfig(j);

			if (!aItemConfig.isExcluded() && !aItemConfig.isPlaceholder())
			{
				total += aChannelConfig.getItemConfig(j).getRawDatasSize();
			}
		}

		return total;
	}

	/**
	 * Counts raw values of included, non-placeholder items that are not NaN and that isOutOfSpec
	 * does not reject.
	 */
	public int getTotalInSpecRawDataCount()
	{
		int totalInSpec = 0;

		//		Assuming that there is only one channel config in current graph
		ChannelConfig aChannelConfig = getChannelConfig(0);
		LineItemConfig aItemConfig = null;

		for (int j = 0; j < aChannelConfig.getItemConfigs().size(); j++)
		{
			aItemConfig = (LineItemConfig) aChannelConfig.getItemConfig(j);

			if (!aItemConfig.isExcluded() && !aItemConfig.isPlaceholder())
			{
				RawData rawData = null;
				for (Iterator rawDataIterator = aItemConfig.getRawDatas()
						.iterator(); rawDataIterator.hasNext();)
				{
					rawData = (RawData) rawDataIterator.next();
					if (!Double.isNaN(rawData.getValue())
							&& !isOutOfSpec(rawData.getValue()))
					{
						totalInSpec += 1;
					}
				}
			}
		}

		return totalInSpec;
	}

	/**
	 * calculateAvgSigma must run first because the limits read getAvg and getSigma. For average 10
	 * and sigma 0.5 the limits are 11.5, 10 and 8.5; the lower limit is not clamped, so it can be
	 * negative.
	 */
	public void calculateControlLimit(int formula)
	{
		calculateAvgSigma(formula);
		double ucl = getAvg() + 3 * getSigma();
		double cl = getAvg();
		double lcl = getAvg() - 3 * getSigma();

		setUCL_R(new Double(ucl));
		setCL_R(new Double(cl));
		setLCL_R(new Double(lcl));
	}

	/**
	 * Any formula other than 1 falls through to the raw data statistics.
	 */
	private void calculateAvgSigma(int formula)
	{
		if (formula == 1)
		{
			setAvg(calculateDerivedValueAvg());
			setSigma(calculateDerivedValueStd());
		}
		else
		{
			setAvg(calculateRawDataAvg());
			setSigma(calculateRawDataStd());
		}
	}

	/**
	 * Averages one value per included, non-placeholder item through Statistics.average.
	 */
	public Double calculateDerivedValueAvg()
	{
		LineItemConfig itemConfig = null;
		List samples = new ArrayList();

		for (int j = 0; j < getChannelConfig(0).getItemConfigs().size(); j++)
		{
			itemConfig = (LineItemConfig) getChannelConfig(0).getItemConfig(j);

			if (!itemConfig.isExcluded() && !itemConfig.isPlaceholder())
			{
				samples.add(new Double(itemConfig.getValue()));
			}
		}

		double average = Statistics.average((Double[]) samples
				.toArray(new Double[]
				{}));

		return new Double(average);
	}

	/**
	 * Uses the same item selection as calculateDerivedValueAvg but passes the values to
	 * Statistics.sigma.
	 */
	public Double calculateDerivedValueStd()
	{

		LineItemConfig itemConfig = null;
		List samples = new ArrayList();

		for (int j = 0; j < getChannelConfig(0).getItemConfigs().size(); j++)
		{
			itemConfig = (LineItemConfig) getChannelConfig(0).getItemConfig(j);

			if (!itemConfig.isExcluded() && !itemConfig.isPlaceholder())
			{
				samples.add(new Double(itemConfig.getValue()));
			}
		}

		double sigma = Statistics.sigma((Double[]) samples
				.toArray(new Double[]
				{}));

		return new Double(sigma);
	}

	/**
	 * Pools every non-NaN raw value from included, non-placeholder items, so an item with more
	 * readings weighs more in the average.
	 */
	public Double calculateRawDataAvg()
	{
		LineItemConfig itemConfig = null;
		List samples = new ArrayList();

		for (int j = 0; j < getChannelConfig(0).getItemConfigs().size(); j++)
		{
			itemConfig = (LineItemConfig) getChannelConfig(0).getItemConfig(j);

			if (!itemConfig.isExcluded() && !itemConfig.isPlaceholder())
			{
				for (int k = 0; k < itemConfig.getRawDatas().size(); k++)
				{
					if (!Double.isNaN(itemConfig.getRawData(k).getValue()))
					{
						samples.add(new Double(itemConfig.getRawData(k)
								.getValue()));
					}

				}
			}
		}

		double average = Statistics.average((Double[]) samples
				.toArray(new Double[]
				{}));

		return new Double(average);
	}

	public Double calculateRawDataStd()
	{
		LineItemConfig itemConfig = null;
		List samples = new ArrayList();

		for (int j = 0; j < getChannelConfig(0).getItemConfigs().size(); j++)
		{
			itemConfig = (LineItemConfig) getChannelConfig(0).getItemConfig(j);

			if (!itemConfig.isExcluded() && !itemConfig.isPlaceholder())
			{
				// An item whose raw data list is null adds nothing to the pooled samples.
				if (itemConfig.getRawDatas() != null)
				{
					for (int k = 0; k < itemConfig.getRawDatas().size(); k++)
					{
						if (!Double.isNaN(itemConfig.getRawData(k).getValue()))
						{
							samples.add(new Double(itemConfig.getRawData(k)
									.getValue()));
						}

					}
				}
			}
		}

		double sigma = Statistics.sigma((Double[]) samples
				.toArray(new Double[]
				{}));

		return new Double(sigma);
	}
}
