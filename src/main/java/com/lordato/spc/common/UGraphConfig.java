/*
 * Computes three-sigma control limits for a rate, taking the variance as the average divided by
 * the sample size, and scales every result by 100.
 */
package com.lordato.spc.common;

public class UGraphConfig extends AttributeGraphConfig
{

	UGraphConfig()
	{
		super();

	}

	UGraphConfig(String graphType)
	{
		super(graphType);
	}

	UGraphConfig(String graphId, String graphType)
	{
		super(graphId, graphType);
	}

	UGraphConfig(String graphId, String graphType, String graphVersion,
			String graphTitle, String unit)
	{
		super(graphId, graphType, graphVersion, graphTitle, unit);
	}

	protected Double calculateAttributeUCL(double average, double sample)
	{
		// For average 4 and sample 1, s is 4 and sigma is 2, so the upper limit is 100*(4+6) =
		// 1000.
		double s = average / sample;
		return new Double(100 * (average + 3 * Math.sqrt(s)));
	}

	protected Double calculateAttributeCL(double average, double sample)
	{
		return new Double(100 * average);
	}

	protected Double calculateAttributeLCL(double average, double sample)
	{
		double s = average / sample;
		double lcl = average - 3 * Math.sqrt(s);
		// A lower limit at or below zero yields 0, so with those numbers 4-6 = -2 gives 0.
		return lcl > 0 ? new Double(100 * lcl) : new Double(0);
	}

}
