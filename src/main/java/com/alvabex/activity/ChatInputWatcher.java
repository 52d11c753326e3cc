/*
 * Keeps ChatActivity's send button enabled only while the chat input holds text, checking again on
 * every text change.
 */
package com.alvabex.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ChatInputWatcher implements TextWatcher{

	final ChatActivity activity;

	ChatInputWatcher(ChatActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a zero-length input disables the button; text made only of spaces still enables
		// sending.
		if(s.toString().equals("")){
			activity.sendButton.setEnabled(false);
		}else{
			activity.sendButton.setEnabled(true);
		}
	}

}
