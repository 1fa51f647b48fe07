package com.umeng.comm.core.nets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The getters return the live collections, so Request.addBodyParams and addFileParams write
 * straight into this object.
 */
public class RequestParams {

	/**
	 * params added by addBodyParam.
	 */
	Map<String, Object> mBodyParams;

	/**
	 * For the requests of uploading a file, we need use the multipart form
	 * data. So we define a FilePair class which defines the name and content of
	 * a file and store all file's information into the member variable
	 * mFileParams.
	 */
	List<FilePair> mFileParams;

	public RequestParams() {
		mBodyParams = new HashMap<String, Object>();
		mFileParams = new ArrayList<FilePair>();
	}

	public Map<String, Object> getBodyParams() {
		return mBodyParams;
	}

	public List<FilePair> getFileParams() {
		return mFileParams;
	}

	public void addBodyParam(String key, Object value) {
		mBodyParams.put(key, value);
	}

	/**
	 * The key replaces whatever param name the FilePair constructor set.
	 */
	public void addFilePair(String key, FilePair filePair) {
		filePair.mParamName = key;
		mFileParams.add(filePair);
	}

	public static class FilePair {

		public String mFileName;
		public String mParamName;
		public byte[] mBinaryData;
		
		public FilePair(String path, byte[] data) {
			mParamName = "images";
			mFileName = path;
			mBinaryData = data;
		}
	}
}
