/*
 * Holds one measured value and the sample count it stands for; NPGraphConfig uses the first
 * record's count as n. Serialization uses only the default field handling.
 */
package com.lordato.spc.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * It is the raw data for an item on the X axis of a graph.
 */
public class RawData extends CommonChartObject {
    private double _Value;
    /**
     * With the default of 1, a record counts as a single sample until a count is set.
     */
    private double _sampleCount = 1;

    public RawData() {
    }

    public RawData( double value ) {
        _Value = value;
    }

    public double getValue(){
        return _Value;
    }

    public void setValue( double value ){
        _Value = value;
    }

    public double getSampleCount() {
      return _sampleCount;
    }

    public void setSampleCount( double sampleCount ) {
      _sampleCount = sampleCount;
    }

    private void readObject( ObjectInputStream ois ) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    private void writeObject( ObjectOutputStream oos ) throws IOException {
        oos.defaultWriteObject();
    }
}
