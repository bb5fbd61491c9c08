/*
 * Wraps the WeChat SDK to share text, images, videos, web pages and mini programs. getInstance
 * keeps one manager whose API is created and registered once, but it replaces the static context
 * on every call; that context is used for resources and Glide loads. share dispatches on the
 * content's type code. The web page and mini-program paths may load a thumbnail with Glide first
 * and send from its callback, falling back to a bundled image on failure. Every path ends in one
 * sendReq carrying a type-prefixed transaction id. Content objects are inner classes, so they are
 * made through the factory methods on the instance.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WechatShareManager {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static WechatShareManager instance;
	private IWXAPI api;
	private String tag = "WechatShareManager";
	/**
	 * Replaced by each getInstance call, so it holds the context of the most recent caller.
	 */
	private static Context appContext;
	private WechatShareManager() {
		initApi();
	}

	/**
	 * Used only for mini-program covers. PNG ignores the quality value of 60, so the bitmap is
	 * encoded losslessly at its given size.
	 */
	private byte[] toThumbBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
		return baos.toByteArray();
	}

	/**
	 * Joins the type prefix and the current milliseconds: "video" with 1234 gives "video1234". A
	 * null type gives just the digits.
	 */
	private String makeTransactionId(String type) {
		String transaction = null;
		if (type == null) {
			transaction = String.valueOf(System.currentTimeMillis());
		} else {
			transaction = type + System.currentTimeMillis();
		}

		return transaction;
	} 

	public static WechatShareManager getInstance(Context context) {
		if (instance == null) {
			instance = new WechatShareManager();
		}

		appContext = context;
		return instance;
	}

	/**
	 * The API is built with the application context from NeoXApplication, not the context passed
	 * to getInstance. registerApp runs each time this method is called.
	 */
	private void initApi() {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(NeoXApplication.getAppContext(), "YOUR_WECHAT_APP_ID", true);
		}

		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * The image is decoded from the content's resource id. The 80x80 thumbnail is scaled before
	 * recycle(), because a recycled bitmap can no longer be read.
	 */
	private void shareImage(ShareContent content, int shareTo) {
		Bitmap textbitmap = BitmapFactory.decodeResource(appContext.getResources(), content.getThumbResId());
		WXImageObject wxImage = new WXImageObject(textbitmap);
		WXMediaMessage wxMediaMessage = new WXMediaMessage();
		wxMediaMessage.mediaObject = wxImage;

		Bitmap thumbFile = Bitmap.createScaledBitmap(textbitmap, 80, 80, true);
		textbitmap.recycle();
		wxMediaMessage.thumbData = AppUtils.toPngBytes(thumbFile, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeTransactionId("imgshareappdata");
		req.message = wxMediaMessage;
		req.scene = shareTo;
		api.sendReq(req);
	}

	/**
	 * The same text is sent both as the text object and as the message description.
	 */
	private void shareText(ShareContent content, int shareTo) {
		String text = content.getDescription();
		WXTextObject wxText = new WXTextObject();
		wxText.text = text;

		WXMediaMessage wxMessage = new WXMediaMessage();
		wxMessage.mediaObject = wxText;
		wxMessage.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeTransactionId("textshare");
		req.message = wxMessage;
		req.scene = shareTo;
		api.sendReq(req);
	}

	/**
	 * The video's own thumbnail is not used; the bundled ic_video image is always scaled to 80x80
	 * instead.
	 */
	private void shareVideo(ShareContent content, int shareTo) {
		WXVideoObject videoObj = new WXVideoObject();
		videoObj.videoUrl = content.getUrl();
		WXMediaMessage msg = new WXMediaMessage(videoObj);
		msg.title = content.getTitle();
		msg.description = content.getDescription();
		Bitmap thumb = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_video);

		Bitmap thumbFile = Bitmap.createScaledBitmap(thumb, 80, 80, true);
		thumb.recycle();
		msg.thumbData = AppUtils.toPngBytes(thumbFile, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeTransactionId("video");
		req.message = msg;
		req.scene = shareTo;

		api.sendReq(req);
	}

	private void shareWebpage(WebpageContent content, int shareTo) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = content.getUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = content.getTitle();
		msg.description = content.getDescription();

		// Content made with a resource id has a null thumbUrl, so it takes this synchronous
		// branch. decodeResource returns null when the id cannot be decoded, for example 0, and
		// then the bundled video icon is used.
		if (TextUtils.isEmpty(content.getThumbUrl())){
			Bitmap thumb = BitmapFactory.decodeResource(appContext.getResources(), content.getThumbResId());
			if (thumb == null) {
				thumb = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_video);
			}

			Bitmap thumbFile = Bitmap.createScaledBitmap(thumb, 80, 80, true);

			msg.thumbData = AppUtils.toPngBytes(thumbFile, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransactionId("webpage");
			req.message = msg;
			req.scene = shareTo;
			api.sendReq(req);
		} else {
			Log.d("downloading image", content.getThumbUrl());
			// This branch sends from Glide's callback on a later main-thread pass, so share
			// returns before the request is sent. The exception path below covers errors thrown
			// while the load is being set up.
			try {
				Glide.with(appContext)
						.asBitmap()
						.load(content.getThumbUrl())
						.apply(new RequestOptions().override(80, 80))
						.into(new CustomTarget() {
							@Override
							public void onLoadFailed(Drawable errorDrawable) {
								super.onLoadFailed(errorDrawable);
								Bitmap thumb = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_video);
								// A failed download still shares the page, with the bundled icon
								// as an 80x80 thumbnail.
								msg.thumbData = AppUtils.toPngBytes(Bitmap.createScaledBitmap(thumb, 80, 80, true), true);

								SendMessageToWX.Req req = new SendMessageToWX.Req();
								req.transaction = makeTransactionId("webpage");
								req.message = msg;
								req.scene = shareTo;
								api.sendReq(req);
							}

							@Override
							public void onResourceReady(Object resource, Transition transition) {
								onBitmapReady((Bitmap) resource, transition);
							}

							// Nothing to release: the bitmap is encoded into msg as soon as it
							// arrives.
							@Override
							public void onLoadCleared(Drawable placeholder) {
							}

							public void onBitmapReady(Bitmap resource, Transition transition) {
								if (resource == null) {
									Bitmap thumb = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_video);
									msg.thumbData = AppUtils.toPngBytes(Bitmap.createScaledBitmap(thumb, 80, 80, true), true);
								} else {
									// Glide has already resized the image to 80x80 through
									// override, so it is encoded as it is.
									msg.thumbData = AppUtils.toPngBytes(resource, true);
								}

								SendMessageToWX.Req req = new SendMessageToWX.Req();
								req.transaction = makeTransactionId("webpage");
								req.message = msg;
								req.scene = shareTo;
								api.sendReq(req);
							}
						});
			} catch (Exception e) {
				Bitmap thumb = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_video);
				msg.thumbData = AppUtils.toPngBytes(Bitmap.createScaledBitmap(thumb, 80, 80, true), true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = makeTransactionId("webpage");
				req.message = msg;
				req.scene = shareTo;
				api.sendReq(req);
			}
		}
	}

	/**
	 * The private constructor limits subclasses to classes nested in this manager. Instances are
	 * inner objects, so each one is tied to the manager that created it.
	 */
	public abstract class ShareContent {
		private ShareContent() {
		}

		protected abstract int getType();
		protected abstract String getUrl();
		protected abstract int getThumbResId();
		protected abstract String getTitle();
		protected abstract String getDescription();
	}

	public class MiniProgramContent extends ShareContent {
		private String title;
		private String description;
		private String url;
		private String detailId;
		private String imageUrl;

		public MiniProgramContent(String title, String description, String url,  String imageUrl, String detailId) {
			this.title = title;
			this.description = description;
			this.url = url;
			this.detailId = detailId;
			this.imageUrl = imageUrl;
		}

		@Override
		protected int getType() {
			// Code 5 makes share route this content to shareMiniProgramFromUrl.
			return 5;
		}

		@Override
		protected String getUrl() {
			return url;
		}

		protected String getDetailId() {
			return detailId;
		}

		@Override
		protected int getThumbResId() {
			// No resource thumbnail; the cover comes from imageUrl.
			return 0;
		}

		@Override
		protected String getTitle() {
			return title;
		}

		@Override
		protected String getDescription() {
			return description;
		}

		public String getImageUrl() {
			return imageUrl;
		}
	}

	/**
	 * Each constructor fills either thumbResId or thumbUrl and leaves the other as 0 or null.
	 * shareWebpage uses that to pick its thumbnail path.
	 */
	public class WebpageContent extends ShareContent {
		private String title;
		private String description;
		private String url;
		private int thumbResId;
		private String thumbUrl;

		public WebpageContent(String title, String description, String url, int thumbResId) {
			this.title = title;
			this.description = description;
			this.url = url;
			this.thumbResId = thumbResId;
		}

		public WebpageContent(String title, String description, String url, String thumbUrl) {
			this.title = title;
			this.description = description;
			this.url = url;
			this.thumbUrl = thumbUrl;
		}

		@Override
		protected int getType() {
			// Code 3 makes share route this content to shareWebpage.
			return 3;
		}

		@Override
		protected String getUrl() {
			return url;
		}

		@Override
		protected int getThumbResId() {
			return thumbResId;
		}

		@Override
		protected String getTitle() {
			return title;
		}

		@Override
		protected String getDescription() {
			return description;
		}

		public String getThumbUrl() {
			return thumbUrl;
		}

	}

	public MiniProgramContent newMiniProgramContent(String title, String description, String url, String imageUrl, String detailId) {
		return new MiniProgramContent(title, description, url, imageUrl, detailId);
	}

	public WebpageContent newWebpageContent(String title, String description, String url, int thumbResId) {
		return new WebpageContent(title, description, url, thumbResId);
	}

	public WebpageContent newWebpageContentWithThumbUrl(String title, String description, String url, String thumbUrl) {
		return new WebpageContent(title, description, url, thumbUrl);
	}

	/**
	 * Always sends to a chat session, whatever scene a caller chose elsewhere. The page path ends
	 * with the detail id: "42" gives "...detailid=42", and a null id is appended as the text
	 * "null".
	 */
	public void shareMiniProgram(MiniProgramContent content, Bitmap thumbnail) {
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = content.getUrl();
		miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
		miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
		miniProgramObj.path = "/pages/index/index?fromtype=detail&detailid=" + content.getDetailId();            //小程序页面路径
		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = content.getTitle();                    // 小程序消息title
		msg.description = content.getDescription();  // 小程序消息desc
		msg.thumbData = toThumbBytes(thumbnail);  // 小程序消息封面图片

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeTransactionId("miniProgram");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * shareTo is passed unchanged as the SDK scene. Types 3 and 5 are cast, so those codes must
	 * come from WebpageContent and MiniProgramContent, and an unknown code shares nothing.
	 */
	public void share(ShareContent content, int shareTo) {
		// 1 text, 2 image, 3 webpage, 4 video, 5 mini program
		switch (content.getType()) {
			case 1:
				shareText(content, shareTo);
				break;
			case 2:
				shareImage(content, shareTo);
				break;
			case 4:
				shareVideo(content, shareTo);
				break;
			case 3:
				shareWebpage((WebpageContent) content, shareTo);
				break;
			case 5:
				// Mini programs ignore shareTo.
				shareMiniProgramFromUrl((MiniProgramContent) content);
				break;
			default:
		}
	}

	/**
	 * Loads the cover centre-cropped to 200x200 and shares from the callback. A failed load, or an
	 * error thrown while the load is being set up, shares with ic_share_pic scaled to the same
	 * size instead.
	 */
	public void shareMiniProgramFromUrl(MiniProgramContent content) {
		try {
			Glide.with(appContext)
					.asBitmap()
					.load(content.getImageUrl())
					.apply(new RequestOptions()
									.centerCrop()
									.override(200, 200))
					.into(new CustomTarget() {
						@Override
						public void onLoadFailed(Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
							Bitmap defaultImage = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_share_pic);
							shareMiniProgram(content, Bitmap.createScaledBitmap(defaultImage, 200, 200, true));
						}

						@Override
						public void onResourceReady(Object resource, Transition transition) {
							onBitmapReady((Bitmap) resource, transition);
						}

						@Override
						public void onLoadCleared(Drawable placeholder) {
						}

						public void onBitmapReady(Bitmap resource, Transition transition) {
							shareMiniProgram(content, resource);
						}
					});
		} catch (Exception e) {
			Bitmap defaultImage = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_share_pic);
			shareMiniProgram(content, Bitmap.createScaledBitmap(defaultImage, 200, 200, true));
		}

	}
}
