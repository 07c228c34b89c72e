package com.netease.nimlib.service.impl;

import com.ali.fixHelper;
import com.netease.nimlib.invocation.AbstractService;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;

import java.io.File;

public class NosServiceImpl extends AbstractService implements NosService {

	static {
		// Runs once at class initialization, before either native method can be called.
		fixHelper.fixfunc(new int[]{936, 937, 938});
	}

	@Override
	public native AbortableFuture<Void> download(String url, NosThumbParam thumbParam, String path);

	/**
	 * Returns a raw AbortableFuture, while download is typed Void.
	 */
	@Override
	public native AbortableFuture upload(File file, String ext);
}
