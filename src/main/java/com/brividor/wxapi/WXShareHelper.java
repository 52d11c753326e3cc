/*
 * Builds WeChat share requests for a fixed text, a local image file or a fixed web page, and sends
 * each one to a chat session or to Moments. getInstance must be called first, because it creates
 * and registers the static wxApi that every share method sends through. Image thumbnails are
 * resized before they are attached: to a fixed 150x150 PNG for images, or shrunk by file size for
 * the web page.
 */
package com.brividor.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.alvabex.util.FileUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShareHelper {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static IWXAPI wxApi;
	
	private static WXShareHelper instance;

	private static final int THUMB_SIZE = 150;
	
	/**
	 * Sends a fixed text; the flag picks Moments (true) or a chat session (false).
	 */
	public void shareText(boolean isTimelineCb) {
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = "888872783";

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = "888872783";

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		wxApi.sendReq(req);
	}

	/**
	 * 分享图片
	 * @param  imageFIlename //图片绝对路径
	 * @param  isTimelineCb 是否分享到朋友圈
	 */
	public void shareImage(String imageFIlename,boolean isTimelineCb) {
		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(imageFIlename);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// A missing or undecodable file gives null, and the image is then sent without a
		// thumbnail.
		Bitmap bitmap=BitmapFactory.decodeFile(imageFIlename);
		if (bitmap != null) {
			// The thumbnail is forced to 150x150 regardless of aspect ratio. The source is
			// recycled only when a new bitmap came back, since createScaledBitmap may return the
			// same object.
			Bitmap bitmaped=Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
			if (bitmaped != bitmap) {
				bitmap.recycle();
			}
			// Passing true frees the scaled bitmap once it has been encoded.
			msg.thumbData=WXShareHelper.bitmapToBytes(bitmaped, true); //设置缩略图方法
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);

	}
	
	
	/**
	 * 分享网页链接（链接、标题和摘要固定，参数 url、titlte、depiction 未使用）
	 * @param isTimelineCb 是否分享到朋友圈
	 */
	public void shareWebpage(String url,boolean isTimelineCb, String titlte,String depiction) {

		String nurl = "http://www.share-app.example";
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = nurl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title ="挖挖挖！拍照挖宝藏！更多现金，更多刺激，等你来挖！！！";
        msg.description ="果然拍照就能拿钱！你们也赶紧来抢钱！！！！";

		// The thumbnail comes from rule.png in the FileUtils directory; if that file cannot be
		// decoded, no thumbnail is set.
		Bitmap bmp = BitmapFactory.decodeFile(FileUtils.getDir().getPath()+"/rule.png");
		if (bmp != null) {
			// A limit of 30 means a PNG encoding over 30 KB is scaled down.
			Bitmap thumbBmp = compressThumb(30, bmp);
			msg.setThumbImage(thumbBmp);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);

	}

	private String buildTransaction(final String type) {
		// Returns the type followed by the millisecond clock, such as "img" plus the digits. Two
		// calls with the same type in the same millisecond give equal IDs.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	
	/**
	 * Only the first caller's Context reaches createWXAPI; later contexts are ignored.
	 */
	public static WXShareHelper getInstance(Context context){
		if ( instance == null){
			wxApi = WXAPIFactory.createWXAPI(context, APP_ID, false);
			wxApi.registerApp(APP_ID);
			instance = new WXShareHelper();
		}
		return instance;
	}
	
	
	/**
	 * Encodes as PNG, where the quality of 100 has no effect. With needRecycle set, the caller
	 * must not use the bitmap afterwards.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// 图片超过 zoom KB 时按比例缩小
	private Bitmap compressThumb(double zoom,Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

		// Integer division truncates to whole KB, so a 30.9 KB encoding (size 30) is left
		// unscaled.
		int size = bos.toByteArray().length/1024;
		if (size > zoom) {
			// For example, a 120 KB encoding with a limit of 30 gives zoom 4 and a square root of
			// 2. Each side is then divided by 3, so 300x300 becomes 100x100.
			zoom = size / zoom;
			bitmap = scaleBitmap(bitmap,bitmap.getWidth()/(Math.sqrt(zoom)+1),bitmap.getHeight()/(Math.sqrt(zoom)+1));
		}

		return bitmap;
	}

	
	 /**
	  * The arguments are target sizes in pixels, not factors, since the matrix scale is target
	  * divided by current. For example, 50 by 50 on a 200x100 bitmap yields about 50x50.
	  */
	 public static Bitmap scaleBitmap(Bitmap bitmap, double scaleWidth, double scaleHeight) {
		  float w = bitmap.getWidth();
		  float h = bitmap.getHeight();
		  Matrix matrix = new Matrix();
		  matrix.postScale((float)scaleWidth / w, (float)scaleHeight / h);
		  return Bitmap.createBitmap(bitmap, 0, 0, (int)w, (int)h, matrix, true);
		 }

	/**
	 * Carries a share error code; the broadcast helper's doc treats 0 as success.
	 */
	public interface ShareCallback {
		
		public void onResult(int errcode);
	}
}
