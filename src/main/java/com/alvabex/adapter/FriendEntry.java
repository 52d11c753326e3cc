/*
 * Presents a Praise, a ManorUser or a Fans record as a UserFriend, so friend-handling code can
 * read the id and read or write the fan flag without knowing the source. Each constructor fills
 * just one of the three record fields, and the type code decides which field every overridden
 * method forwards to. The type must therefore match the constructor used, or the switches
 * dereference an unset field.
 */
package com.alvabex.adapter;

import com.alvabex.common.model.Fans;
import com.alvabex.common.model.ManorUser;
import com.alvabex.common.model.Praise;
import com.alvabex.common.model.UserFriend;

public class FriendEntry extends UserFriend {
    public static final int TYPE_PRAISE = 0;
    public static final int TYPE_MANOR_USER = 1;
    public static final int TYPE_FANS = 2;
    public static final int TYPE_FAN_FRIEND = 3;
	
	private int type; //0: from praise, 1: from manoruser, 2: from fans, 3: from fans (fuid)
	private static final long serialVersionUID = 1L;

    private Praise praise;
    private ManorUser manorUser;
    private Fans fans;
	
	public FriendEntry(int type, Praise praise){
		this.type = type;
		
		this.praise = praise;
	}
	
	public FriendEntry(int type, ManorUser manoruser){
		this.type = type;
		
		this.manorUser = manoruser;
	}
	
	public FriendEntry(int type, Fans fans){
		this.type = type;

        this.fans = fans;
	}

	@Override
	public String getUid() {
		String uid = null;
		
		switch (type){
		case 0:
			uid = praise.getUid();
			break;
		case 1:
			uid = manorUser.getUid();
			break;
		case 2:
			uid = fans.getUid();
			break;
		case 3:
			// Type 3 wraps the same kind of Fans record as type 2 but reports its fuid instead of
			// its uid.
			uid = fans.getFuid();
			break;
		// An unknown type code yields a null uid.
		default:
			break;
		}
		
		return uid;
	}

	@Override
	public Integer getIsfan() {
		Integer isfan = null;
		
		switch(type){
		case 0:
			// Praise keeps the flag as text: Integer.decode turns "1" into 1, and a missing value
			// reads as 0.
			isfan = praise.getIsfan() == null ? 0 : Integer.decode(praise.getIsfan());
			break;
		case 1:
			isfan = manorUser.getIsfan();
			break;
		case 2:
		case 3:
			isfan = fans.getIsfan();
			break;
		default:
			break;	
		}
		
		return isfan;
	}

	@Override
	public void setIsfan(Integer isfan) {
		switch(type){
		case 0:
			// Stored back as decimal text, so 1 becomes "1".
			praise.setIsfan("" + isfan);
			break;
		case 1:
			manorUser.setIsfan(isfan);
			break;
		case 2:
		case 3:
			fans.setIsfan(isfan);
			break;
		default:
			break;	
		}
	}

}
