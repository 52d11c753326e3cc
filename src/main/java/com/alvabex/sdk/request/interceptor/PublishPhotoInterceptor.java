/*
 * After a photo set is published, reports each photo's URL with its capture details through the
 * photo service.
 */
package com.alvabex.sdk.request.interceptor;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoInfos;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.common.model.ReportInfo;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.data.session.Request;
import com.alvabex.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishPhotoInterceptor extends InterceptorAdapter {

    @Override
	public void onResponse(Request request){
		try {
			PhotoSet photoSet = (PhotoSet)request.params.get("photo");
			List<ReportInfo> reportInfos = new ArrayList<ReportInfo>();

			List<GPSPhoto> photos = photoSet.getList();
			for (GPSPhoto photo : photos) {
				// Photos without infos are skipped. For the rest, EXIF entries are copied first,
				// then the four network and star-count fields are added as strings, overwriting
				// any EXIF keys of the same name.
				PhotoInfos photoInfos = photo.getInfos();
				if (photoInfos != null) {
					Map<String, String> dynamicInfos = new HashMap<String, String>();
					
					Map<String, String> exifs = photoInfos.getExifs();
					if (exifs != null) {
						dynamicInfos.putAll(exifs);
					}
					
					dynamicInfos.put("networkType", photoInfos.getNetworkType() + "");
					dynamicInfos.put("telecomType", photoInfos.getTelecomType() + "");
					dynamicInfos.put("searchStars", photoInfos.getSearchStars() + "");
					dynamicInfos.put("usedStars", photoInfos.getUsedStars() + "");
					
					ReportInfo reportInfo = new ReportInfo(photo.getUrl(), dynamicInfos);
					reportInfos.add(reportInfo);
				}
			}
			
			// Reporting uses a null callback, and any failure, such as a missing "photo" param, is
			// only logged as a warning.
			AlvabexSdk.getClient().getPhotoService().reportPhotos(reportInfos, null);
		} catch (Exception e) {
			Logger.warn("PublishPhotoInterceptor", e);
		}
	}
}
