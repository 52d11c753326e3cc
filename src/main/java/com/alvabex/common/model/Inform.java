/*
 * Mutable holder for one notification entry, with ids of the recipient and of a second user,
 * names, icons, content, a photo reference, a read flag and a Long time. It can be built empty or
 * with the sixteen-argument constructor. The nineteen-argument constructor delegates to the
 * sixteen-argument one and then adds a message type, sid and sender. Every field also has a getter
 * and setter.
 */
package com.alvabex.common.model;

/**
 * 提醒
 */
public class Inform {
	private Long id;
	private String uid;
	private String ns;
	private String name;
	private String content;
	private String icon;
	/**
	 * time is a Long rather than a Date, unlike the Date timestamps in the other classes of this
	 * package.
	 */
	private Long time;
	private String photoId;
	private String desc;
	/**
	 * A boxed Integer, so an unset read flag is null, which is distinct from any number.
	 */
	private Integer read;
	private String url;
	private String bicon;
	private Integer informType;
	private String bname;
	private String informId;
	private String buid;
	private Integer messageType;
	private String sid;
	private String sender;

	/**
	 * Leaves every field null for callers that fill the object through setters.
	 */
	public Inform() {
		super();
	}

	/**
	 * The parameter order differs from the field order: id comes seventh, after time. Positional
	 * calls must follow this list, and passing two adjacent Strings in swapped order still
	 * compiles.
	 */
	public Inform(String uid, String ns, String name, String content, String icon, Long time, Long id,
			String photoId, String desc, Integer read, String url, String bicon, Integer informType,
			String bname, String informId, String buid) {
		super();
		this.uid = uid;
		this.ns = ns;
		this.name = name;
		this.content = content;
		this.icon = icon;
		this.time = time;
		this.id = id;
		this.photoId = photoId;
		this.desc = desc;
		this.read = read;
		this.url = url;
		this.bicon = bicon;
		this.informType = informType;
		this.bname = bname;
		this.informId = informId;
		this.buid = buid;
	}

	public Inform(String uid, String ns, String name, String content, String icon, Long time, Long id,
			String photoId, String desc, Integer read, String url, String bicon, Integer informType,
			String bname, String informId, String buid, Integer messageType, String sid, String sender) {
		// Reuses the sixteen-argument constructor so the shared assignments live in one place.
		// messageType, sid and sender are set only here and stay null when the shorter constructor
		// is used.
		this(uid, ns, name, content, icon, time, id, photoId, desc, read, url, bicon, informType, bname, informId,
				buid);
		this.messageType = messageType;
		this.sid = sid;
		this.sender = sender;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNs() {
		return ns;
	}

	public void setNs(String ns) {
		this.ns = ns;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getRead() {
		return read;
	}

	public void setRead(Integer read) {
		this.read = read;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBicon() {
		return bicon;
	}

	public void setBicon(String bicon) {
		this.bicon = bicon;
	}

	public Integer getInformType() {
		return informType;
	}

	public void setInformType(Integer informType) {
		this.informType = informType;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public String getInformId() {
		return informId;
	}

	public void setInformId(String informId) {
		this.informId = informId;
	}

	public String getBuid() {
		return buid;
	}

	public void setBuid(String buid) {
		this.buid = buid;
	}

	public Integer getMessageType() {
		return messageType;
	}

	public void setMessageType(Integer messageType) {
		this.messageType = messageType;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}
}
