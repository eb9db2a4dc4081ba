package com.gardaria.zhangwo.model;

/**
 * getValue and setValue are final; only getKey and setKey can be overridden.
 */
public class KeyValue {
	// region fields
	protected String key = "";
	protected String value = "";

	// endregion

	// region getter
	public String getKey() {
		return key;
	}

	public final String getValue() {
		return value;
	}

	// endregion

	// region setter
	public void setKey(String key) {
		this.key = key;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	// endregion
}
