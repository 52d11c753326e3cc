/*
 * Fills the detail header from a manor detail response: location, people and photo counts,
 * membership state, and a column of honor views built from the returned users. Nothing changes
 * unless the user list is non-empty, and errors are only logged.
 */
package com.alvabex.view;

import android.content.Context;
import android.view.View;

import com.alvabex.common.model.Geo;
import com.alvabex.common.model.ManorUser;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;
import com.brividor.R;

import java.util.List;
import java.util.Map;

class ManorDetailCallback extends TouristAwareCallback {

	final LigeanceDetailHeaderView headerView;
	
	ManorDetailCallback(LigeanceDetailHeaderView headerView,Context context) {
		super(context);
		this.headerView = headerView;
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		AppLog.log("LigeanceDetailHeaderView", "getManorDetail resultMap: " + data);
		List<ManorUser> users = (List<ManorUser>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		if (users != null && users.size() != 0) {
			Geo geo = (Geo) data.get(IntentKeys.ResponseKeys.KEY_GEO);
			String loc = (String) data.get(IntentKeys.ResponseKeys.KEY_LOC);
			headerView.setLocation(geo, loc);

			Object photoNum = data.get(IntentKeys.ResponseKeys.KEY_PHOTO_NUM);
			Object userNum = data.get(IntentKeys.ResponseKeys.KEY_USER_NUM);
			Object isMember = data.get(IntentKeys.ResponseKeys.KEY_MEMBER);
			// A missing count becomes 0 before formatting.
			if (userNum == null)
				userNum = 0;
			headerView.peopleText.setText(String.format(headerView.context.getString(R.string.ligeance_detail_people_num), userNum));
			if (photoNum == null)
				photoNum = 0;
			headerView.photoText.setText(String.format(headerView.context.getString(R.string.ligeance_detail_photo_num), photoNum));

			Object me = data.get(IntentKeys.ResponseKeys.KEY_ME);
			// Both flags are decoded from their string form, so 1 and "1" give the same result,
			// and a missing value becomes -1. Only me equal to 1 counts as true. The member value
			// is passed as it is; for example, a null member gives -1.
			int intMe = (me == null) ? -1 : Integer.decode(me.toString());
			int intMember = (isMember == null) ? -1 : Integer.decode(isMember.toString());
			headerView.memberView.updateMembership(intMe == 1, intMember);
			
			// Old honor views are removed first, so repeated responses do not stack rows.
			headerView.honorContainer.removeAllViews();
			// A single user fills two rows from that one user, pioneer then seignior. The second
			// row is the last one, so it hides its divider.
			if (users.size() == 1) {
				ManorUser seigniorUser = (ManorUser) users.get(0);
				headerView.honorContainer.addView(headerView.createHonorView(seigniorUser, headerView.context.getString(R.string.ligeanceddetail_honor_pioneer)));
				View emptyView = headerView.createHonorView(seigniorUser, headerView.context.getString(R.string.ligeanceddetail_honor_seignior));
				emptyView.findViewById(R.id.img_line).setVisibility(View.GONE);
				headerView.honorContainer.addView(emptyView);
			} else {
				int size = users.size();
				for (int i = 0; i < size; i++) {
					ManorUser manorUser = (ManorUser) users.get(i);
					// With several users, no title is passed and each user gets one row.
					View view = headerView.createHonorView(manorUser, null);
					headerView.honorContainer.addView(view);
					// the last entry has no divider line
					if (i == size - 1)
						view.findViewById(R.id.img_line).setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onError(RespError error) {
		AppLog.log("LigeanceDetailHeaderView", "getManorDetail error: " + error);
	}

}
