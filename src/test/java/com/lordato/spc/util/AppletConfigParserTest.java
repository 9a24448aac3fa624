package com.lordato.spc.util;

import static org.junit.Assert.assertEquals;

import com.lordato.spc.common.AppletConfigClient;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AppletConfigParserTest {

	private final Map<Field, Object> saved = new HashMap<Field, Object>();

	// AppletConfigClient is static state: keep every field and put it back afterwards
	@Before
	public void saveClient() throws Exception {
		for (Field f : AppletConfigClient.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				Object v = f.get(null);
				saved.put(f, v instanceof List ? new ArrayList((List) v) : v);
			}
		}
	}

	@After
	public void restoreClient() throws Exception {
		for (Map.Entry<Field, Object> e : saved.entrySet()) {
			Object current = e.getKey().get(null);
			if (current instanceof List) {
				((List) current).clear();
				((List) current).addAll((List) e.getValue());
			} else {
				e.getKey().set(null, e.getValue());
			}
		}
	}

	@Test
	public void shippedXmlReachesTheClient() {
		AppletConfigClient.init(new AppletConfigParser().getAppletConfig());

		// unnamed graph; AppletConfig defaults: normal WHITE/TRIANGLE, excluded WHITE, out of range DOT,
		// control line SOLID, R line MAGENTA, background LIGHT_GRAY, DividedPointCount MAX_VALUE
		assertEquals(Color.BLUE, AppletConfigClient.getNormal_color());
		assertEquals("CIRCLE", AppletConfigClient.getNormal_style());
		assertEquals(Color.GRAY, AppletConfigClient.getExcluded_color());
		assertEquals("DIAMOND", AppletConfigClient.getOutOfRange_style());
		assertEquals("DASH", AppletConfigClient.getControlLimitLine_style());
		assertEquals(Color.PINK, AppletConfigClient.getR_controlLimitLine_color());
		assertEquals(Color.WHITE, AppletConfigClient.getBackground_color());
		// two CONNECT_LINE elements replace the client's [BLUE, MAGENTA]
		assertEquals(Arrays.asList(Color.BLUE, Color.GREEN), AppletConfigClient.getConnectLine_color());
		assertEquals(Arrays.asList("SOLID", "SOLID"), AppletConfigClient.getConnectLine_style());
		assertEquals(200, AppletConfigClient.getDividedPointCount());
		assertEquals(1, AppletConfigClient.getFormula()); // a missing <Formula> gives 2

		// HISTOGRAM graph (its zone colours equal the defaults, so other values are checked)
		assertEquals(12, AppletConfigClient.getBinCount());
		assertEquals(Color.PINK, AppletConfigClient.getR_hControlLimitLine_color());
		assertEquals("DASH", AppletConfigClient.getHControlLimitLine_style());
	}
}
