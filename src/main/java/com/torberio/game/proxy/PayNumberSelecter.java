package com.torberio.game.proxy;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The number field of the pay screen: shows the default number and reports each change.
 */
public class PayNumberSelecter {
	private EditText numberText;

	public PayNumberSelecter(EditText numberText, TextView followText, int defaultNumber, int step,
			final OnNumberChanged onNumberChanged) {
		this.numberText = numberText;
		numberText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				onNumberChanged.onNumberChanged(getNumber());
			}
		});
		numberText.setText(Integer.toString(defaultNumber));
	}

	/**
	 * The number in the field; 0 when it is empty.
	 */
	public int getNumber() {
		String text = numberText.getText().toString().trim();
		return text.length() == 0 ? 0 : Integer.parseInt(text);
	}

	public interface OnNumberChanged {
		public void onNumberChanged(int number);
	}
}
