/*
 * Applet that builds an SPC chart panel and fills it with point data fetched from a servlet. The
 * constructor creates the ChartPanel and puts it in the content pane. init then either loads a
 * demo chart, or builds absolute servlet URLs from the applet's code base. It loads the applet
 * configuration into AppletConfigClient and fetches the point list with query parameters taken
 * from the applet's own parameters. The result is turned into a ChartConfig that is handed to the
 * panel.
 */
package com.lordato.spc.chart;

import com.lordato.spc.common.AppletConfig;
import com.lordato.spc.common.AppletConfigClient;
import com.lordato.spc.common.ChartConfig;
import com.lordato.spc.util.AppletConfigParser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PmParamAnalysisSpcChart extends JApplet {
	
	/**
	 * Static switch: when true, init skips every servlet call and shows a generated single-channel
	 * chart.
	 */
	private static boolean DEMO_FLAG = false;//change this to open or close the demo switch
	private ChartPanel _ChartPanel = null;
	private String _AgentServletPath = null;
	private String _AppletConfigServletPath = null;
	private String _AddSpcCommentServletPath = null;
	
	public PmParamAnalysisSpcChart() {
		    // Any failure while building the panel is rethrown unchecked, so the applet fails to
		    // construct instead of running without a panel.
		    try {
		    	_ChartPanel = new ChartPanel(this);
		        ((JPanel) getContentPane()).add(_ChartPanel, BorderLayout.CENTER);   
		        _ChartPanel.setPreferredSize(new Dimension(getWidth(), getHeight()));
		        
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
	}
	
    public void init()  
    {  
    	
    	System.out.println("the encoding is " + System.getProperty("file.encoding"));
    	// The demo branch returns early, so initParameter is never called and the servlet path
    	// fields stay null.
    	if (DEMO_FLAG) // now in demo mode
    	{
			    	AppletConfigParser appletConfigParser = new AppletConfigParser();
			    	AppletConfig ApplConfig = appletConfigParser.getAppletConfig(false);
			    	AppletConfigClient.init(ApplConfig);
			    	ChartConfig cc = DemoChart.getChartConfigWithSingleChannel(1300);
					  	 
			    	_ChartPanel.initialChartPanel(cc);
			    	
			    	return;
    	}
    	
		// initial parameter
		initParameter();	
    	long start = System.currentTimeMillis();
    	
		    	AppletConfigParser appletConfigParser = new AppletConfigParser();
		    	AppletConfig appConfig = appletConfigParser.getAppletConfig();		    	
		    	// AppletConfigClient is static and is filled here before the chart config is built
		    	// and drawn, because the point drawing reads styles and colors from it.
		    	AppletConfigClient.init(appConfig);
		    	
		    	String su = getAgentServletPath();
		        su = su + "?startDate="
		                + getParameter("startDate") + "&endDate="
		                + getParameter("endDate") + "&equipmentType="
		                + getParameter("equipmentType") + "&eqpId="
		                + getParameter("eqpId") + "&periodIndex="
		                + getParameter("periodIndex") + "&itemIndex="
		                + getParameter("itemIndex");
		        
		        System.out.println("SpcAgentServlet url is: "+su);
		    	List pointList = SpcChartHelper.getPointList(su);

			    // The helper receives the spec limits as raw parameter strings under the keys usl
			    // and lsl, together with the fetched points under pointList.
			    Map map = new HashMap();			  
			    map.put("usl", this.getParameter("itemUpperSpec"));
			    map.put("lsl", this.getParameter("itemLowerSpec"));
			    map.put("pointList",pointList);

		        ChartConfig cc = SpcChartHelper.getChartConfig(map);
		    	
		    	// A null config means no chart can be shown; after the user dismisses the dialog,
		    	// the exception ends init so the panel is never initialized.
		    	if (cc == null) {
		    		JOptionPane.showMessageDialog(null,"ERR-SPC-006:\nSystem can not display this chart, because one of the following reanson :\n "+
		    				"1. This Chart doesn\u2019t exist\n "+
		    				"2. No point in this chart\n "+
		    				"3. Do not support this chart type\n "+"" +
		    				"4. You have no privacy to do this operation\n" +	
		    				"Please ask for Administrator!", "Alert", JOptionPane.WARNING_MESSAGE);
		    		throw new RuntimeException("ERR-SPC-006");
		    	} else {
		    		_ChartPanel.initialChartPanel(cc);
		    		
		    	}
		    	long end = System.currentTimeMillis(); 
			    System.out.println("Getting servlet...consuming Time is: "+(end-start)+" ms");
    }  
    
    private void initParameter()
	{
        String protocolName = getCodeBase().getProtocol();
		String serverName = getCodeBase().getHost();		
		int port = (getCodeBase().getPort() == -1) ? getCodeBase().getDefaultPort() : getCodeBase().getPort();
		String contentPath = this.getParameter("AgentServletPath");
		contentPath =  protocolName + "://" + serverName + ":" + port + contentPath;
		this.setAgentServletPath(contentPath);
		this.setAddSpcCommentServletPath(protocolName + "://" + serverName + ":" + port + this.getParameter("AddSpcCommentServletPath"));
	}
    
	public ChartConfig getChartConfig (){
		return this._ChartPanel.getChartConfig();
	}
	
	public String getAppletConfigServletPath() {
		return _AppletConfigServletPath;
	}

	public void setAppletConfigServletPath(String appletConfigServletPath) {
		_AppletConfigServletPath = appletConfigServletPath;
	}
	
	public String getAgentServletPath() {
		return _AgentServletPath;
	}

	public void setAgentServletPath(String agentServletPath) {
		_AgentServletPath = agentServletPath;
	}

	public String getAddSpcCommentServletPath() {
		return _AddSpcCommentServletPath;
	}

	public void setAddSpcCommentServletPath(String addSpcCommentServletPath) {
		_AddSpcCommentServletPath = addSpcCommentServletPath;
	}

	
}
