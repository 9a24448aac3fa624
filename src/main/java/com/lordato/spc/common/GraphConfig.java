/*
 * Holds the settings of one chart: identity and title, number format, specification limits, two
 * sets of control limits, summary statistics and layout numbers, with the chart's channel
 * configurations kept in the inherited CommonChartObject sub-object list. The static
 * createGraphConfig is the entry point and picks a concrete subclass from a graph-type string.
 * Control limits come as an original set and a recalculated (_R) set, and the getters that take a
 * boolean choose between them. numberFormat renders values with the instance's fraction-digit
 * setting, which initDecimalFractionDigit can derive from the size of the target. Several counting
 * and limit methods throw in this class, so they work only where a subclass overrides them.
 */
package com.lordato.spc.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.List;

/**
 * This is the class which specifies the configuration of a graph.
 */
public class GraphConfig extends CommonChartObject {

    protected String _graphId           = "Default Graph";
    protected String _graphVersion      = "1.0";
    protected String _graphTitle        = "Default Title";
    protected boolean _isShowTitle;    // flag for whether to show Title

    /**
     * setDecimalFractionDigit keeps this at 1 or more, and numberFormat uses it as the maximum
     * number of digits, not a fixed count.
     */
    protected int _DecimalFractionDigit = 2; // decimal digit after the '.'
                                           // default is 2

    protected String _graphType;

    protected String _unit              = "Unit";
    /**
     * Specification limits; null means no limit on that side, which isOutOfSpec treats as never
     * exceeded and numberFormat prints as "none".
     */
    protected Double _USL               = null;
    protected Double _LSL               = null;
    protected Double _TargetValue       = null;

    private Double _UCL              = null;         // Upper Control Limit
    private Double _LCL              = null;         // Lower Control Limit
    private Double _CenterLine       = null;         // Center Line
    /**
     * Recalculated counterparts of the three limits above, returned by getUCL, getLCL and
     * getCenterLine when they are passed true.
     */
    private Double _UCL_R            = null;       // Upper Control Limit
    private Double _LCL_R            = null;       // Lower Control Limit
    private Double _CL_R             = null;        // Center Line

    /**
     * Summary statistics stored as given; nothing in this class computes them.
     */
    protected Double _Avg = null;
    protected Double _Sigma = null;

    private boolean _HaveAdditionalChannel = false; // Flag for the graph has additional channel
    private boolean _HaveMaxMin = false; // Flag for the graph has max-min channel

    private int _PlotNumber = 0; // the plot number on the graph
    private int _WindowNumber = 0;

    private int limitType = 0;

    public Double getAvg() {
        return _Avg;
    }

    public void setAvg( Double avg ) {
        this._Avg = avg;
    }

    public Double getSigma() {
        return _Sigma;
    }

    public void setSigma( Double sigma ) {
        this._Sigma = sigma;
    }

    /**
     * Compares type with the GraphType constants ignoring case, so "xbar" and "XBAR" both give a
     * VariableGraphConfig. XBAR, SIGMA, RANGE, V and TREND share that class, while P, NP, U, C,
     * HISTOGRAM and BOX each get their own. Any other string, including the GraphType names
     * INDIVIDUAL, MR, MA, CUM and CUSUM_TABULAR, ends in IllegalArgumentException. A null type
     * matches no branch and throws the same way.
     */
    public static GraphConfig createGraphConfig( String type ) {
        if ( GraphType.XBAR.equalsIgnoreCase( type ) ) {
            return new VariableGraphConfig( type );
        } else if ( GraphType.SIGMA.equalsIgnoreCase( type ) ) {
            return new VariableGraphConfig( type );
        } else if ( GraphType.RANGE.equalsIgnoreCase( type ) ) {
            return new VariableGraphConfig( type );
        } else if ( GraphType.V.equalsIgnoreCase( type ) ) {
            return new VariableGraphConfig( type );
        }else if ( GraphType.P.equalsIgnoreCase( type ) ) {
            return new PGraphConfig( type );
        }else if ( GraphType.NP.equalsIgnoreCase( type ) ) {
            return new NPGraphConfig( type );
        }else if ( GraphType.U.equalsIgnoreCase( type ) ) {
            return new UGraphConfig( type );
        }else if ( GraphType.C.equalsIgnoreCase( type ) ) {
            return new CGraphConfig( type );
        } else if ( GraphType.HISTOGRAM.equalsIgnoreCase( type ) ) {
            return new BarGraphConfig( type );
        } else if ( GraphType.TREND.equalsIgnoreCase( type ) ) {
            return new VariableGraphConfig( type );
        } else if ( GraphType.BOX.equalsIgnoreCase( type ) ) {
            return new BoxGraphConfig( type );
        } else  {
            throw new IllegalArgumentException( "Unsupported graph type : " + type );
        }
    }

    /**
     * The no-argument form leaves _graphType null; the other constructors chain, each one adding
     * fields, and anything not passed keeps the defaults declared above, such as "Default Graph"
     * and "1.0".
     */
    protected GraphConfig() {
    }

    protected GraphConfig( String graphType ) {
        _graphType = graphType;
    }

    protected GraphConfig( String graphId, String graphType ) {
        this( graphType );
        _graphId = graphId;
    }

    protected GraphConfig( String graphId, String graphType,
                           String graphVersion, String graphTitle, String unit ) {
        this( graphId, graphType );
        _graphVersion = graphVersion;
        _graphTitle = graphTitle;
        _unit = unit;
    }

    /**
     * These serialization hooks do only the default field reading and writing.
     */
    private void readObject( ObjectInputStream ois ) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    private void writeObject( ObjectOutputStream oos ) throws IOException {
        oos.defaultWriteObject();
    }

    /**
     * @param graphId ID of the graph
     */
    public void setGraphId(String graphId){
        _graphId = graphId;
    }

    public String getGraphId(){
        return _graphId;
    }

    public String getGraphVersion(){
        return _graphVersion;
    }

    public void setGraphVersion( String graphVersion ) {
        _graphVersion = graphVersion;
    }

    public void setShowTitle( boolean showTitle ) {
        _isShowTitle = showTitle;
    }

    public boolean isShowTitle() {
        return _isShowTitle;
    }

    public int getDecimalFractionDigit() {
        return _DecimalFractionDigit;
    }

    /**
     * Clamps to a minimum of 1: passing 0 or -3 stores 1, and passing 5 stores 5.
     */
    public void setDecimalFractionDigit( int i ) {
        if ( i < 1 ) {
            _DecimalFractionDigit = 1;
        } else {
            _DecimalFractionDigit = i;
        }
    }

    /**
     * Picks the digit count from the absolute target value, or from calculateDerivedValueAvg when
     * no target is set, which requires this object to be a VariableGraphConfig. The thresholds are
     * exclusive: 1500 gives 1 digit, 1000 and 250 give 2, 50 gives 3, and 1 or 0.5 gives 4.
     */
    public void initDecimalFractionDigit() {
        double target;
        if( getTargetValue() != null ){
            target = Math.abs( getTargetValue().doubleValue() );
        }
        else{
            target = ( (VariableGraphConfig)this ).calculateDerivedValueAvg();
        }

        int fractionDigit;
        if( target > 1000 ){
            fractionDigit = 1;
        }
        else if( target > 100 ){
            fractionDigit = 2;
        }
        else if( target > 1 ){
            fractionDigit = 3;
        }
        else {
            fractionDigit = 4;
        }

        // Going through the setter keeps the minimum-of-1 rule, though every branch here already
        // yields a value from 1 to 4.
        this.setDecimalFractionDigit( fractionDigit );
    }

    /**
     * Format the target, USL or LSL
     */
    public String numberFormat( Double d ) {
        return numberFormat( d, _DecimalFractionDigit );
    }

    /**
     * Format the target, USL or LSL
     */
    public String numberFormat( double d ) {
        return numberFormat( d, _DecimalFractionDigit );
    }

    /**
     * Null gives "none" and NaN gives "NaN" before any formatting; all other values go to the
     * double overload.
     */
    public static String numberFormat( Double d, int fractionDigits ) {
        if ( d == null ) {
            return "none";
        }

        if ( d.isNaN() ) {
            return "NaN";
        }

        return numberFormat( d.doubleValue(), fractionDigits );
    }

    /**
     * Format the target, USL or LSL
     */
    public static String numberFormat( double d, int fractionDigits ) {
      // A new DecimalFormat per call, in the default locale, rounds to at most fractionDigits
      // places, with no thousands separator and no trailing zeros: in a locale using '.',
      // 1234.5678 with 2 gives "1234.57" and 2.5 with 3 gives "2.5".
      DecimalFormat form = new DecimalFormat();
      form.setMaximumFractionDigits( fractionDigits );
      form.setGroupingUsed( false );
      return form.format( d );
    }

    /**
     * Fixed 3-digit variants that ignore the instance's digit setting.
     */
    public static String numberFormatStatic( double d ) {
        return numberFormat(d, 3);
    }

    public static String numberFormatStatic( Double d ) {
        return numberFormat(d, 3);
    }

    public String getGraphType(){
        return _graphType;
    }

    public String getUnit(){
        return _unit;
    }

    public void setUnit(String string){
        _unit = string;
    }

    public String getGraphTitle(){
        return _graphTitle;
    }

    public Double getLSL() {
        return _LSL;
    }

    public Double getTargetValue() {
        return _TargetValue;
    }

    public Double getUSL() {
        return _USL;
    }

    public void setGraphTitle(String string){
        _graphTitle = string;
    }

    public void setLSL(Double double1){
        _LSL = double1;
    }

    public void setTargetValue(Double double1){
        _TargetValue = double1;
    }

    public void setUSL(Double double1){
        _USL = double1;
    }

    /**
     * Channel configurations live in the inherited sub-object list; the boolean result is whatever
     * addSubObj or removeSubObj returns.
     */
    public boolean addChannelConfig( ChannelConfig aChannelConfig ) {
        return addSubObj( aChannelConfig );
    }

    public boolean removeChannelConfig( ChannelConfig aChannelConfig ) {
        return removeSubObj( aChannelConfig );
    }

    /**
     * Negative indexes are rejected before the inherited lookup, and the element is cast to
     * ChannelConfig, so the sub-object list must hold only ChannelConfig entries.
     */
    public ChannelConfig getChannelConfig( int index ) {
        if ( ( index < 0 ) || ( index > getSubObjs().size() ) ) {
           throw new IndexOutOfBoundsException();
        } else {
           return (ChannelConfig) getSubObj( index );
        }
    }

    public ChannelConfig removeChannelConfig( int index ) {
        if ( ( index < 0 ) || ( index > getSubObjs().size() ) ) {
           throw new IndexOutOfBoundsException();
        } else {
           return (ChannelConfig) removeSubObj( index );
        }
    }

    /**
     * Returns whatever getSubObjs returns, as an untyped List.
     */
    public List getChannelConfigs() {
        return getSubObjs();
    }

    public int getChannelConfigsSize() {
        return getSubObjs().size();
    }

    public void replaceChannelConfigs( List newSubObjs ) {
        replaceSubObjs( newSubObjs );
    }

    /**
     * This method and the next three always throw RuntimeException in this class, so callers need
     * an instance whose class overrides them.
     */
    public int getExcludedCount() {
        throw new RuntimeException( "should not be called!" );
    }

    public int getTotalRawDataCount() {
        throw new RuntimeException( "should not be called!" );
    }

    public void calculateControlLimit( int formula ) {
        throw new RuntimeException( "Should never be called!" );
    }

    public int getTotalInSpecRawDataCount() {
        throw new RuntimeException( "should not be called!" );
    }

    /**
     * The comparisons are strict: with USL 10 and LSL 2, the values 10 and 2 are in spec while
     * 10.01 and 1.99 are out. A null limit is skipped, so with both null nothing is out of spec.
     * NaN compares false both ways, so it is never out of spec.
     */
    protected boolean isOutOfSpec( double value ) {
        if ( _USL != null && value > _USL.doubleValue() ) {
            return true;
        }
        if ( _LSL != null && value < _LSL.doubleValue() ) {
            return true;
        }
        return false;
    }

    public Double getCenterLine() {
        return _CenterLine;
    }

    public void setCenterLine( Double centerLine ) {
        _CenterLine = centerLine;
    }

    public Double getCL_R() {
        return _CL_R;
    }

    public void setCL_R( Double _cl_r ) {
        _CL_R = _cl_r;
    }

    public Double getLCL() {
        return _LCL;
    }

    public void setLCL( Double _lcl ) {
        _LCL = _lcl;
    }

    public Double getLCL_R() {
        return _LCL_R;
    }

    public void setLCL_R( Double _lcl_r ) {
        _LCL_R = _lcl_r;
    }

    public Double getUCL() {
        return _UCL;
    }

    public void setUCL( Double _ucl ) {
        _UCL = _ucl;
    }

    public Double getUCL_R() {
        return _UCL_R;
    }

    public void setUCL_R( Double _ucl_r ) {
        _UCL_R = _ucl_r;
    }

    /**
     * true selects the recalculated (_R) limit and false the original one; the LCL and UCL
     * variants below follow the same rule.
     */
    public Double getCenterLine( boolean isRecalculated ) {
        if ( isRecalculated ) {
            return getCL_R();
        } else {
            return getCenterLine();
        }
    }

    public Double getLCL( boolean isRecalculated ) {
        if ( isRecalculated ) {
            return getLCL_R();
        } else {
            return getLCL();
        }
    }

    public Double getUCL( boolean isRecalculated ) {
        if ( isRecalculated ) {
            return getUCL_R();
        } else {
            return getUCL();
        }
    }



    public boolean isHaveAdditionalChannel() {
        return _HaveAdditionalChannel;
    }

    public void setHaveAdditionalChannel( boolean haveAdditionalChannel ) {
        _HaveAdditionalChannel = haveAdditionalChannel;
    }

    public boolean isHaveMaxMin() {
        return _HaveMaxMin;
    }

    public void setHaveMaxMin( boolean haveMaxMin ) {
        _HaveMaxMin = haveMaxMin;
    }

    /**
     * The plot and window numbers default to 0 and are only stored and returned here.
     */
    public int getPlotNumber() {
        return _PlotNumber;
    }

    public void setPlotNumber( int plotNumber ) {
        _PlotNumber = plotNumber;
    }

    public int getWindowNumber() {
        return _WindowNumber;
    }

    public void setWindowNumber( int windowNumber ) {
        this._WindowNumber = windowNumber;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType( int limitType ) {
        this.limitType = limitType;
    }

}
