/*
 * Computes three-sigma control limits for a proportion from an average fraction and a sample size,
 * and scales each result by 100 so the limits come out as percentages.
 */
package com.lordato.spc.common;

public class PGraphConfig extends AttributeGraphConfig
{

	PGraphConfig()
	{
		super();
	}

	PGraphConfig(String graphType)
	{
		super(graphType);
	}

	PGraphConfig(String graphId, String graphType)
	{
		super(graphId, graphType);
	}

	PGraphConfig(String graphId, String graphType, String graphVersion,
			String graphTitle, String unit)
	{
		super(graphId, graphType, graphVersion, graphTitle, unit);
	}

	protected Double calculateAttributeUCL(double average, double sample)
	{
		// Variance of the fraction is p(1-p)/n. For average 0.1 and sample 100 this is 0.0009, so
		// sigma is 0.03 and the upper limit is 100*(0.1+0.09) = 19.0.
		double s = Math.abs(average * (1 - average)) / sample;
		return new Double(100 * (average + 3 * Math.sqrt(s)));
	}

	protected Double calculateAttributeCL(double average, double sample)
	{
		return new Double(100 * average);
	}

	protected Double calculateAttributeLCL(double average, double sample)
	{
		double s = Math.abs(average * (1 - average)) / sample;
		double lcl = average - 3 * Math.sqrt(s);
		// A negative lower limit is clamped to 0; with the same numbers the lower limit is 1.0.
		return lcl > 0 ? new Double(100 * lcl) : new Double(0);
	}
}
