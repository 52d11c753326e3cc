/*
 * Swaps the notice image for the rule content on any message, whatever its what code; the message
 * itself is ignored.
 */
package com.alvabex.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GameRuleHandler extends Handler {

	final GameRuleLayout owner;

	GameRuleHandler(GameRuleLayout owner) {
		this.owner = owner;
	}

	public void handleMessage(android.os.Message msg) {
		owner.noticeImage.setVisibility(View.GONE);
		owner.ruleContentLayout.setVisibility(View.VISIBLE);
		super.handleMessage(msg);
	}

}
