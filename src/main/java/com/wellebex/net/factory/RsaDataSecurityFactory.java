package com.wellebex.net.factory;

import com.ali.fixHelper;
import com.wellebex.net.factory.base.DataSecurityFactory;

public class RsaDataSecurityFactory extends DataSecurityFactory {
	static {
		fixHelper.fixfunc(new int[]{431, 432, 433});
	}

	public RsaDataSecurityFactory() {
	}
	@Override
	public native String encryptData(String data);
	@Override
	public native String decryptionData(String data);
}
