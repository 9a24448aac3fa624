/*
 * Builds a Swing panel that shows one SPC chart: a column of line graphs, a shared horizontal
 * scroll bar, and a bottom row with a histogram, a box graph and a statistics table.
 * initialChartPanel must be called first, because it stores the ChartConfig and picks the master
 * graph config, and the box graph, histogram and statistics are all derived from that master
 * config. Most public methods pass a display action (labels, reference lines, highlighting,
 * grouping, excluding, noting points) on to the line graph panels, and some also pass it to the
 * box panel. addAnnotion sends a point comment to a servlet and applies the Annotation it returns.
 * The panel can also be saved as a JPEG or printed on one page.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.Annotation;
import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.BarGraphConfig;
import com.lordato.spc.common.BoxGraphConfig;
import com.lordato.spc.common.ChannelConfig;
import com.lordato.spc.common.ChartConfig;
import com.lordato.spc.common.GraphConfig;
import com.lordato.spc.common.LineItemConfig;
import com.lordato.spc.dialog.JCloseAlarmResultDialog;
import com.lordato.spc.dialog.JStatisticPanel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

public class ChartPanel extends JPanel implements Printable {
    private PmParamAnalysisSpcChart _SpcChart = null;

    private ChartConfig _ChartConfig = null;
    private GraphConfig _masterGraphConfig = null;
    /**
     * One panel per graph config, in list order, so getGraphPanel(i) matches getGraphConfig(i).
     */
    private GraphPanel[] _LineGraphPanels = null;
    private BoxGraphConfig _BoxGraphConfig = null;
    private BoxGraphPanel _BoxGraphPanel = null;
    private BarGraphConfig _BarGraphConfig = null;
    private BarGraphPanel _BarGraphPanel = null;
    /**
     * Shared by every line graph panel; its value and visible amount give the window of points
     * they draw.
     */
    private JScrollBar _ScrollBar = null ;
    /**
     * Bounds of the scroll bar range, set to 0 and the chart's point count.
     */
    private int _MinIndex = 0 ;
    private int _MaxIndex = 0 ;
    /**
     * Shows the values the ChartConfig computes for the master graph; refreshed through
     * updateStatisticPane.
     */
    private JStatisticPanel _StatisticPane;
    
    /**
     * Created on first use by addAnnotion and reused afterwards.
     */
    private JCloseAlarmResultDialog _CloseAlarmResultDialog = null ;

    public ChartPanel(PmParamAnalysisSpcChart spcChart) {
        _SpcChart = spcChart;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            this.setBackground(Color.lightGray);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    public ChartConfig getChartConfig() {
        return _ChartConfig ;
    }
    
    /**
     * Must run before the other methods, since they use the fields it sets. The scroll bar is
     * created before the line panels because each panel receives it. createBoxAndHistogramGraph
     * must run before initializeBoxGraphPanel because it sets _BoxGraphConfig and _BarGraphConfig.
     * Any NullPointerException from an incomplete config is printed as ERR-SPC-007 and rethrown as
     * a RuntimeException.
     */
    public void initialChartPanel(ChartConfig aChartConfig) {
        try {
	        _ChartConfig = aChartConfig;
	        int pointNumber = _ChartConfig.getNumberofPoints();
	        String chartTitle = _ChartConfig.getChartTitle();
	        this.setBorder(createNewBorder(chartTitle + " [TotalDataPoints = " +
	                pointNumber + " ]"));
	        _MinIndex = 0 ;
	        _MaxIndex = pointNumber ;
	        _ScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
	        // Value 0, extent pointNumber, range 0..pointNumber, so at first every point is
	        // visible (for example all 120 of 120) until the visible amount is reduced.
	        _ScrollBar.setValues(_MinIndex, _MaxIndex-_MinIndex, _MinIndex, _MaxIndex);
	        _ScrollBar.addAdjustmentListener(new AdjustmentListener() {
	            public void adjustmentValueChanged(AdjustmentEvent e) {
	                // The window runs from the thumb start for the visible amount: a value of 30
	                // with 50 visible sends points 30 to 80 to each line panel.
	                int start = e.getValue();
	                int range = _ScrollBar.getVisibleAmount();
	                for (int i = 0 ; i < _LineGraphPanels.length ; i++) {
	                	_LineGraphPanels[i].setVisiblePoints(start, start+range);
	                }
	            }
	        });

	        // Children stack vertically in the order they are added: line graphs, scroll bar row,
	        // then the bottom row.
	        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
	        if (aChartConfig.getGraphConfigs() != null) {
		        initializeLineGraphPanelList(aChartConfig.getGraphConfigs(), pointNumber);
	        }
	        
	        JPanel aPanel = new JPanel();
	        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
	        aPanel.add(_ScrollBar);
	        // Preferred sizes here and below are fractions of the panel's current size, so they
	        // are 0 if the panel has not been sized yet.
	        _ScrollBar.setPreferredSize(new Dimension(getWidth()*4/5,20));
	        aPanel.setPreferredSize(new Dimension(getWidth(),20));
	        aPanel.setBackground(Color.LIGHT_GRAY);
	        add(aPanel);
	        createBoxAndHistogramGraph(aChartConfig);
	        initializeBoxGraphPanel(_BoxGraphConfig, pointNumber);
	        System.out.print("here");
        }
        catch (NullPointerException ne) {
            System.out.println("ERR-SPC-007:\nThe format of ChartConfig isn't valid , please check it again !");
            throw new RuntimeException("ERR-SPC-007");
        }
    }
    
    /**
     * Scans the graph configs in order and takes the first XBAR, C, U, P or NP graph
     * (case-insensitive) as master. If there is none, it throws a RuntimeException. Statistics are
     * computed on the master before the box config and the histogram config are built from it, and
     * the histogram uses the bin count from AppletConfigClient.
     */
    private void createBoxAndHistogramGraph(ChartConfig chartConfig) {
        GraphConfig graphConfig = null; 
        GraphConfig masterGraphConfig = null; 
        for (int i = 0; i < chartConfig.getGraphConfigs().size(); i++) {

            if (chartConfig.getGraphConfig(i).getGraphType().equalsIgnoreCase("XBAR")) {
                masterGraphConfig = chartConfig.getGraphConfig(i);
                break;
            }else if (chartConfig.getGraphConfig(i).getGraphType().equalsIgnoreCase("C")||
            		chartConfig.getGraphConfig(i).getGraphType().equalsIgnoreCase("U")||
            		chartConfig.getGraphConfig(i).getGraphType().equalsIgnoreCase("P")||
            		chartConfig.getGraphConfig(i).getGraphType().equalsIgnoreCase("NP")) {
                masterGraphConfig = chartConfig.getGraphConfig(i);
                break;
            }
            
        }
        if (masterGraphConfig == null) {
        	System.out.println("wrong chart config, there is no xbar graph ,or p,c,u,np graph!");
        	throw new RuntimeException();
        }
        _masterGraphConfig = masterGraphConfig;
        _ChartConfig.calculateStatistics(masterGraphConfig);
        graphConfig = GraphConfig.createGraphConfig("BOX");
        ((BoxGraphConfig) graphConfig).initWithGraphConfig(masterGraphConfig,null);
        _BoxGraphConfig = (BoxGraphConfig) graphConfig;
        
        graphConfig = GraphConfig.createGraphConfig("HISTOGRAM");
        ((BarGraphConfig) graphConfig).initWithGraphConfig(masterGraphConfig, AppletConfigClient.getBinCount());
        _BarGraphConfig = (BarGraphConfig) graphConfig;
    }
    
    /**
     * totalPanels is the graph count plus one, which leaves a share of the height for the bottom
     * row. With 3 graphs and a height of 800, each graph row prefers 800/4 = 200 and the grid
     * prefers 800*3/4 = 600.
     */
    private void initializeLineGraphPanelList(List graphConfigs, int numberOfPoint) {
        _LineGraphPanels = new GraphPanel[graphConfigs.size()];
        // One column with as many rows as graphs, so each row gets an equal height.
        JPanel graphsPanel = new JPanel(new GridLayout(0,1));

        graphsPanel.setBackground(Color.LIGHT_GRAY);
        int panelIndex = 0;
        int totalPanels = graphConfigs.size() +1;
        for (int i = 0; i < graphConfigs.size(); i++) {
        	_LineGraphPanels[panelIndex] = GraphPanel.createGraphPanel((GraphConfig) graphConfigs.get(i));
            _LineGraphPanels[panelIndex].setChartPanel(this);
            _LineGraphPanels[panelIndex].setPointCount(numberOfPoint);
            // Gives the panel the shared scroll bar created in initialChartPanel.
            _LineGraphPanels[panelIndex].setScrollBar(_ScrollBar);
            _LineGraphPanels[panelIndex].replaceWithNewBorder(((GraphConfig) graphConfigs.get(i)).getGraphTitle());
            JPanel aPanel = null;
            aPanel = new JPanel(true);
            aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
            aPanel.setBackground(Color.WHITE);
            _LineGraphPanels[panelIndex].setPreferredSize(new Dimension((getWidth()*4/5),getHeight()/totalPanels));
            aPanel.add(_LineGraphPanels[panelIndex]);
            aPanel.setPreferredSize(new Dimension(getWidth(),getHeight()/totalPanels));
            aPanel.setBackground(Color.LIGHT_GRAY);
            graphsPanel.add(aPanel);

            panelIndex++;
        }
        
        JPanel xPanel = new JPanel();
        xPanel.setLayout(new BoxLayout(xPanel, BoxLayout.X_AXIS));
        graphsPanel.setPreferredSize(new Dimension(getWidth(),getHeight()*graphConfigs.size()/totalPanels));
        xPanel.add(graphsPanel);
        xPanel.setPreferredSize(new Dimension(getWidth(),getHeight()*graphConfigs.size()));
        xPanel.setBackground(Color.LIGHT_GRAY);
        add(xPanel);
    }
    /**
     * Builds the bottom row: histogram, box graph, then a column with a spacer above the
     * scrollable statistics table. Widths are 3/8, 3/8 and 1/4 of the panel, for example 375, 375
     * and 250 at a width of 1000. It needs _LineGraphPanels and _BarGraphConfig to be set already.
     */
    private void initializeBoxGraphPanel(BoxGraphConfig graphConfig, int numberOfPoint) {
        int totalPanels = _LineGraphPanels.length+1 ;
        _BoxGraphPanel = (BoxGraphPanel) GraphPanel.createGraphPanel(graphConfig);
        _BoxGraphPanel.setChartPanel(this);
        _BoxGraphPanel.setPointCount(numberOfPoint);
        _BoxGraphPanel.replaceWithNewBorder(graphConfig.getGraphTitle());
 
        _BarGraphPanel= (BarGraphPanel) GraphPanel.createGraphPanel(_BarGraphConfig);
        _BarGraphPanel.setChartPanel(this);
        _BarGraphPanel.replaceWithNewBorder(_BarGraphConfig.getGraphTitle());

        _StatisticPane = new JStatisticPanel(getChartConfig());
        JScrollPane statisticPane = new JScrollPane(_StatisticPane);
        statisticPane.setPreferredSize(new Dimension(getWidth()*1/4,getHeight()/totalPanels));
        statisticPane.setBorder(BorderFactory.createLineBorder(Color.BLACK,1));
        
        // Preferred, minimum and maximum are the same, so BoxLayout keeps the gap at exactly 5
        // pixels.
        JPanel blankPanel = new JPanel() ;
        blankPanel.setPreferredSize(new Dimension(getWidth()*1/4,5));
        blankPanel.setMaximumSize(new Dimension(getWidth()*1/4,5));
        blankPanel.setMinimumSize(new Dimension(getWidth()*1/4,5));
        blankPanel.setBackground(Color.LIGHT_GRAY);
        
        JPanel bPanel = new JPanel();
        bPanel.setLayout(new BoxLayout(bPanel, BoxLayout.Y_AXIS));
        bPanel.setBackground(Color.LIGHT_GRAY);
        bPanel.setPreferredSize(new Dimension(getWidth()*1/4,getHeight()/totalPanels));
        bPanel.add(blankPanel);
        bPanel.add(statisticPane);

        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
        aPanel.setBackground(Color.WHITE);
        
        aPanel.add(_BarGraphPanel);
        _BarGraphPanel.setPreferredSize(new Dimension(getWidth()*3/8,getHeight()/totalPanels));
        aPanel.add(_BoxGraphPanel);
        _BoxGraphPanel.setPreferredSize(new Dimension(getWidth()*3/8,getHeight()/totalPanels));
        aPanel.add(bPanel);
        
        aPanel.setPreferredSize(new Dimension(getWidth(),getHeight()));
        aPanel.setBackground(Color.LIGHT_GRAY);
        add(aPanel);
        
    }
    
    /**
     * Redraws the table from values already computed on the ChartConfig, so calculateStatistics
     * runs before it.
     */
    private void updateStatisticPane() {
        _StatisticPane.updateValues();
    }
    
    /**
     * Raised etched frame with the title centred.
     */
    private TitledBorder createNewBorder(String aChartTitle) {
        Border etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
        TitledBorder aBorder = BorderFactory.createTitledBorder(etchedBorder,aChartTitle);
        aBorder.setTitleJustification(TitledBorder.CENTER);
       return aBorder;
    }

    /**
     * Each forwarder below skips groups that have not been built yet, where it checks for null.
     */
    public void showXLabel() {
		if (_LineGraphPanels != null) {
		    for (int i = 0; i < _LineGraphPanels.length; i++) {
		        _LineGraphPanels[i].showXLabel();
			}
        }
        if (_BoxGraphPanel != null) {
            _BoxGraphPanel.showXLabel();
        }    
	}
	/**
	 * Applies only to the line panels; the box and histogram panels are left unchanged.
	 */
	public void changeLabel(String lable) {
		if (_LineGraphPanels != null) {
		    for (int i = 0; i < _LineGraphPanels.length; i++) {
		        _LineGraphPanels[i].changeLabel(lable);
			}
        }
	}
	public void selectPoint(int channelIndex, int spotIndex) {
		if (_LineGraphPanels != null) {
		    for (int i = 0; i < _LineGraphPanels.length; i++) {
		        _LineGraphPanels[i].selectPoint(channelIndex, spotIndex);
			}
        }
	}
	/**
	 * Each flag toggles one reference line: specification limits, target, control limits, centre
	 * line and the R control limit. The flags go to the line panels and the box panel.
	 */
	public void showLines(boolean isShowUSL, boolean isShowLSL, boolean isShowTL
			, boolean isShowUCL, boolean isShowLCL, boolean isShowCL,boolean isShowControlLimit_R) {
		if (_LineGraphPanels != null) {
		    for (int i = 0; i < _LineGraphPanels.length; i++) {
		        _LineGraphPanels[i].showLines(isShowUSL, isShowLSL, isShowTL,
						                          isShowUCL, isShowLCL, isShowCL,isShowControlLimit_R);
			}
        }
		if (_BoxGraphPanel != null) {
	        _BoxGraphPanel.showLines(isShowUSL, isShowLSL, isShowTL,
			                          isShowUCL, isShowLCL, isShowCL,isShowControlLimit_R);
		}
	}
	
    public void clearHighLighted() {
		if (_LineGraphPanels != null) {
		    for (int i = 0; i < _LineGraphPanels.length; i++) {
		        _LineGraphPanels[i].clearHighLighted();
			}
        }
    }
	public void setHighLighted(String key, String value) {
		if (_LineGraphPanels != null) {
		    for (int i = 0; i < _LineGraphPanels.length; i++) {
		        _LineGraphPanels[i].setHighLighted(key,value);
			}
        }
		
	}
	/**
	 * No null check on the line panels, so initialChartPanel must have built them.
	 */
	public void groupChart(String groupItem) {
	    for (int i = 0; i < _LineGraphPanels.length; i++) {
	        _LineGraphPanels[i].groupGraph(groupItem);
	    }
        if (_BoxGraphPanel != null) {
            _BoxGraphPanel.groupGraph(groupItem);
        }    
	}
	/**
	 * The config recomputes its limits, then each line panel is marked for repaint and its point
	 * info pane refreshed, and finally the whole panel is repainted. Every line panel is cast to
	 * LineGraphPanel, so all of them must be of that type.
	 */
	public void recalculateControlLimit() {	    		
        _ChartConfig.recalculateControlLimit();
        for (int i = 0; i < _LineGraphPanels.length; i++) {
            _LineGraphPanels[i].setRepaint(true);
		    ((LineGraphPanel)_LineGraphPanels[i]).updateDataPointInfoPane();
		}
		repaint();
	
	}
    public void calculateStatistics() {
        // Uses the master config chosen by createBoxAndHistogramGraph or replaced by
        // setMasterGraphConfig.
        getChartConfig().calculateStatistics(_masterGraphConfig);
        updateStatisticPane();
    }
	public void excludePoint(int channelIndex, int spotIndex) {
	    for (int i = 0; i < _LineGraphPanels.length; i++) {
	        _LineGraphPanels[i].excludePoint(channelIndex, spotIndex);
			
		}
	}
	/**
	 * Finds the point's item in the master graph's channel and reads its TimeStamp, LotId and
	 * LimitFile values. It builds a servlet URL: the ids, timestamp and lot are UTF-8 encoded,
	 * while the comment and alarm reason go through the double encoding below. isCloseAlarm=1 also
	 * adds the reason and the limit file. Any encoding, call or read failure shows a warning and
	 * returns without touching the graphs.
	 */
	public void addAnnotion(int channelIndex,int spotIndex,String comment, String alarmReason,boolean isCloseAlarm) {
    	ChannelConfig channelConfig = getMasterGraphConfig().getChannelConfig(channelIndex);
		LineItemConfig itemConfig = (LineItemConfig) channelConfig.getItemConfig(spotIndex);
		String chartId = _ChartConfig.getChartId();
		String chartIndex= _ChartConfig.getChartIndex();
		// Each value is found by its column position in the channel, then read from the item at
		// that position.
		int index = channelConfig.getInformationIndex("TimeStamp");
		String dataGroupingVal = itemConfig.getInformationValue(index);
		index = channelConfig.getInformationIndex("LotId");
		String lot = itemConfig.getInformationValue(index);
		index = channelConfig.getInformationIndex("LimitFile");
		String limitFile = itemConfig.getInformationValue(index);
		String tempComment = "";
		try{
			tempComment = parseAnnotation4Promis(comment);
		}catch(java.io.UnsupportedEncodingException e1)	{
			JOptionPane.showMessageDialog(null, "ERR-SPC-008:\nThis JVM do not support CHARSET,GB2312 or ISO-8859-1 !\nPlease ask for Administrator!","Alert",JOptionPane.WARNING_MESSAGE);
			return;
		}
		String su = _SpcChart.getAddSpcCommentServletPath() + "?chartId=" + encodeParameter(chartId)
				+ "&chartIndex=" + encodeParameter(chartIndex) + "&dataGroupingVal=" + encodeParameter(dataGroupingVal)
				+ "&lot=" + encodeParameter(lot) + "&comment=" + tempComment;
		if(isCloseAlarm){
			String tempReason = "";
			try{
				tempReason = encodeString(alarmReason);
			}catch(java.io.UnsupportedEncodingException e1)	{
				JOptionPane.showMessageDialog(null, "ERR-SPC-008:\nThis JVM do not support CHARSET,GB2312 or ISO-8859-1 !\nPlease ask for Administrator!","Alert",JOptionPane.WARNING_MESSAGE);
				return;
			}
			su = su + "&isCloseAlarm=1&AlarmReason="+tempReason;
			su = su + "&limitFile="+encodeParameter(limitFile);
		}else{
			su = su + "&isCloseAlarm=0";
		}
		java.io.ObjectInputStream is = null;
		try{
			is = SpcChartHelper.callServlet(su);
		}catch(Exception e){
			JOptionPane.showMessageDialog(null, "ERR-SPC-010:\nCan't add comment to promis!\nPlease ask for Administrator!","Alert",JOptionPane.WARNING_MESSAGE);
			return;
		}
		Annotation annotation = null;
		try{
			// The servlet answers with one serialized Annotation object.
			annotation = (Annotation) is.readObject();
		}catch(Exception e){
			JOptionPane.showMessageDialog(null, "ERR-SPC-009:\nAddSpcCommentServlet transfer (Object) error!\nPlease ask for Administrator!","Alert",JOptionPane.WARNING_MESSAGE);
			return;
		}finally{
			// Runs whether or not the read succeeded, so the stream is always closed.
			try{ is.close(); }catch(java.io.IOException e){}
		}
		if(annotation!=null){
		    for (int i = 0; i < _LineGraphPanels.length; i++) {
		        // Every line panel marks the same channel and spot with the returned annotation.
		        _LineGraphPanels[i].notePoint(channelIndex, spotIndex, annotation);
			}
			
			// Only null or a single space skips the result dialog; an empty string still shows it.
			if(alarmReason!=null && !" ".equalsIgnoreCase(alarmReason)){
				if(_CloseAlarmResultDialog==null){
					_CloseAlarmResultDialog = new JCloseAlarmResultDialog();
				}
				_CloseAlarmResultDialog.setCloseAlarmResults(annotation.getCloseAlarmResult());
				Object[] options = new Object[1];
				options[0] = "OK";
			    JOptionPane.showOptionDialog(this,_CloseAlarmResultDialog,"Close Alarm Result Dialog",
					                                 JOptionPane.DEFAULT_OPTION,
					                                 JOptionPane.PLAIN_MESSAGE,
					                                 null,
					                                 options,
					                                 options[0]);
			}
		}else{
			JOptionPane.showMessageDialog(null, "ERR-SPC-010:\nCan't add comment to promis!\nPlease ask for Administrator!","Alert",JOptionPane.WARNING_MESSAGE);
		}
	}
	/**
	 * Line feeds become the marker before encoding, so a multi-line comment travels as one
	 * parameter value.
	 */
	private String parseAnnotation4Promis(String comment) throws UnsupportedEncodingException	{
		String temp = new String(comment);
		// line breaks are sent as this marker
		String separator = "@!#%";
		// The pattern is a line feed only, so the carriage return of a CRLF pair stays in the
		// text.
		temp = temp.replaceAll("\n",separator);
		temp = encodeString(temp);
		return temp;
	}
	// URL-encodes twice: first as GB2312, then the result as ISO-8859-1
	private String encodeString(String s) throws UnsupportedEncodingException{
		String temp = URLEncoder.encode(s,"GB2312");
		// A space becomes + in the first pass and %2B in the second, so "a b" is sent as "a%2Bb".
		temp = URLEncoder.encode(temp,"ISO-8859-1");
		return temp;
	}	
	private String encodeParameter(String s){
		try{
			// String.valueOf turns null into the text "null". UTF-8 is always supported, so the
			// checked exception is rethrown unchecked.
			return URLEncoder.encode(String.valueOf(s),"UTF-8");
		}catch(UnsupportedEncodingException e){
			throw new RuntimeException(e);
		}
	}
	/**
	 * Static, so it can save any component. It asks for a file with a JPEG filter and adds .jpeg
	 * when the name has no extension. Existing files are confirmed before they are overwritten,
	 * and IO errors are shown in a dialog.
	 */
	public final static void saveChart(JComponent panel){
		JFileChooser fileChooser = new JFileChooser();
		FileFilter type1 = new ExtensionFileFilter("JPEG file(*.jpeg,*.jpg)",new String[] { ".jpg", ".jpeg"});
		fileChooser.addChoosableFileFilter(type1);
		fileChooser.setFileFilter(type1);
		int option = fileChooser.showSaveDialog(panel);
		if ( option == JFileChooser.APPROVE_OPTION ) {
			String filename = fileChooser.getSelectedFile().getPath();
			String suffix = null;
			int i = filename.lastIndexOf('.');
			// A dot before the last separator is in a folder name, for example C:\out.v2\chart, so
			// the file counts as having no extension.
			if (i < filename.lastIndexOf(File.separatorChar)) {
				i = -1; // the dot is in a folder's name
			}
			// A name that ends in a dot, such as "chart.", gets neither a suffix nor .jpeg. Other
			// extensions are kept, and the content is still JPEG.
			if (i > 0 && i < filename.length() - 1) {
				suffix = filename.substring(i + 1).toLowerCase();
			}else if(i<0){
				filename+=".jpeg";
			}
			File file = new File(filename);
			if(file.exists()){
				int o = JOptionPane.showConfirmDialog(fileChooser,"Do you want replace this file ?","Replace File",JOptionPane.OK_CANCEL_OPTION);
				// Only Cancel aborts; closing the dialog returns a different value, so the file is
				// overwritten.
				if(o==JOptionPane.CANCEL_OPTION){
					return;
				}
			}
			try {
				FileOutputStream os = new FileOutputStream(new File(filename));
				saveAsJPEG(panel, os);
				os.close();
			} catch (java.io.IOException e) {
				JOptionPane.showMessageDialog(panel, e.getMessage(), "Information",	JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	/**
	 * Paints the component at its current bounds into an RGB image and writes it with ImageIO.
	 * write returns false when no JPEG writer exists. A zero-size component makes the image
	 * constructor throw, and that is shown by the catch.
	 */
	private final static void saveAsJPEG(JComponent panel, OutputStream os) {
		boolean success = true;
		try {
			Rectangle r = panel.getBounds();
			BufferedImage img = new BufferedImage((int)r.getWidth(), (int) r.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = img.createGraphics();
			panel.paint(g2d);
			success = ImageIO.write(img, "jpeg", os);
			os.flush();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage() + "\n so can't save this chart!", "Information",	JOptionPane.ERROR_MESSAGE);
		}
		if (!success) {
			JOptionPane.showMessageDialog(null, "No ImageWriter for writing JPEGs found.\n So can't save this chart !", "Information", JOptionPane.ERROR_MESSAGE);
		}
	}
	public void printChart(){ 
		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat pf = job.defaultPage();
	    PageFormat pf2 = job.pageDialog(pf);
		
		// pageDialog returns the same object when the user cancels, so printing goes on only when
		// page setup was accepted and then the print dialog is confirmed.
		if (pf2 != pf) {
			job.setPrintable(this, pf2); 
			if (job.printDialog()) { 
				try { 
					job.print(); 
				} 
				catch (PrinterException e) {
					JOptionPane.showMessageDialog(this, e);
				} 
			} 
	    } 
	}
	
	/**
	 * Prints everything on page 0. Each axis is scaled down only when the panel is larger than the
	 * printable area, and never up. A panel 1000 wide on a printable width of 500 gets 0.5, and
	 * the axes are scaled separately, so the proportions can change.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		if (pageIndex != 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2d = (Graphics2D) g;
		g2d.translate(pf.getImageableX(), pf.getImageableY());
		double scaleX = pf.getImageableWidth() > this.getWidth() ? 1 : pf.getImageableWidth() / this.getWidth();
		double scaleY = pf.getImageableHeight() > this.getHeight() ? 1 : pf.getImageableHeight() / this.getHeight();
		g2d.scale(scaleX, scaleY);
		paint(g2d);
	    return PAGE_EXISTS; 
	}
	
	public GraphPanel getGraphPanel(int index) {
		return _LineGraphPanels[index];
	}
	
    public PmParamAnalysisSpcChart getSpcChart() {
        return _SpcChart ;
    }
    
    public GraphConfig getMasterGraphConfig() {
        return _masterGraphConfig;
    }
    /**
     * Changes which config calculateStatistics uses; the panels already built are not rebuilt.
     */
    public void setMasterGraphConfig(GraphConfig graphConfig) {
       _masterGraphConfig = graphConfig ;
    }
    
    public BoxGraphConfig getBoxGraphConfig() {
        return _BoxGraphConfig;
    }
    /**
     * Only replaces the field; the box graph panel already built is not rebuilt.
     */
    public void setBoxGraphConfig(BoxGraphConfig boxGraphConfig) {
       _BoxGraphConfig = boxGraphConfig ;
    }
}
