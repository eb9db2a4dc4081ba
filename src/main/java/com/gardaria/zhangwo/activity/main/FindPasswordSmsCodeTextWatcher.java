/*
 * Keeps the step-two next button enabled only while the SMS code field is non-empty, re-checked on
 * each text change; afterTextChanged and beforeTextChanged are left empty.
 */
package com.gardaria.zhangwo.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

final class FindPasswordSmsCodeTextWatcher implements TextWatcher {
	final FindPasswordStepTwoFragment fragment;

    FindPasswordSmsCodeTextWatcher(FindPasswordStepTwoFragment fragment) {
    	this.fragment = fragment;
    }

    @Override public final void afterTextChanged(Editable s) {}
    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            fragment.nextButton.setEnabled(true);
        } else {
            fragment.nextButton.setEnabled(false);
        }
    }
}
