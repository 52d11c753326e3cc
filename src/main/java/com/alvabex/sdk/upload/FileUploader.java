/*
 * Uploads one local file in 512 KB blocks through signed form requests. run opens the file and
 * sends a policy request carrying the block count, size, file hash, expiration and remote path.
 * Every response returns to RootNodeCallback, which keeps the first RootNode, switches the signing
 * key to its uploadId, reports progress, sends one completion request once all bytes are counted
 * and queues the next block, whose response re-enters the same callback. Results reach the caller
 * through UploadListenerWrapper, which closes the file on success or error.
 */
package com.alvabex.sdk.upload;

import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.sdk.api.ProgressCallback;
import com.alvabex.sdk.core.EmptyCallback;
import com.alvabex.sdk.core.api.RequestConfig;
import com.alvabex.sdk.data.session.Request;
import com.alvabex.sdk.data.session.RequestData;
import com.alvabex.sdk.task.TaskExecutor;
import com.alvabex.sdk.util.CryptoUtil;
import com.alvabex.sdk.util.IdGenerator;
import com.alvabex.sdk.util.Logger;
import com.alvabex.sdk.error.SdkException;
import com.alvabex.sdk.network.http.RequestTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FileUploader implements Runnable {
	@Override
	public void run() {
		File f = null;
		try {
			// localPath may be a file URI string or a plain path; a plain path makes new URI or
			// new File(URI) throw, so it is then read as a path.
			try {
				f = new File(new URI(localPath));
			} catch (Exception e) {
				f = new File(localPath);
			}

			// The file stays open for block reads until the wrapper closes it; any failure here,
			// such as a missing file or a non-numeric uid, goes to listener.onError.
			file = new RandomAccessFile(f, "r");
			fileSize = f.length();
			remotePath = buildRemotePath(f);
			expiration = UploadSigner.timestamp();

			Map<String, Object> params = buildParams(f);
			params.put("expiration", expiration);
			params.put("path", remotePath);

			RequestData request = buildPolicyRequest(params);
			TaskExecutor.getExecutor().execute(new RequestTask(request));
		} catch (Exception e) {
			Logger.error("Upload start failed.", e);
			listener.onError(localPath, e);
		}
	}

	/**
	 * Builds /bucket/uid/yyyyMMdd/id plus extension, where bucket is the uid modulo 10000 padded
	 * to five digits: uid 1234567 with a.jpg gives /04567/1234567/<date>/<generated id>.jpg.
	 */
	private String buildRemotePath(File f) {
		String uid = manager.session.uid;

		StringBuilder sb = new StringBuilder();
		sb.append("/").append(indexFormat.format(Long.valueOf(uid) % 10000));
		sb.append("/").append(uid);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		sb.append("/").append(sdf.format(Calendar.getInstance().getTime()));
		sb.append("/").append(IdGenerator.generate(8, 1));
		sb.append(getExtension(f.getName()));
		return sb.toString();
	}

	/**
	 * Keeps everything from the last dot on: a.tar.gz gives .gz, and a name with no dot gives an
	 * empty string.
	 */
	private String getExtension(String name) {
		String ext = "";
		int i = name.lastIndexOf(".");
		if (i != -1) {
			ext = name.substring(i);
		}
		return ext;
	}

	private Map<String, Object> buildParams(File f)
			throws FileNotFoundException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file_blocks", countBlocks(f));
		params.put("file_size", f.length());
		fileHash = CryptoUtil.md5HexClosing(new FileInputStream(f));
		params.put("file_hash", fileHash);
		return params;
	}

	private void closeFile() {
		if (file != null) {
			try {
				file.close();
			} catch (Exception e) {
				Logger.error("Close upload file failed.", e);
			}
		}
	}

	private String getUploadUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(UploadConfig.UPLOAD_BASE).append(space).append("/");
		return sb.toString();
	}

	// 按 512KB 分块
	private int countBlocks(File f) {
		// A file of 1,200,000 bytes holds 2 full blocks of 524288 bytes plus 151424 bytes left
		// over, so the count is 3; an empty file gives 0.
		long size = f.length();
		int blocks = (int) size / 524288;
		if (size % 524288 != 0) {
			blocks += 1;
		}
		return blocks;
	}

	/**
	 * Signs with formKey as it stands: the session's f_formkey for the first request, then the
	 * RootNode's uploadId once the first response is in.
	 */
	private RequestData buildPolicyRequest(Map<String, Object> params) {
		FormBuilder form = new FormBuilder();

		form.add("signature",
				UploadSigner.signature(params, formKey));
		form.add("policy", UploadSigner.policy(params));

		RequestData request = createRequest();
		request.body = form.body();
		request.signParams.put(UploadConfig.HEADERS_KEY, form.headers());
		return request;
	}

	private RequestData buildBlockRequest(Map<String, Object> params,
			byte[] block) {
		MultipartBuilder builder = new MultipartBuilder();
		builder.add("signature",
				UploadSigner.signature(params, formKey));
		builder.add("policy", UploadSigner.policy(params));
		builder.add("file", "block", block);

		RequestData request = createRequest();
		request.body = builder.body();
		request.signParams.put(UploadConfig.HEADERS_KEY, builder.headers());
		return request;
	}

	/**
	 * Policy, block and completion requests all post to the space URL and return to a new
	 * RootNodeCallback, which reads the ROOT_NODE entry named here.
	 */
	private RequestData createRequest() {
		RequestData request = (RequestData) Request.create(RequestConfig.of(
				"file_upload", null, new String[] { "ROOT_NODE" },
				new Class[] { RootNode.class }));
		request.url = getUploadUrl();
		request.resultHandler = new RootNodeCallback();
		return request;
	}

	private void uploadNextBlock() {
		int index = rootNode.nextBlockIndex();
		if (index == -1) {
			return;
		}
		TaskExecutor.getExecutor().execute(new BlockUploadTask(index));
	}

	class BlockUploadTask implements Runnable {
		private int blockIndex;

		public BlockUploadTask(int blockIndex) {
			this.blockIndex = blockIndex;
		}

		@Override
		public void run() {
			try {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("save_token", rootNode.saveToken);
				params.put("expiration", expiration);
				params.put("block_index", blockIndex);

				int length = 524288;
				int offset = blockIndex * length;
				// The last block is cut at the end of the file: for 1,200,000 bytes, block 2
				// starts at 1048576 and is 151424 bytes long.
				int availble = (int) Math.min(offset + length, fileSize);
				length = availble - offset;

				byte[] block = new byte[length];
				file.seek(offset);
				file.read(block);
				params.put("block_hash",
						CryptoUtil.md5Base64(block));

				RequestData request = buildBlockRequest(params, block);
				TaskExecutor.getExecutor().execute(new RequestTask(request));
			} catch (Exception e) {
				Logger.error("Upload block failed.", e);
				listener.onError(localPath, e);
			}
		}
	}

	class RootNodeCallback extends EmptyCallback {
		@Override
		public void onSuccess(Map<String, Object> result) {
			try {
				// The first response fixes the RootNode and the signing key; later responses only
				// refresh uploadUrl on it.
				if (rootNode == null) {
					rootNode = (RootNode) result.get("ROOT_NODE");
					formKey = rootNode.uploadId;
				} else {
					RootNode temp = (RootNode) result.get("ROOT_NODE");
					rootNode.uploadUrl = temp.uploadUrl;
				}

				// A null uploadUrl counts as finished: the public URL is the alvabex.server system
				// property, or a host built from space, followed by remotePath.
				if (rootNode.uploadUrl == null) {
					String url = System.getProperty("alvabex.server", "http://" + space + ".b0.upaiyun.com")
							+ remotePath;
					listener.onSuccess(localPath, url);
				} else {
					long offset = rootNode.uploadedSize();
					// Progress is capped at fileSize, and nothing is reported while the offset is
					// zero.
					offset = Math.min(offset, fileSize);
					if (offset > 0) {
						listener.onProgress(localPath, offset, fileSize);

						// The completion request is sent only while completeToken is still null.
						if (offset >= fileSize && rootNode.completeToken == null) {
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("save_token",
									rootNode.saveToken);
							params.put("expiration",
									expiration);

							RequestData request = buildPolicyRequest(params);
							TaskExecutor.getExecutor().execute(
									new RequestTask(request));
						}
					}

					uploadNextBlock();
				}
			} catch (Exception e) {
				Logger.error("Upload success deal error..", e);
				listener.onError(localPath, new SdkException(e.getMessage()));
			}
		}

		@Override
		public void onError(RespError error) {
			listener.onError(localPath, new SdkException(error.code));
		}
	}

	/**
	 * Wraps the caller's callback, which may be null; success and error close the file either way,
	 * and each call to the caller goes through TaskExecutor.runOnMain.
	 */
	class UploadListenerWrapper implements ProgressCallback {
		ProgressCallback listener;

		public UploadListenerWrapper(ProgressCallback callback) {
			this.listener = callback;
		}

		@Override
		public void onProgress(String localPath, long completed, long total) {
			if (listener != null)
				TaskExecutor.runOnMain(new ProgressTask(this, localPath,
						completed, total));

		}

		@Override
		public void onSuccess(String localPath, String remoteUrl) {
			closeFile();
			if (listener != null)
				TaskExecutor.runOnMain(new SuccessTask(this, localPath,
						remoteUrl));
		}

		@Override
		public void onError(String localPath, Throwable throwable) {
			closeFile();
			if (listener != null)
				TaskExecutor.runOnMain(new ErrorTask(this, localPath, throwable));
		}
	}

	private SdkContext manager = SdkContext.getInstance();
	private DecimalFormat indexFormat = new DecimalFormat("00000");

	private RandomAccessFile file;
	private long fileSize;
	private String localPath;
	private String remotePath;
	private String fileHash;
	private ProgressCallback listener;
	private RootNode rootNode;
	private long expiration;
	private String space;
	private String formKey;

	/**
	 * space and formKey are read from the session's extend map here, so the session must hold them
	 * before an uploader is built.
	 */
	public FileUploader(String localPath, ProgressCallback listener) {
		this.localPath = localPath;
		this.listener = new UploadListenerWrapper(listener);
		space = manager.session.extend.get("f_space");
		formKey = manager.session.extend.get("f_formkey");
	}
}
