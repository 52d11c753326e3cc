/*
 * Request holder for two version strings; the channel and label loaders here each set only one of
 * them, cversion or labelversion, before passing it to ResourceUpdater.
 */
package com.alvabex.common.model;

import java.io.Serializable;

/**
 * 格子、标签库版本号
 */
public class ResourceVersion implements Serializable {
	private static final long serialVersionUID = -6598963995631571697L;

	private String labelversion;// 最新标签库版本
	private String cversion;

	public String getLabelversion() {
		return labelversion;
	}

	public void setLabelversion(String labelversion) {
		this.labelversion = labelversion;
	}

	public String getCversion() {
		return cversion;
	}

	public void setCversion(String cversion) {
		this.cversion = cversion;
	}

}
