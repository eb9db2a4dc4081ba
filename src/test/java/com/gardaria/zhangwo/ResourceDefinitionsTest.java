package com.gardaria.zhangwo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** aapt keeps one of two definitions of a name silently, so each value resource is defined once. */
public class ResourceDefinitionsTest {

	@Test
	public void eachValueResourceIsDefinedOnce() throws Exception {
		Pattern definition = Pattern.compile("<(\\w[\\w-]*) name=\"([^\"]+)\"");
		Set<String> seen = new HashSet<>();
		List<String> twice = new ArrayList<>();
		for (File file : new File("src/main/res/values").listFiles()) {
			Matcher m = definition.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			while (m.find()) {
				if (!m.group(1).equals("item") && !seen.add(m.group(1) + "/" + m.group(2))) {
					twice.add(m.group(1) + "/" + m.group(2) + " in " + file.getName());
				}
			}
		}
		assertEquals(new ArrayList<String>(), twice);
	}
}
