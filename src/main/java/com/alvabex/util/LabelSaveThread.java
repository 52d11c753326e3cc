/*
 * Inserts the fetched labels into the SysLabel DAO in one transaction on a background thread,
 * without reporting success or failure.
 */
package com.alvabex.util;

import java.util.ArrayList;

class LabelSaveThread extends Thread {
	final LabelLoader loader;
	final ArrayList labels;

	LabelSaveThread(LabelLoader loader, ArrayList labels) {
		this.loader = loader;
		this.labels = labels;
	}

	public void run() {
		DbManager.getInstance().getSysLabelDao().insertInTx(labels, true);
	}
}
