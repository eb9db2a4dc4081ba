package com.gardaria.zhangwo.model;

/**
 * Text maps onto the value and the code onto the key.
 */
public final class StringHolder extends KeyValue {
	public final void setText(final String text) {
		super.setValue(text);
	}

	public final void setCode(final String code) {
		super.setKey(code);
	}
}
