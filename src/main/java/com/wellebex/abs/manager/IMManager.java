/*
 * Lazily creates one IMManager by instantiating, through reflection, the class named in
 * subClassName. subClassName must be set before the first getInstance call, because the instance
 * is kept from then on. If loading or creating that class fails, an implementation whose init does
 * nothing is kept instead.
 */
package com.wellebex.abs.manager;

import android.content.Context;

import com.ali.fixHelper;

public abstract class IMManager
{
	public static String subClassName;

	private static volatile IMManager imManager;

	static
	{
		fixHelper.fixfunc(new int[] { 6249, 1 });
	}

	public static IMManager getInstance()
	{
		if (imManager == null)
		{
			synchronized (IMManager.class)
			{
				if (imManager == null)
				{
					try
					{
						imManager = (IMManager) Class.forName(subClassName)
								.newInstance();
					} catch (Exception e)
					{
						imManager = new IMManager()
						{
							@Override
							public void init(Context content)
							{
							}
						};
					}
				}
			}
		}
		return imManager;
	}

	/**
	 * 初始化IM
	 * 
	 * @param content
	 */
	public abstract void init(Context content);

}
